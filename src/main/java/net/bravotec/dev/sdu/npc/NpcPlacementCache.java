package net.bravotec.dev.sdu.npc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.LevelResource;
import net.bravotec.dev.sdu.DmzNpc;

/**
 * Maps world placements to definitions by parsing the world's
 * {@code dragonminez/npcs/placements.json}. An NPC is matched to the nearest placement within a
 * horizontal radius and vertical tolerance, and that placement's {@code "sdu_definition"} field names
 * the {@code config/sdu/npcs/<id>.json} to apply. Placements without such a field are ignored here.
 */
public final class NpcPlacementCache {

    /**
     * Compared against squared horizontal distance, so no square root is needed. 9 is a 3-block
     * radius: dx=2, dz=2 gives 8 and matches, while dx=3, dz=1 gives 10 and does not.
     */
    private static final double H_RADIUS_SQR = 3D * 3D;
    /** Vertical tolerance. */
    private static final double V_TOLERANCE = 256D;

    private record Binding(ResourceLocation dimension, double x, double y, double z, ResourceLocation definition) {}

    private static final Gson GSON = new Gson();
    private static final List<Binding> BINDINGS = new ArrayList<>();

    private NpcPlacementCache() {}

    /** Parse placements.json for {@code sdu:npc} entries that carry an {@code sdu_definition}. */
    public static synchronized void loadFrom(MinecraftServer server) {
        // Cleared first, so after a reload with no placements.json no old bindings remain.
        BINDINGS.clear();
        Path file = server.m_129843_(LevelResource.f_78182_)
                .resolve("dragonminez").resolve("npcs").resolve("placements.json");
        if (!Files.exists(file)) return;
        try {
            JsonObject root = GSON.fromJson(Files.readString(file), JsonObject.class);
            // Gson returns null for an empty file. That case, or a missing or non-array
            // "placements" key, leaves no bindings.
            if (root == null || !root.has("placements") || !root.get("placements").isJsonArray()) return;
            for (JsonElement el : root.getAsJsonArray("placements")) {
                if (!el.isJsonObject()) continue;
                JsonObject o = el.getAsJsonObject();
                if (!o.has("sdu_definition")) continue;            // only NPCs opted into definitions
                // The entity must be exactly "sdu:npc".
                if (!"sdu:npc".equals(GsonHelper.m_13851_(o, "entity", ""))) continue;
                ResourceLocation def = ResourceLocation.m_135820_(GsonHelper.m_13851_(o, "sdu_definition", ""));
                // An unparsable definition id skips just this entry.
                if (def == null) continue;
                // Dimension defaults to the overworld, and missing coordinates default to 0.
                ResourceLocation dim = new ResourceLocation(GsonHelper.m_13851_(o, "dimension", "minecraft:overworld"));
                BINDINGS.add(new Binding(dim, GsonHelper.m_144742_(o, "x", 0D), GsonHelper.m_144742_(o, "y", 0D),
                        GsonHelper.m_144742_(o, "z", 0D), def));
            }
            DmzNpc.LOGGER.info("[{}] Loaded {} placement definition bindings", "sdu", BINDINGS.size());
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to read placement bindings: {}", "sdu", e.toString());
        }
    }

    /**
     * The definition id for an NPC standing at that location, or {@code null} if none.
     * Picks the horizontally closest binding in the same dimension within the horizontal radius and
     * within {@link #V_TOLERANCE} vertically.
     */
    public static ResourceLocation matchDefinition(ResourceLocation dimension, double x, double y, double z) {
        if (BINDINGS.isEmpty()) return null;
        Binding best = null;
        double bestDist = Double.MAX_VALUE;
        for (Binding b : BINDINGS) {
            // Only bindings in the same dimension can match.
            if (!b.dimension.equals(dimension)) continue;
            double dx = b.x - x, dz = b.z - z;
            double h = dx * dx + dz * dz;
            // Height only filters candidates; ranking below uses horizontal distance alone.
            if (h > H_RADIUS_SQR || Math.abs(b.y - y) > V_TOLERANCE) continue;
            // Strict < keeps the earlier binding on a tie, so file order decides between equally
            // close placements.
            if (h < bestDist) { bestDist = h; best = b; }
        }
        return best == null ? null : best.definition;
    }
}
