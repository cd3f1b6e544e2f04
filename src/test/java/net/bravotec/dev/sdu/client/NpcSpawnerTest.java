package net.bravotec.dev.sdu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.gui.NpcSpawnerScreen;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.NpcConfigData;
import net.bravotec.dev.sdu.network.SaveDefinitionPacket;
import net.bravotec.dev.sdu.network.SpawnDefinitionPacket;
import net.bravotec.dev.sdu.registry.ModItems;
import standin.Host;

/**
 * Covers the NPC spawner. On the client the item opens NpcSpawnerScreen listing the definitions,
 * and clicking an entry asks the server to spawn that definition where the player looks, or three
 * blocks ahead of the eye when the look hits nothing. Unknown ids are answered in chat, a request
 * sent after a guest joins spawns nothing, and using the item with the server level opens no
 * screen.
 */
class NpcSpawnerTest {
    @TempDir Path dir;

    private static List<DmzNpcEntity> npcs() {
        // Returns every DmzNpcEntity in the overworld, in the level's entity order.
        return Host.server().overworld().entities().stream().filter(e -> e instanceof DmzNpcEntity).map(e -> (DmzNpcEntity) e).toList();
    }

    private static String lastMessage(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    @Test
    void theSpawnerListsDefinitionsAndAClickSpawnsOneWhereThePlayerLooks() throws Exception {
        ServerPlayer player = Game.op(dir);
        // A pitch of 45 looks down at the ground. From an eye 1.62 above y 64, the look ray drops
        // 1.62 and so lands 1.62 ahead along z, which the assertions below expect.
        player.setXRot(45);
        Minecraft mc = Minecraft.m_91087_();
        assertEquals(InteractionResult.SUCCESS, ModItems.NPC_SPAWNER.get().m_7203_(mc.f_91073_, player, InteractionHand.MAIN_HAND).getResult());
        assertTrue(Game.screen() instanceof NpcSpawnerScreen);
        assertTrue(Host.renderScreen(-1, -1).strings().contains("Example Warrior"));

        // Clicks the first entry in the 200x240 virtual UI, which spawns the NPC and closes the
        // screen.
        Game.click(200, 240, 100, 39);
        assertNull(Game.screen());
        DmzNpcEntity npc = npcs().get(0);
        assertEquals(new ResourceLocation("sdu:example_warrior"), npc.getDefinitionId());
        assertEquals(NpcBehavior.DMZ_FIGHTER, npc.getBehavior());
        assertEquals(64.0, npc.m_20186_(), 1e-6);
        assertEquals(1.62, npc.m_20189_(), 1e-6);
        // The NPC faces back toward the player, with a yaw of 180.
        assertEquals(180f, npc.m_146908_());
        assertEquals(120f, npc.m_21223_(), "spawned at the definition's full health");
        assertEquals("Spawned 'Example Warrior'", lastMessage(player));

        // Saves eight more definitions, nine in all, so the list grows down to the Cancel button.
        for (int i = 1; i < 9; i++) DmzNet.sendToServer(new SaveDefinitionPacket("extra" + i, new NpcConfigData()));
        ModItems.NPC_SPAWNER.get().m_7203_(mc.f_91073_, player, InteractionHand.MAIN_HAND);
        // This point is the top half of Cancel, so the screen closes without spawning another NPC.
        Game.click(200, 240, 100, 216);
        assertNull(Game.screen());
        assertEquals(1, npcs().size(), "the top half of Cancel spawns no ninth NPC");

        player.setXRot(-90);
        DmzNet.sendToServer(new SpawnDefinitionPacket(new ResourceLocation("sdu:example_warrior")));
        // Looking straight up hits nothing, so the NPC is placed 3 blocks above the eye at 65.62.
        assertEquals(65.62 + 3, npcs().get(1).m_20186_(), 1e-6, "a miss spawns three blocks ahead of the eye");
    }

    @Test
    void anUnknownIdIsAnsweredAndANonOpSpawnsNothing() throws Exception {
        ServerPlayer op = Game.op(dir);
        DmzNet.sendToServer(new SpawnDefinitionPacket(new ResourceLocation("sdu:nope")));
        // An unknown id produces only a chat reply and spawns nothing.
        assertEquals("Unknown NPC definition: sdu:nope", lastMessage(op));
        Host.join("Guest", false);
        DmzNet.sendToServer(new SpawnDefinitionPacket(new ResourceLocation("sdu:example_warrior")));
        // After the guest joins, the same request for a valid id spawns nothing.
        assertTrue(npcs().isEmpty());
        Minecraft mc = Minecraft.m_91087_();
        // Called with the server level, the item opens no screen on the client.
        ModItems.NPC_SPAWNER.get().m_7203_(Host.server().overworld(), op, InteractionHand.MAIN_HAND);
        assertNull(mc.screen, "the server side opens nothing");
    }
}
