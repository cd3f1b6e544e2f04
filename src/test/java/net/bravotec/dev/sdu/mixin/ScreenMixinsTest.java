/*
 * Calls private handlers of CharacterStatsScreenMixin and QuestTreeScreenMixin by reflection on
 * small subclasses. One handler gets a hand-built StatsData and the other a Quest. The test then
 * checks the text drawn into a GuiGraphics or the rewards left in the callback's list.
 */
package net.bravotec.dev.sdu.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dragonminez.common.quest.Quest;
import com.dragonminez.common.quest.QuestReward;
import com.dragonminez.common.quest.rewards.CommandReward;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.BonusStats;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.minecraft.client.gui.GuiGraphics;

class ScreenMixinsTest {
    static class StatsScreen extends CharacterStatsScreenMixin {
        int getUiHeight() { return 200; }
    }

    static class QuestScreen extends QuestTreeScreenMixin {}

    private static void bonus(StatsData sd, String stat, String name, String op, double value) {
        sd.getBonusStats().addBonus(stat, new BonusStats.StatBonus(name, op, value));
    }

    @Test
    void theStatsPanelShowsTheSduMultipliersOnTheirRows() throws Exception {
        StatsData sd = new StatsData();
        bonus(sd, "STR", "sdu_form_rage", "*", 1.1);
        bonus(sd, "STR", "sdu_racial", "*", 1.05);
        bonus(sd, "STR", "other_mod", "*", 2.0);
        bonus(sd, "STR", "sdu_racial", "+", 5.0);
        bonus(sd, "SKP", "other_mod", "*", 1.5);
        bonus(sd, "RES", "sdu_racial", "*", 1.0004);
        bonus(sd, "VIT", "sdu_form_rage", "*", 0.9);
        bonus(sd, "ENE", "sdu_form_rage", "*", 1.2);
        StatsScreen screen = new StatsScreen();
        // statsData is private in the mixin, so the test sets it by reflection.
        Field f = CharacterStatsScreenMixin.class.getDeclaredField("statsData");
        f.setAccessible(true);
        f.set(screen, sd);
        Method m = CharacterStatsScreenMixin.class.getDeclaredMethod("sdu$renderBonusPercents", GuiGraphics.class, int.class, int.class, CallbackInfo.class);
        m.setAccessible(true);
        GuiGraphics g = new GuiGraphics();
        m.invoke(screen, g, 0, 0, new CallbackInfo("x", false));
        // STR's sdu multipliers 1.1 and 1.05 combine to 1.155, drawn as +15.5%, while other_mod's
        // 2.0 and the + bonus are left out. ENE's 1.2 gives +20%. SKP, RES at 1.0004 and VIT at
        // 0.9 produce no text.
        assertEquals(List.of(new GuiGraphics.Text("+15.5%", 98, 97, 0xC77DFF), new GuiGraphics.Text("+20%", 98, 157, 0xC77DFF)), g.texts);
    }

    @Test
    void theQuestScreenListsTechniqueRewardsOnce() throws Exception {
        CommandReward shownTech = new CommandReward("sdu givetechnique @p kamehameha");
        CommandReward newTech = new CommandReward("sdu givetechnique @p taiyoken");
        QuestReward other = new QuestReward() {};
        List<QuestReward> rewards = new ArrayList<>(List.of(shownTech, other));
        // The handler should append only newTech. say hi is not a givetechnique command, other is
        // no CommandReward, shownTech is already in rewards, and the reward with a null command is
        // skipped.
        Quest quest = new Quest(List.of(new CommandReward("say hi"), other, shownTech, newTech, new CommandReward(null)));
        Method m = QuestTreeScreenMixin.class.getDeclaredMethod("sdu$includeTechniqueRewards", Quest.class, CallbackInfoReturnable.class);
        m.setAccessible(true);
        m.invoke(new QuestScreen(), quest, new CallbackInfoReturnable<>("x", false, rewards));
        assertEquals(List.of(shownTech, other, newTech), rewards);
    }
}
