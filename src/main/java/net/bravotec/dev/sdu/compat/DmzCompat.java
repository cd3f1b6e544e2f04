package net.bravotec.dev.sdu.compat;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.BonusStats;

import net.minecraft.world.entity.player.Player;

/** Reads DMZ player data for the NPC code. */
public final class DmzCompat {
    private DmzCompat() {}

    /** Product of the player's "*" bonuses on PWR; 1 for a player without DMZ stats. */
    public static double powerMultiplier(Player player) {
        StatsData stats = StatsData.get(player);
        if (stats == null || stats.getBonusStats() == null) return 1.0;
        double mult = 1.0;
        for (BonusStats.StatBonus b : stats.getBonusStats().getBonuses(DmzForms.bonusKey("PWR"))) {
            if (b != null && "*".equals(b.operation)) mult *= b.value;
        }
        return mult;
    }
}
