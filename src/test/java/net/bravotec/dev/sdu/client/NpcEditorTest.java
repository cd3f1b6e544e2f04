package net.bravotec.dev.sdu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.gui.NpcEditorScreen;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.registry.ModItems;
import standin.Host;

/**
 * Drives the NPC editor item end to end. An operator using it on an NPC opens NpcEditorScreen
 * filled from that NPC, and the typed edits and toggles are saved back, with the server bounding
 * the values. A guest gets a chat refusal instead. Saving a definition writes a JSON file under
 * config/sdu/npcs, updates the client's id list, and the load list can then refill the form.
 * Fields are addressed by their position among the screen's edit boxes.
 */
class NpcEditorTest {
    @TempDir Path dir;

    private static InteractionResult useEditor(ServerPlayer player, DmzNpcEntity npc) {
        // Invokes the editor item with a fresh editor stack, the player, the target entity and the
        // main hand.
        return ModItems.NPC_EDITOR.get().m_6880_(ModItems.NPC_EDITOR.get().m_7968_(), player, npc, InteractionHand.MAIN_HAND);
    }

    private static List<EditBox> fields() {
        // Returns the edit boxes in child order. Index 0 holds the name and index 1 the max
        // health, as the first assertions show.
        return Game.screen().children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    @Test
    void anOpEditsAnNpcThroughTheEditorAndTheServerBoundsTheValues() throws Exception {
        ServerPlayer op = Game.op(dir);
        DmzNpcEntity npc = Game.npc(3, 0);
        npc.m_6593_(Component.m_237113_("Bob"));
        assertEquals(InteractionResult.SUCCESS, useEditor(op, npc));
        assertTrue(Game.screen() instanceof NpcEditorScreen);
        List<EditBox> f = fields();
        assertEquals("Bob", f.get(0).m_94155_());
        assertEquals("20", f.get(1).m_94155_());
        f.get(0).m_94144_("Grand Elder Guru of the Namekian Village");
        // 5000 is above the cap the server enforces, so max health ends at 1024 after the save.
        f.get(1).m_94144_("5000");
        f.get(2).m_94144_("7");
        // An unparsable entry does not stop the save; after reopening, the model scale is still
        // 1.0.
        f.get(6).m_94144_("not a number");
        // The "[ ]" label marks regen as off, so pressing it turns regen on, and the stored
        // abilities value becomes 1.
        Game.button("\u00a77[ ] Regen").m_5691_();
        Game.button("Save").m_5691_();

        // Save closes the screen. Reopening and saving again without edits shows that the form is
        // refilled from the stored, bounded values rather than the typed ones.
        assertNull(Game.screen());
        useEditor(op, npc);
        Game.button("Save").m_5691_();
        assertEquals("Grand Elder Guru of the Namekian Village", npc.m_7770_().getString(), "reopened and saved unchanged");
        assertEquals(1024.0, npc.m_21172_(Attributes.f_22276_));
        assertEquals(2.0, npc.m_21172_(Attributes.f_22279_));
        assertEquals(1.0f, npc.getModelScale());
        assertEquals(1, npc.getAbilities());
    }

    @Test
    void aPlayerWithoutRightsIsRefused() throws Exception {
        Game.start(dir);
        ServerPlayer guest = Host.join("Guest", false);
        DmzNpcEntity npc = Game.npc(3, 0);
        // The use still returns SUCCESS, so the click is consumed, but no screen opens and the
        // guest only receives the refusal message.
        assertEquals(InteractionResult.SUCCESS, useEditor(guest, npc));
        assertNull(Game.screen());
        assertEquals("You don't have permission to edit NPCs.", guest.messages.get(0).text().getString());
        // Targeting a player instead of an NPC returns PASS, even with a null stack.
        assertEquals(InteractionResult.PASS, ModItems.NPC_EDITOR.get().m_6880_(null, guest, guest, InteractionHand.MAIN_HAND));
    }

    @Test
    void savingADefinitionWritesItSyncsItAndTheLoadListFillsTheForm() throws Exception {
        ServerPlayer op = Game.op(dir);
        DmzNpcEntity npc = Game.npc(3, 0);
        useEditor(op, npc);
        fields().get(0).m_94144_("Village Guard");
        Game.button("Save definition").m_5691_();
        // The name "Village Guard" becomes the file name village_guard.json and the id
        // sdu:village_guard.
        Path file = dir.resolve("config/sdu/npcs/village_guard.json");
        assertTrue(Files.readString(file).contains("\"name\": \"Village Guard\""));
        // The client's list already holds the new id right after the save, following the built-in
        // example_warrior.
        assertEquals(List.of(new ResourceLocation("sdu:example_warrior"), new ResourceLocation("sdu:village_guard")), ClientNpcDefinitions.ids());
        assertEquals("Saved NPC definition 'sdu:village_guard'", op.messages.get(op.messages.size() - 1).text().getString());

        // Two clicks in the editor's 300x318 virtual UI, 15 px apart, load example_warrior into
        // the form. Its id then appears in the last edit box.
        Game.click(300, 318, 50, 278);
        Game.click(300, 318, 50, 293);
        assertEquals("Example Warrior", fields().get(0).m_94155_());
        assertEquals("example_warrior", fields().get(fields().size() - 1).m_94155_());
    }
}
