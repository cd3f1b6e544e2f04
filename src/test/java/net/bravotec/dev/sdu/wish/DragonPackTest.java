/*
 * Exercises custom dragon packs under dir/dragonballs in two ways: through DragonPacksScreen,
 * which the K key opens, and through save, wish and delete packets sent directly. Resource files
 * added with assets().addPack supply the folders the editor lists. dropPacks clears them after
 * each test so none carry into the next.
 */
package net.bravotec.dev.sdu.wish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.gui.wish.DragonPacksScreen;
import net.bravotec.dev.sdu.network.DeleteDragonPacket;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveDragonPacket;
import net.bravotec.dev.sdu.network.SaveWishPacket;
import standin.Host;

class DragonPackTest {
    @TempDir Path dir;

    @AfterEach
    void dropPacks() { Minecraft.m_91087_().assets().clearPacks(); }

    private static List<EditBox> fields() {
        return Game.screen().children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    private static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    private Path pack(String id) { return dir.resolve("dragonballs/" + id); }

    /**
     * A pack whose id and wish dragon are both shen, with two wishes named Gold and Youth.
     */
    private static DragonPackData shen() {
        DragonPackData d = new DragonPackData();
        d.id = d.wishes.dragon = "shen";
        for (String n : new String[]{"Gold", "Youth"}) {
            JsonObject w = new JsonObject();
            w.addProperty("name", n);
            d.wishes.wishes.add(w);
        }
        return d;
    }

    private static void pressTheKey() {
        Host.pressKey(GLFW.GLFW_KEY_K);
        Host.tick(1);
    }

    @Test
    void fromTheKeyAPlayerCreatesListsReopensEditsTheWishesOfAndDeletesAPack() throws Exception {
        ServerPlayer op = Game.op(dir);
        Path res = dir.resolve("res/assets");
        // Files are laid out under assets/<namespace>/dragons/<name> and dragonballs/<name>; the
        // editor later shows kami, zeno and namek.
        for (String f : new String[]{"acme/dragons/kami/kami.geo.json", "other/dragons/zeno/zeno.png",
                "acme/dragons/loose.json", "acme/dragonballs/namek/ball1.png"}) {
            Files.createDirectories(res.resolve(f).getParent());
            Files.writeString(res.resolve(f), "{}");
        }
        Minecraft.m_91087_().assets().addPack(dir.resolve("res"));

        pressTheKey();
        assertTrue(Game.screen() instanceof DragonPacksScreen);
        Game.button("New dragon").m_5691_();
        // A pack not yet saved has no Delete button.
        assertThrows(AssertionError.class, () -> Game.button("Delete"));
        // Box 0 holds the name Kami Sama, and box 1 holds Kami, later the list button's label. Box
        // 4 holds 3, which is shown again when the pack is reopened.
        fields().get(0).m_94144_("Kami Sama");
        fields().get(1).m_94144_("Kami");
        fields().get(4).m_94144_("3");
        Game.button("(none)").m_5691_();
        Game.button("kami").m_5691_();
        Game.button("(none)").m_5691_();
        Game.button("Save").m_5691_();
        assertTrue(last(op).startsWith("Saved custom dragon 'Kami Sama'"), last(op));
        // The id kami_sama is derived from Kami Sama. The save writes ballset, dragon and radar
        // files under the pack's assets folder.
        for (String f : new String[]{"ballset", "dragon", "radar"}) assertTrue(Files.isRegularFile(pack("kami_sama/assets/" + f + ".json")));

        assertTrue(Game.screen() instanceof DragonPacksScreen, "back in the list");
        Game.button("Wishes").m_5691_();
        assertTrue(Host.renderScreen(-1, -1).strings().contains("Dragon: kami_sama"));
        Game.button("Add wish").m_5691_();
        fields().get(1).m_94144_("time set day");
        Game.button("Save").m_5691_();
        assertEquals("Saved 1 wishes for 'kami_sama'. Rejoin if the dragon's list doesn't refresh.", last(op));
        String file = Files.readString(pack("kami_sama/definitions/wishes.json"));
        assertTrue(file.contains("\"dragon\": \"kami_sama\"") && file.contains("\"command\": \"time set day\""), file);

        // Reopening by the label Kami shows the derived id in box 0.
        Game.button("Kami").m_5691_();
        assertEquals("kami_sama", fields().get(0).m_94155_());
        assertTrue(Host.renderScreen(-1, -1).strings().containsAll(List.of("zeno", "namek", "3")));
        Game.button("Edit wishes...").m_5691_();
        assertEquals("time set day", fields().get(1).m_94155_());
        // After Back returns to the pack editor, its Save is expected to write the renamed wish
        // into wishes.json.
        fields().get(0).m_94144_("Daylight");
        Game.button("Back").m_5691_();
        Game.button("Save").m_5691_();
        assertTrue(Files.readString(pack("kami_sama/definitions/wishes.json")).contains("Daylight"));

        Game.button("Kami").m_5691_();
        // Delete removes the whole pack folder and its list button; Back from the list leaves no
        // screen open.
        Game.button("Delete").m_5691_();
        assertFalse(Files.exists(pack("kami_sama")));
        assertThrows(AssertionError.class, () -> Game.button("Kami"));
        Game.button("Back").m_5691_();
        assertNull(Game.screen());

        Minecraft.m_91087_().singleplayer = false;
        pressTheKey();
        assertNull(Game.screen(), "a multiplayer server without a key opens nothing");
    }

    @Test
    void badIdsAndBadJsonAreAnsweredAndWriteNothing() throws Exception {
        ServerPlayer op = Game.op(dir);
        // Once characters other than letters and digits are dropped, this id is empty, so the save
        // is refused.
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": \" ?!- \"}"));
        assertEquals("Dragon save failed: Dragon id is empty", last(op));
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": "));
        assertTrue(last(op).startsWith("Bad dragon data: "), last(op));
        DmzNet.sendToServer(new SaveWishPacket("[1]"));
        assertTrue(last(op).startsWith("Bad wish data: "), last(op));
        DmzNet.sendToServer(new SaveWishPacket("{\"wishes\": []}"));
        assertEquals("Bad wish data: Wish bundle has no dragon", last(op));
        assertFalse(Files.exists(dir.resolve("dragonballs")));
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": \"npc\"}"));
        DmzNet.sendToServer(new DeleteDragonPacket(" ?! "));
        assertTrue(Files.isDirectory(pack("npc")), "an id without a letter or digit deletes no pack");
    }

    @Test
    void aPlayerWithoutRightsChangesNothingOnDisk() throws Exception {
        Game.op(dir);
        // Written directly through DragonPackFileManager, not by packet, as the state the guest
        // must not change.
        DragonPackFileManager.save(Host.server(), shen());
        ServerPlayer guest = Host.join("Guest", false);
        // Each guest packet is ignored. Only shen remains, and its wishes still include Youth
        // instead of the empty list sent. The guest gets no reply.
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": \"other\"}"));
        DmzNet.sendToServer(new DeleteDragonPacket("shen"));
        DmzNet.sendToServer(new SaveWishPacket("{\"dragon\": \"shen\"}"));
        try (var s = Files.list(dir.resolve("dragonballs"))) { assertEquals(List.of(pack("shen")), s.toList()); }
        assertTrue(Files.readString(pack("shen/definitions/wishes.json")).contains("Youth"));
        assertTrue(guest.messages.isEmpty());
    }
}
