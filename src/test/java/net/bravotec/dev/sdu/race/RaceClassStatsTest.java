/*
 * Opens RaceClassStatsScreen on a race with warrior and mage classes and drives its EditBoxes and
 * buttons. The test checks that typed values land in the shared ClassStats cs and that a rename
 * moves cs to a new key in race.classes. It also checks that a class the race lacks shows only
 * Back.
 */
package net.bravotec.dev.sdu.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.gui.race.RaceClassStatsScreen;
import standin.Host;

class RaceClassStatsTest {
    @TempDir Path dir;
    final Screen parent = new Screen(Component.m_237113_("races")) {};
    final RaceData race = new RaceData();
    final RaceData.ClassStats cs = new RaceData.ClassStats();

    /**
     * Values are set after Game.start but before the screen is built, so the first tab shows them.
     */
    private RaceData.ClassStats open(String name) throws Exception {
        Game.start(dir);
        cs.str = 10; cs.res = 4; cs.strScaling = 0.1; cs.tpGainMultiplier = 1.5;
        race.classes.put("warrior", cs);
        race.classes.put("mage", new RaceData.ClassStats());
        Minecraft.m_91087_().m_91152_(new RaceClassStatsScreen(parent, race, name));
        return cs;
    }

    private static List<String> fields() {
        // Values of every EditBox in child order; index 0 is the class name box.
        return Game.screen().children().stream().filter(w -> w instanceof EditBox).map(w -> ((EditBox) w).m_94155_()).toList();
    }

    private static void type(int i, String v) {
        ((EditBox) Game.screen().children().stream().filter(w -> w instanceof EditBox).toList().get(i)).m_94144_(v);
    }

    @Test
    void anEditorSeesEachTabTypesValuesAndRenamesTheClass() throws Exception {
        open("warrior");
        List<String> drawn = Host.renderScreen(-1, -1).strings();
        assertTrue(drawn.containsAll(List.of("Edit Class", "Class: warrior", "STR", "Base Stats", "Regen & Costs")), drawn.toString());
        assertEquals(List.of("warrior", "10", "0", "4", "0", "0", "0"), fields());
        // On the base tab, box 1 is STR and box 3 is RES. Switching tabs commits the boxes: STR
        // becomes 12, and RES stays at 4 because oops is not a number.
        type(1, "12");
        type(3, "oops");
        Game.button("Stat Scaling").m_5691_();
        assertEquals(12, cs.str);
        assertEquals(4, cs.res);
        assertEquals(List.of("warrior", "0.1", "0", "0", "0", "0", "0", "0"), fields());
        // The padded, spaced, punctuated name is expected to be stored under dark_knight once the
        // tab switch commits it.
        type(0, "  Dark Knight!");
        type(1, "0.25");
        Game.button("Regen & Costs").m_5691_();
        assertEquals(0.25, cs.strScaling);
        assertSame(cs, race.classes.get("dark_knight"));
        assertTrue(Host.renderScreen(-1, -1).strings().contains("Class: dark_knight"));
        assertEquals("1.5", fields().get(8));
        // Each button shows the passive's current state, and m_5691_ on it sets enabled to the
        // opposite.
        Game.button("On").m_5691_();
        assertEquals(false, cs.passive.get("enabled").getAsBoolean());
        Game.button("Off").m_5691_();
        assertEquals(true, cs.passive.get("enabled").getAsBoolean());
        cs.passive = null;
        Game.button("Regen & Costs").m_5691_();
        Game.button("Off").m_5691_();
        assertEquals(true, cs.passive.get("enabled").getAsBoolean(), "a class without a passive object gets one, enabled");
        // mage is already taken, so this rename is ignored and cs stays under dark_knight. The
        // value 2 in box 8 is committed by Back alone.
        type(0, "mage");
        type(8, "2");
        Game.button("Back").m_5691_();
        assertSame(parent, Game.screen());
        assertEquals(2.0, cs.tpGainMultiplier);
        assertSame(cs, race.classes.get("dark_knight"));
        assertEquals(2, race.classes.size());
    }

    @Test
    void aNameWithoutALetterOrDigitIsIgnored() throws Exception {
        open("warrior");
        type(0, " ");
        Game.button("Regen & Costs").m_5691_();
        assertSame(cs, race.classes.get("warrior"));
        type(0, "!!!");
        Game.button("Base Stats").m_5691_();
        assertSame(cs, race.classes.get("warrior"));
    }

    @Test
    void aClassTheRaceLacksOffersOnlyBack() throws Exception {
        open("monk");
        assertEquals(List.of("Back"), Game.screen().children().stream().map(w -> w.m_6035_().getString()).toList());
        Game.button("Back").m_5691_();
        assertSame(parent, Game.screen());
    }
}
