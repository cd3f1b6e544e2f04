package net.bravotec.dev.sdu.wish;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/** Writes wish sets to <world>/dragonminez/wishes/<dragon>.json. */
public final class WishFileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private WishFileManager() {}

    /** Returns null on success, otherwise an error message. An existing file is replaced. */
    public static String save(MinecraftServer server, WishSetData set) {
        try {
            if (set.dragon == null || set.dragon.isBlank()) return "Dragon id is empty";
            Path dir = server.m_129843_(LevelResource.f_78182_).resolve("dragonminez").resolve("wishes");
            Files.createDirectories(dir);
            JsonObject o = new JsonObject();
            o.addProperty("dragon", set.dragon);
            o.add("wishes", set.toWishArray());
            Path file = dir.resolve(NpcDefinitionManager.sanitize(set.dragon) + ".json");
            Files.writeString(file, GSON.toJson(o));
            DmzNpc.LOGGER.info("[{}] Wrote {} wishes for '{}' to {}", "sdu", set.wishes.size(), set.dragon, file);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write wishes for '{}': {}", "sdu", set.dragon, e.toString());
            // Never null here, since null means success.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
