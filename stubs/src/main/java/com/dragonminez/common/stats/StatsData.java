// Stand-in for DragonMineZ's StatsData: a player's stats (here just the bonuses), found by player.
package com.dragonminez.common.stats;

import java.util.Map;
import java.util.WeakHashMap;

import com.dragonminez.common.stats.character.BonusStats;

import net.minecraft.world.entity.player.Player;

public class StatsData {
    private static final Map<Player, StatsData> BY_PLAYER = new WeakHashMap<>();
    private final BonusStats bonusStats = new BonusStats();

    public BonusStats getBonusStats() { return bonusStats; }

    /** The player's stats, or null for a player that has none. */
    public static StatsData get(Player player) { return BY_PLAYER.get(player); }

    public static StatsData getOrCreate(Player player) { return BY_PLAYER.computeIfAbsent(player, p -> new StatsData()); }
}
