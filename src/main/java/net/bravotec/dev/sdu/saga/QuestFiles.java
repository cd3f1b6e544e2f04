package net.bravotec.dev.sdu.saga;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/** Shared by sagas and side quests: the bundle id check and writing a bundle into the world's DMZ folder. */
final class QuestFiles {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private QuestFiles() {}

    /** The bundle's trimmed string "id"; throws when the bundle is null or the id missing or blank. */
    static String id(JsonObject o) {
        JsonElement e = o == null ? null : o.get("id");
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString() || e.getAsString().isBlank()) {
            throw new IllegalArgumentException("missing id");
        }
        return e.getAsString().trim();
    }

    /**
     * Writes the bundle to {@code <world>/dragonminez/<folder>/<id>.json}, replacing any earlier file.
     * The id is sanitized, so it cannot leave the folder. Returns null on success, otherwise an error text.
     */
    static String save(MinecraftServer server, String folder, String what, String id, JsonObject bundle) {
        try {
            Path dir = server.m_129843_(LevelResource.f_78182_).resolve("dragonminez").resolve(folder);
            Path file = dir.resolve(NpcDefinitionManager.sanitize(id) + ".json");
            Files.createDirectories(dir);
            Files.writeString(file, GSON.toJson(bundle));
            DmzNpc.LOGGER.info("[{}] Wrote {} '{}' to {}", "sdu", what, id, file);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write {} '{}': {}", "sdu", what, id, e.toString());
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
