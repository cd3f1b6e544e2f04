package net.bravotec.dev.sdu.saga;

import net.minecraft.server.MinecraftServer;

/** Writes side quests to {@code <world>/dragonminez/sidequests/<id>.json}, where DMZ loads them. */
public final class SideQuestFileManager {
    private SideQuestFileManager() {}

    /** Returns null on success, otherwise an error text. */
    public static String save(MinecraftServer server, SideQuestData data) {
        return QuestFiles.save(server, "sidequests", "side quest", data.id, data.bundle);
    }
}
