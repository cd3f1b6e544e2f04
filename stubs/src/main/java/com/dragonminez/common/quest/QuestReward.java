// Stand-in for DragonMineZ's QuestReward.
package com.dragonminez.common.quest;

public abstract class QuestReward {
}
