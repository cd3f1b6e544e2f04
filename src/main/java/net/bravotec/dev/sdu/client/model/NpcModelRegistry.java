/*
 * Keeps the current catalog of NPC model definitions by id and always has a built-in default
 * entry. replaceWith swaps in a fresh unmodifiable map after each reload. Lookups never return
 * null: unknown, null or unparsable ids resolve to the default model.
 */
package net.bravotec.dev.sdu.client.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.DmzNpc;

public final class NpcModelRegistry {

    public static final ResourceLocation DEFAULT_ID =
            new ResourceLocation("sdu", "default");

    private static final NpcModelDef DEFAULT = new NpcModelDef(
            DEFAULT_ID,
            "Default",
            new ResourceLocation("sdu", "geo/npc_default.geo.json"),
            new ResourceLocation("sdu", "textures/entity/npc_default.png"),
            new ResourceLocation("sdu", "animations/npc_default.animation.json"),
            1.0f,
            Collections.emptyMap(),
            List.of("idle", "wave", "cheer", "cross_arms", "sit"),
            List.of()
    );

    /**
     * The field is volatile so that lookups on other threads see the map swapped in by
     * replaceWith, which replaces the whole map instead of mutating it.
     */
    private static volatile Map<ResourceLocation, NpcModelDef> models = baseMap();

    private NpcModelRegistry() {}

    private static Map<ResourceLocation, NpcModelDef> baseMap() {
        Map<ResourceLocation, NpcModelDef> m = new LinkedHashMap<>();
        m.put(DEFAULT_ID, DEFAULT);
        return m;
    }

    /**
     * Called by {@link NpcModelManager} after every resource reload.
     */
    public static void replaceWith(Map<ResourceLocation, NpcModelDef> loaded) {
        // The default is inserted first and loaded entries afterwards, so it stays first in
        // iteration order, and a loaded entry with the same id replaces it.
        Map<ResourceLocation, NpcModelDef> next = baseMap();
        next.putAll(loaded);
        models = Collections.unmodifiableMap(next);
        DmzNpc.LOGGER.info("[{}] NPC model catalog loaded: {} entries", "sdu", next.size());
    }

    public static NpcModelDef get(ResourceLocation id) {
        if (id == null) return DEFAULT;
        return models.getOrDefault(id, DEFAULT);
    }

    /**
     * Accepts the synced string form; unparsable or empty ids fall back to the default model.
     */
    public static NpcModelDef get(String id) {
        // For example, get("") and get(null) both resolve to DEFAULT_ID, and so to the default
        // model.
        return get(parse(id));
    }

    public static boolean contains(ResourceLocation id) {
        return models.containsKey(id);
    }

    /**
     * Current catalog. Iteration order is stable.
     */
    public static Map<ResourceLocation, NpcModelDef> all() {
        // Callers get whichever map is current at call time; a later reload swaps the field and
        // does not change a map already handed out.
        return models;
    }

    private static ResourceLocation parse(String id) {
        if (id == null || id.isEmpty()) return DEFAULT_ID;
        // A string that cannot be parsed as a location yields null here, and that null is mapped
        // to DEFAULT_ID.
        ResourceLocation parsed = ResourceLocation.m_135820_(id);
        return parsed != null ? parsed : DEFAULT_ID;
    }
}
