/*
 * Saves sagas and side quests through packets and checks the files under world/dragonminez. It
 * also checks that an NPC tagged with dmz_saga and dmz_quest takes the sdu_definition of that
 * quest's sdu:npc objective. bound asks SagaSpawnBindings.match for a tag pair without an entity,
 * so bindings can be read even when no file backs them.
 */
package net.bravotec.dev.sdu.saga;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveSagaPacket;
import net.bravotec.dev.sdu.network.SaveSideQuestPacket;
import net.bravotec.dev.sdu.registry.ModEntities;
import standin.Host;

class SagaSaveTest {
    @TempDir Path dir;

    /**
     * quest is pasted before objectives, so it must be empty or end with a comma and space. Each
     * bundle holds one quest.
     */
    private static String bundle(String id, String quest) {
        return "{\"id\": \"" + id + "\", \"quests\": [{" + quest + "\"objectives\": [{\"entity\": \"sdu:npc\", \"sdu_definition\": \"sdu:example_warrior\"}]}]}";
    }

    private static String lastReply(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    /** An NPC as DMZ spawns one for a quest: marked before it joins the level. */
    private static DmzNpcEntity questNpc(String saga, String quest) {
        DmzNpcEntity npc = ModEntities.NPC.get().m_20615_(Host.server().overworld());
        npc.getPersistentData().m_128359_("dmz_saga", saga);
        npc.getPersistentData().m_128359_("dmz_quest", quest);
        npc.m_7678_(2, Host.server().overworld().floorY(), 2, 0, 0);
        Host.server().overworld().m_7967_(npc);
        Host.tick(2);
        return npc;
    }

    private static String bound(String saga, String quest) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("dmz_saga", saga);
        t.m_128359_("dmz_quest", quest);
        // String.valueOf turns a null match into the text null.
        return String.valueOf(SagaSpawnBindings.match(t));
    }

    @Test
    void aSavedSagaOrSideQuestIsWrittenAndAQuestSpawnedNpcTakesItsDefinition() throws Exception {
        ServerPlayer op = Game.op(dir);
        String json = bundle("s1", "\"id\": \"q1\", ");
        DmzNet.sendToServer(new SaveSagaPacket(json));
        // Compared as parsed JSON, so whitespace and key order on disk do not matter.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(Files.readString(dir.resolve("world/dragonminez/sagas/s1.json"))));
        assertEquals("Saved saga 's1'. Reload the world for DMZ to load it.", lastReply(op));
        DmzNpcEntity npc = questNpc("s1", "q1");
        assertEquals("sdu:example_warrior", String.valueOf(npc.getDefinitionId()));
        assertEquals("Example Warrior", npc.m_7770_().getString());

        DmzNet.sendToServer(new SaveSideQuestPacket(bundle("sq1", "")));
        assertTrue(lastReply(op).startsWith("Saved side quest 'sq1'."), lastReply(op));
        assertEquals("sdu:example_warrior", String.valueOf(questNpc("sq1", "0").getDefinitionId()), "a quest without id binds by its index");
    }

    @Test
    void badDataAndRefusedSendersWriteNothingAndAFailedSaveKeepsTheBindings() throws Exception {
        ServerPlayer op = Game.op(dir);
        Path root = dir.resolve("world/dragonminez");
        // A saga without id and a truncated side quest are both refused before any folder is made.
        DmzNet.sendToServer(new SaveSagaPacket("{\"quests\": []}"));
        assertEquals("Bad saga data: missing id", lastReply(op));
        DmzNet.sendToServer(new SaveSideQuestPacket("{\"id\": "));
        assertTrue(lastReply(op).startsWith("Bad side quest data: "), lastReply(op));
        assertFalse(Files.exists(root));

        DmzNet.sendToServer(new SaveSagaPacket(bundle("s1", "\"id\": \"q1\", ")));
        Files.delete(root.resolve("sagas/s1.json")); // a reload would now drop s1/q1
        // A regular file named sidequests blocks the side quest folder, so this save fails; s1/q1
        // must still be bound afterwards.
        Files.writeString(root.resolve("sidequests"), "not a folder");
        DmzNet.sendToServer(new SaveSideQuestPacket(bundle("sq1", "")));
        assertTrue(lastReply(op).startsWith("Side quest save failed: "), lastReply(op));
        assertEquals("sdu:example_warrior", bound("s1", "q1"));

        // Guest joins with the false flag. Its saga save is expected to write nothing, send it no
        // message and leave the s1 binding in place.
        ServerPlayer guest = Host.join("Guest", false);
        int shown = guest.messages.size();
        DmzNet.sendToServer(new SaveSagaPacket(bundle("s2", "\"id\": \"q1\", ")));
        assertFalse(Files.exists(root.resolve("sagas/s2.json")));
        assertEquals(shown, guest.messages.size());
        assertEquals("sdu:example_warrior", bound("s1", "q1"));
    }
}
