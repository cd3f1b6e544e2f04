package net.bravotec.dev.sdu.wish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.gui.wish.DragonEditScreen;
import net.bravotec.dev.sdu.client.gui.wish.WishSetEditScreen;
import net.bravotec.dev.sdu.network.DeleteDragonPacket;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveDragonPacket;
import net.bravotec.dev.sdu.network.SaveWishPacket;
import standin.Host;

class DragonPackTest {
    @TempDir Path dir;

    @AfterEach
    void dropPacks() { Minecraft.m_91087_().assets().clearPacks(); }

    private static void open(Screen s) { Minecraft.m_91087_().m_91152_(s); }

    private static List<EditBox> fields() {
        return Game.screen().children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    private static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    private Path pack(String id) { return dir.resolve("dragonballs/" + id); }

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

    @Test
    void theEditorListsAssetFoldersSavesAPackThatLoadsBackAndDeletesIt() throws Exception {
        ServerPlayer op = Game.op(dir);
        Path res = dir.resolve("res/assets");
        for (String f : new String[]{"acme/dragons/kami/kami.geo.json", "other/dragons/zeno/zeno.png",
                "acme/dragons/loose.json", "acme/dragonballs/namek/ball1.png"}) {
            Files.createDirectories(res.resolve(f).getParent());
            Files.writeString(res.resolve(f), "{}");
        }
        Minecraft.m_91087_().assets().addPack(dir.resolve("res"));

        open(new DragonEditScreen(null, new DragonPackData()));
        assertTrue(Host.renderScreen(-1, -1).strings().containsAll(List.of("Custom Dragon", "Id", "Model", "Ball set", "Wish count", "(none)")));
        assertThrows(AssertionError.class, () -> Game.button("Delete"));
        fields().get(0).m_94144_("Kami Sama");
        fields().get(1).m_94144_("Kami");
        fields().get(4).m_94144_("3");
        Game.button("(none)").m_5691_();
        Game.button("kami").m_5691_();
        Game.button("(none)").m_5691_();
        Game.button("Save").m_5691_();

        assertNull(Game.screen());
        assertTrue(last(op).startsWith("Saved custom dragon 'Kami Sama'"), last(op));
        for (String f : new String[]{"ballset", "dragon", "radar", "wishes"}) assertTrue(Files.isRegularFile(pack("kami_sama/definitions/" + f + ".json")));
        for (String f : new String[]{"ballset", "dragon", "radar"}) assertTrue(Files.isRegularFile(pack("kami_sama/assets/" + f + ".json")));
        DragonPackData d = DragonPackFileManager.loadAll(Host.server()).get(0);
        assertEquals(List.of("kami_sama", "Kami", "other", "zeno", "namek", 3), List.of(d.id, d.displayName, d.resourceNamespace, d.model, d.ballSet, d.wishCount));

        open(new DragonEditScreen(null, d));
        assertEquals("kami_sama", fields().get(0).m_94155_());
        assertTrue(Host.renderScreen(-1, -1).strings().containsAll(List.of("zeno", "namek", "Kami")));
        Game.button("Delete").m_5691_();
        assertFalse(Files.exists(pack("kami_sama")));
        assertEquals("Deleted custom dragon 'kami_sama'. Restart to fully unregister it.", last(op));
    }

    @Test
    void wishesEditedFromTheDragonEditorAreSavedWithIt() throws Exception {
        Game.op(dir);
        DragonEditScreen editor = new DragonEditScreen(null, shen());
        open(editor);
        Game.button("Edit wishes...").m_5691_();
        assertTrue(Game.screen() instanceof WishSetEditScreen);
        assertTrue(Host.renderScreen(-1, -1).strings().contains("Dragon: shen"));
        assertThrows(AssertionError.class, () -> Game.button("Save"));
        fields().get(1).m_94144_("give @p gold");
        Game.button("Add wish").m_5691_();
        fields().get(0).m_94144_("Riches");
        fields().get(4).m_94144_("Wings");
        Game.click(300, 250, 108, 66); // the X left of the second wish
        Game.button("Back").m_5691_();
        assertSame(editor, Game.screen());
        Game.button("Save").m_5691_();

        String file = Files.readString(pack("shen/definitions/wishes.json"));
        assertTrue(file.contains("\"command\": \"give @p gold\"") && file.contains("Wings") && !file.contains("Youth"), file);
        List<String> names = DragonPackFileManager.loadAll(Host.server()).get(0).wishes.wishes.stream().map(w -> w.get("name").getAsString()).toList();
        assertEquals(List.of("Riches", "Wings"), names);
    }

    @Test
    void aWishSetIsSavedToTheWorldAndTheServerAnswersTheCount() throws Exception {
        ServerPlayer op = Game.op(dir);
        open(new WishSetEditScreen(null, shen().wishes, false));
        Game.button("Add wish").m_5691_();
        fields().get(5).m_94144_("time set day");
        Game.button("Save").m_5691_();
        String file = Files.readString(dir.resolve("world/dragonminez/wishes/shen.json"));
        assertTrue(file.contains("\"dragon\": \"shen\"") && file.contains("\"command\": \"time set day\""), file);
        assertEquals("Saved 3 wishes for 'shen'. Rejoin if the dragon's list doesn't refresh.", last(op));
    }

    @Test
    void badIdsAndBadJsonAreAnsweredAndWriteNothing() throws Exception {
        ServerPlayer op = Game.op(dir);
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": \" ?!- \"}"));
        assertEquals("Dragon save failed: Dragon id is empty", last(op));
        assertFalse(Files.exists(dir.resolve("dragonballs")));
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": "));
        assertTrue(last(op).startsWith("Bad dragon data: "), last(op));
        DmzNet.sendToServer(new SaveWishPacket("[1]"));
        assertTrue(last(op).startsWith("Bad wish data: "), last(op));
        DmzNet.sendToServer(new SaveWishPacket("{\"wishes\": []}"));
        assertEquals("Bad wish data: Wish bundle has no dragon", last(op));
        assertFalse(Files.exists(dir.resolve("world/dragonminez")));
    }

    @Test
    void aPlayerWithoutRightsChangesNothingOnDisk() throws Exception {
        Game.op(dir);
        DragonPackFileManager.save(Host.server(), shen());
        ServerPlayer guest = Host.join("Guest", false);
        DmzNet.sendToServer(new SaveDragonPacket("{\"id\": \"other\"}"));
        DmzNet.sendToServer(new DeleteDragonPacket("shen"));
        DmzNet.sendToServer(new SaveWishPacket("{\"dragon\": \"shen\"}"));
        try (var s = Files.list(dir.resolve("dragonballs"))) { assertEquals(List.of(pack("shen")), s.toList()); }
        assertFalse(Files.exists(dir.resolve("world/dragonminez")));
        assertTrue(guest.messages.isEmpty());
    }
}
