// Stand-in for DragonMineZ's BonusStats: named bonuses per stat key ("STR", "SKP", "RES", "VIT", "PWR", "ENE").
package com.dragonminez.common.stats.character;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BonusStats {
    public static class StatBonus {
        public final String name;
        public final String operation;
        public final double value;

        public StatBonus(String name, String operation, double value) {
            this.name = name;
            this.operation = operation;
            this.value = value;
        }
    }

    private final Map<String, List<StatBonus>> bonuses = new HashMap<>();

    public void addBonus(String stat, StatBonus bonus) { bonuses.computeIfAbsent(stat, k -> new ArrayList<>()).add(bonus); }

    public List<StatBonus> getBonuses(String stat) { return bonuses.getOrDefault(stat, List.of()); }
}
