// Stand-in for DragonMineZ's Quest.
package com.dragonminez.common.quest;

import java.util.List;

public class Quest {
    private final List<QuestReward> rewards;

    public Quest(List<QuestReward> rewards) { this.rewards = rewards; }

    public List<QuestReward> getRewards() { return rewards; }
}
