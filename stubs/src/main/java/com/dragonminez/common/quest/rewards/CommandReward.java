// Stand-in for DragonMineZ's CommandReward: a reward that runs a command.
package com.dragonminez.common.quest.rewards;

import com.dragonminez.common.quest.QuestReward;

public class CommandReward extends QuestReward {
    private final String command;

    public CommandReward(String command) { this.command = command; }

    public String getCommand() { return command; }
}
