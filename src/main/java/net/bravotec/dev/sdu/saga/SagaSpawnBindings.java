package net.bravotec.dev.sdu.saga;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.LevelResource;
import net.bravotec.dev.sdu.DmzNpc;

/**
 * Maps saga and side-quest objectives to NPC definitions. An objective with {@code "entity": "sdu:npc"}
 * and an {@code "sdu_definition"} in quest {@code q} of the file with id {@code id} binds
 * {@code "id/q"}, where q is the quest's "id", or its index when it has none. DMZ marks an entity it
 * spawns for a quest with the strings {@code dmz_saga} and {@code dmz_quest} in its persistent data.
 */
public final class SagaSpawnBindings {
    private static final Gson GSON = new Gson();
    private static volatile Map<String, ResourceLocation> bindings = Map.of();

    private SagaSpawnBindings() {}

    /** Re-reads {@code <world>/dragonminez/sagas} and {@code sidequests}; a broken file is logged and skipped. */
    public static void loadFrom(MinecraftServer server) {
        Map<String, ResourceLocation> next = new HashMap<>();
        Path root = server.m_129843_(LevelResource.f_78182_).resolve("dragonminez");
        for (String folder : new String[]{"sagas", "sidequests"}) {
            Path dir = root.resolve(folder);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) {
                files = s.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json")).sorted().toList();
            } catch (Exception e) {
                DmzNpc.LOGGER.error("[{}] Failed to list {}: {}", "sdu", dir, e.toString());
                continue;
            }
            for (Path file : files) {
                try {
                    bind(GSON.fromJson(Files.readString(file), JsonObject.class), next);
                } catch (Exception e) {
                    DmzNpc.LOGGER.error("[{}] Failed to read quest bindings from {}: {}", "sdu", file, e.toString());
                }
            }
        }
        bindings = next;
        DmzNpc.LOGGER.info("[{}] Loaded {} saga spawn bindings", "sdu", next.size());
    }

    private static void bind(JsonObject bundle, Map<String, ResourceLocation> out) {
        String id = GsonHelper.m_13906_(bundle, "id");
        int index = 0;
        for (JsonElement q : GsonHelper.m_13933_(bundle, "quests")) {
            JsonObject quest = q.getAsJsonObject();
            String questId = GsonHelper.m_13851_(quest, "id", Integer.toString(index++));
            if (!quest.has("objectives")) continue;
            for (JsonElement o : GsonHelper.m_13933_(quest, "objectives")) {
                JsonObject obj = o.getAsJsonObject();
                if (!"sdu:npc".equals(GsonHelper.m_13851_(obj, "entity", "")) || !obj.has("sdu_definition")) continue;
                ResourceLocation def = ResourceLocation.m_135820_(GsonHelper.m_13906_(obj, "sdu_definition"));
                if (def != null) out.put(id + "/" + questId, def);
            }
        }
    }

    /** The definition bound to the saga and quest DMZ marked on the entity, or null. */
    public static ResourceLocation match(CompoundTag persistentData) {
        String saga = persistentData.m_128461_("dmz_saga");
        String quest = persistentData.m_128461_("dmz_quest");
        if (saga.isEmpty() || quest.isEmpty()) return null;
        return bindings.get(saga + "/" + quest);
    }
}
