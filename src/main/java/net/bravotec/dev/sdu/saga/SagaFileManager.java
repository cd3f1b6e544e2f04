package net.bravotec.dev.sdu.saga;

import net.minecraft.server.MinecraftServer;

/** Writes sagas to {@code <world>/dragonminez/sagas/<id>.json}, where DMZ loads them. */
public final class SagaFileManager {
    private SagaFileManager() {}

    /** Returns null on success, otherwise an error text. */
    public static String save(MinecraftServer server, SagaData data) {
        return QuestFiles.save(server, "sagas", "saga", data.id, data.bundle);
    }
}
