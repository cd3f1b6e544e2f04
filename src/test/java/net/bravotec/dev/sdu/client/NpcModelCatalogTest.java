package net.bravotec.dev.sdu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.model.NpcModelDef;
import net.bravotec.dev.sdu.client.model.NpcModelRegistry;
import net.bravotec.dev.sdu.client.render.NpcRenderer;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.registry.ModEntities;
import net.bravotec.dev.sdu.registry.ModItems;
import standin.Host;

/**
 * Runs a resource pack through a reload and checks what NpcModelRegistry builds from it. A catalog
 * file under npc_models names its geo, texture and animation directly. A bundle folder under
 * npcmodels gives paths relative to itself and takes its poses from its animation file. The test
 * then checks that the NPC renderer and animation controller use the chosen model. dropPack clears
 * the packs and reloads after each test, so later tests see only the built-in models.
 */
class NpcModelCatalogTest {
    @TempDir Path dir;

    @AfterEach
    void dropPack() {
        Minecraft.m_91087_().assets().clearPacks();
        Host.reloadResources();
    }

    private void write(String path, String text) throws Exception {
        // All files go into the testpack namespace, so their ids come out as testpack:<name>.
        Path file = dir.resolve("pack/assets/testpack/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void aReloadLoadsCatalogsAndBundlesAndTheNpcAnimatesFromThem() throws Exception {
        write("npc_models/knight.json", """
                {"geo": "sdu:geo/knight.geo.json", "texture": "sdu:textures/knight.png",
                 "animation": "sdu:animations/knight.animation.json", "scale": 2, "animations": {"attack": "swing"}}""");
        // This entry has only a geo path, and the registry leaves it out.
        write("npc_models/broken.json", "{\"geo\": \"x\"}");
        write("npcmodels/old_guard/model.json", """
                {"geo": "guard.geo.json", "texture": "guard.png", "animation": "guard.animation.json"}""");
        write("npcmodels/old_guard/guard.animation.json", "{\"animations\": {\"stand\": {}, \"salute\": {}}}");
        // The pack is added before the server starts, and the explicit reload is what loads it
        // into the registry.
        Minecraft.m_91087_().assets().addPack(dir.resolve("pack"));
        var player = Game.op(dir);
        Host.reloadResources();

        NpcModelDef guard = NpcModelRegistry.get("testpack:old_guard");
        // No name is given, so the folder name old_guard is shown as "Old guard".
        assertEquals("Old guard", guard.displayName());
        // The bundle's relative geo file name resolves inside the bundle's own folder.
        assertEquals(new ResourceLocation("testpack:npcmodels/old_guard/guard.geo.json"), guard.geo());
        // Poses are the animation file's keys, kept in file order.
        assertEquals(List.of("stand", "salute"), guard.poses());
        // DEFAULT_ID comes first, followed by the pack's ids in order.
        assertEquals(List.of(NpcModelRegistry.DEFAULT_ID, new ResourceLocation("testpack:knight"), new ResourceLocation("testpack:old_guard")),
                List.copyOf(NpcModelRegistry.all().keySet()), "the broken catalog entry is skipped");

        DmzNpcEntity npc = Game.npc(3, 0);
        ModItems.NPC_EDITOR.get().m_6880_(null, player, npc, net.minecraft.world.InteractionHand.MAIN_HAND);
        // Clicks the model picker in the editor's 300x318 virtual UI. The rendered screen then
        // lists all three display names.
        Game.click(300, 318, 60, 110);
        assertTrue(Host.renderScreen(-1, -1).strings().containsAll(List.of("Default", "Knight", "Old guard")));
        Game.screen().m_7379_();

        npc.setModelId("testpack:knight");
        npc.setModelScale(1.5f);
        // With no idle override set, the controller plays "idle".
        assertEquals("idle", Game.animation(npc));
        NpcRenderer renderer = (NpcRenderer) Host.renderers.get(ModEntities.NPC.get());
        assertEquals(new ResourceLocation("sdu:geo/knight.geo.json"), renderer.lastDrawn.geo());
        // The catalog scale 2 multiplied by the NPC's own scale 1.5 gives the 3.0 that the
        // renderer draws with.
        assertEquals(3.0, renderer.lastDrawn.scale(), 1e-6);
        npc.setIdleAnim("salute");
        assertEquals("salute", Game.animation(npc));
        npc.setDeltaMovement(new Vec3(0.2, 0, 0));
        // Any horizontal movement switches the controller to "walk".
        assertEquals("walk", Game.animation(npc));
        npc.m_7327_(player);
        // A landed hit plays the catalog's mapping for attack, which is "swing" here.
        assertEquals("swing", Game.animation(npc));
    }
}
