/*
 * Sends form group and form type packets through DmzNet.sendToServer as the operator from
 * Game.op(dir), then checks the JSON written under dir/config, the strings tr returns for
 * generated keys, the static FormSync.SENT list and the operator's newest chat line. A good group
 * save changes what tr returns, so restoreLanguage puts back the Language value captured for each
 * test. Without that, later tests would start with the generated strings.
 */
package net.bravotec.dev.sdu.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dragonminez.common.forms.FormSync;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveFormPacket;
import net.bravotec.dev.sdu.network.SaveFormTypePacket;
import standin.Host;

class FormsTest {
    @TempDir Path dir;
    /**
     * JUnit makes a new instance for each test method by default, so base is read before each
     * test.
     */
    private final Language base = Language.m_128107_();

    @AfterEach
    void restoreLanguage() { Language.m_128114_(base); }

    private static String tr(String key) { return Component.m_237115_(key).getString(); }

    private static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1).text().getString(); }

    private String read(String file) throws Exception { return Files.readString(dir.resolve("config").resolve(file)); }

    @Test
    void savingAFormGroupWritesItNamesItsFormsOnEveryClientAcrossRestartsAndResendsForms() throws Exception {
        ServerPlayer op = Game.op(dir);
        // SENT is static and keeps its entries across tests, so it is emptied before the resend is
        // counted.
        FormSync.SENT.clear();
        // The three forms trace the naming the asserts expect. SSJ gets key
        // dmz.form.saiyan.ssj.name with its display name. SSJ2 has a blank display name and falls
        // back to SSJ2. The form without a name gets no key.
        DmzNet.sendToServer(new SaveFormPacket("{\"groupName\": \"Saiyan\", \"forms\": [{\"name\": \"SSJ\", \"displayName\": \"Super Saiyan\"},"
                + " {\"name\": \"SSJ2\", \"displayName\": \" \"}, {\"displayName\": \"nameless\"}]}"));
        assertEquals("Saiyan", JsonParser.parseString(read("dragonminez/forms/saiyan.json")).getAsJsonObject().get("groupName").getAsString());
        assertEquals(JsonParser.parseString("{\"dmz.form.saiyan.ssj.name\": \"Super Saiyan\", \"dmz.form.saiyan.ssj2.name\": \"SSJ2\"}"),
                JsonParser.parseString(read("sdu/generated_lang.json")));
        assertEquals("Super Saiyan", tr("dmz.form.saiyan.ssj.name"));
        assertEquals("SSJ2", tr("dmz.form.saiyan.ssj2.name"));
        // A key outside the generated file still resolves, so the generated strings are added
        // alongside the existing ones rather than replacing them.
        assertEquals("Back", tr("gui.sdu.btn.back"));
        assertEquals(List.of(op), FormSync.SENT);
        assertEquals("Saved form group 'Saiyan'. Rejoin if it doesn't apply immediately.", last(op));

        // Putting base back first drops the strings the save installed, so the checks after the
        // restart pass only if those strings are loaded again from generated_lang.json.
        Language.m_128114_(base);
        Host.startServer(dir);
        Host.join("Op", true);
        assertEquals("Super Saiyan", tr("dmz.form.saiyan.ssj.name"));
        assertEquals("Back", tr("gui.sdu.btn.back"));
    }

    @Test
    void badFormDataIsAnsweredAndSendsNothing() throws Exception {
        ServerPlayer op = Game.op(dir);
        FormSync.SENT.clear();
        Language shown = Language.m_128107_();
        // One input is not JSON and the other parses but lacks groupName; the loop leaves the
        // missing-groupName reply last.
        for (String bad : List.of("{not json", "{\"forms\": []}")) {
            DmzNet.sendToServer(new SaveFormPacket(bad));
            assertTrue(last(op).startsWith("Bad form data: "), last(op));
        }
        assertEquals("Bad form data: missing groupName", last(op));
        assertSame(shown, Language.m_128107_());
        assertTrue(FormSync.SENT.isEmpty());
        assertTrue(Files.notExists(dir.resolve("config/dragonminez/forms")));
    }

    @Test
    void formTypesAreRegisteredStackedRemovedAndBadChangesRefused() throws Exception {
        ServerPlayer op = Game.op(dir);
        DmzNet.sendToServer(new SaveFormTypePacket(" ultra ", false, false, null));
        assertTrue(last(op).startsWith("Registered form type"), last(op));
        // With the third argument true the type goes under stack_types; the values 10 and -5 are
        // expected on disk as [10, 0], so a negative value becomes 0.
        DmzNet.sendToServer(new SaveFormTypePacket("kaioken", false, true, List.of(10, -5)));
        assertEquals("Registered stack form type 'kaioken'. Rejoin if it doesn't apply immediately.", last(op));
        assertEquals(JsonParser.parseString("{\"types\": [\"ultra\"], \"stack_types\": {\"kaioken\": [10, 0]}}"),
                JsonParser.parseString(read("dragonminez/form_types.json")));
        DmzNet.sendToServer(new SaveFormTypePacket("ultra", true, false, null));
        assertEquals("Removed form type 'ultra'. Rejoin if it doesn't apply immediately.", last(op));
        assertEquals(JsonParser.parseString("{\"types\": [], \"stack_types\": {\"kaioken\": [10, 0]}}"),
                JsonParser.parseString(read("dragonminez/form_types.json")));

        // A name that is blank after trimming, kaioken re-added as a plain type while it exists as
        // a stack type, and removing ultra a second time are each refused.
        DmzNet.sendToServer(new SaveFormTypePacket("  ", false, false, null));
        assertEquals("Form type change failed: Form type name is empty", last(op));
        DmzNet.sendToServer(new SaveFormTypePacket("kaioken", false, false, null));
        assertEquals("Form type change failed: Form type 'kaioken' already exists", last(op));
        DmzNet.sendToServer(new SaveFormTypePacket("ultra", true, false, null));
        assertEquals("Form type change failed: Form type 'ultra' not found", last(op));
    }
}
