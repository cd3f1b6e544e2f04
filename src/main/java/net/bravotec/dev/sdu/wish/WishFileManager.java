package net.bravotec.dev.sdu.wish;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/**
 * Writes a wish set to its dragon pack's own wish file, <game dir>/dragonballs/<id>/definitions/wishes.json,
 * built and written by DragonPackFileManager as a pack save does, so its loadAll reads it back.
 */
public final class WishFileManager {
    private WishFileManager() {}

    /** Returns null on success, otherwise an error message. An existing file is replaced. */
    public static String save(MinecraftServer server, WishSetData set) {
        try {
            if (set.dragon == null || set.dragon.isBlank()) return "Dragon id is empty";
            String id = NpcDefinitionManager.sanitize(set.dragon);
            Path dir = DragonPackFileManager.root().resolve(id).resolve("definitions");
            Files.createDirectories(dir);
            Path file = dir.resolve("wishes.json");
            DragonPackFileManager.write(file, DragonPackFileManager.wishesDef(id, set));
            DmzNpc.LOGGER.info("[{}] Wrote {} wishes for '{}' to {}", "sdu", set.wishes.size(), set.dragon, file);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write wishes for '{}': {}", "sdu", set.dragon, e.toString());
            // Never null here, since null means success.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
