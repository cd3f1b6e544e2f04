package net.bravotec.dev.sdu.client.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.bravotec.dev.sdu.DmzNpc;

/**
 * Two-tier loader for NPC models and pose emotes:
 *
 * <ol>
 *   <li>{@code &lt;modid&gt;/npc_models/*.json} — catalog of
 *       arbitrary geo/texture/animation triplets.</li>
 *   <li>{@code &lt;modid&gt;/npcmodels/&lt;folder&gt;/model.json}
 *       (+ {@code .geo.json}, {@code .animation.json}, {@code .png}) — self-contained
 *       "NPC bundles". Legacy path {@code playermodels/} is also scanned. Each bundle
 *       exposes its animation names as poses automatically.</li>
 * </ol>
 *
 * Bundle paths resolve relative to the bundle folder, so a bundle is
 * self-contained. Bundles that collide with a catalog entry win.
 */
public class NpcModelManager extends SimpleJsonResourceReloadListener {

    public static final String DIRECTORY = "npc_models";
    /**
     * {@code &lt;namespace&gt;/npcmodels/&lt;folder&gt;/}.
     */
    public static final String ENTITY_DIRECTORY = "npcmodels";
    /**
     * Legacy location of bundles, scanned before the current path so newer
     * bundles take precedence on collision.
     */
    public static final String LEGACY_ENTITY_DIRECTORY = "playermodels";

    private static final Gson GSON = new Gson();

    public NpcModelManager() {
        super(GSON, DIRECTORY);
    }

    /**
     * The order sets precedence: catalog files, then legacy bundles, then current bundles. A later
     * put overwrites an earlier one with the same id. The result replaces the whole registry, so
     * models removed from resources disappear on reload.
     */
    protected void apply(Map<ResourceLocation, JsonElement> files,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        Map<ResourceLocation, NpcModelDef> loaded = new LinkedHashMap<>();

        for (Map.Entry<ResourceLocation, JsonElement> e : files.entrySet()) {
            ResourceLocation id = e.getKey();
            try {
                JsonObject obj = GsonHelper.m_13918_(e.getValue(), "npc model");
                loaded.put(id, parse(id, obj, resourceManager, ""));
            } catch (Exception ex) {
                DmzNpc.LOGGER.error("[{}] Failed to load NPC model catalog '{}': {}",
                        "sdu", id, ex.toString());
            }
        }

        // Scan the <ns>/npcmodels/** bundles. Legacy playermodels/ is
        // scanned before npcmodels/ so npcmodels/ overrides on collision.
        scanEntityModels(resourceManager, loaded);

        NpcModelRegistry.replaceWith(loaded);
    }

    /**
     * Overridden hook; it only forwards to apply.
     */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller filler) {
        apply(files, manager, filler);
    }

    /**
     * Walk all {@code <dir>/&lt;folder&gt;/model.json} resources under every
     * namespace, in {@link #LEGACY_ENTITY_DIRECTORY} then {@link #ENTITY_DIRECTORY}.
     */
    private static void scanEntityModels(ResourceManager rm,
                                         Map<ResourceLocation, NpcModelDef> loaded) {
        scanEntityDir(rm, loaded, LEGACY_ENTITY_DIRECTORY);
        scanEntityDir(rm, loaded, ENTITY_DIRECTORY);
    }

    /**
     * A bundle id is the namespace plus the folder path. "npcmodels/guard/model.json" in namespace
     * sdu gives sdu:guard, and "npcmodels/a/b/model.json" gives sdu:a/b.
     */
    private static void scanEntityDir(ResourceManager rm,
                                      Map<ResourceLocation, NpcModelDef> loaded,
                                      String directory) {
        String prefix = directory + "/";
        String suffix = "/model.json";
        Map<ResourceLocation, Resource> found = rm.m_214159_(directory,
                loc -> loc.m_135815_().endsWith(suffix));
        for (Map.Entry<ResourceLocation, Resource> e : found.entrySet()) {
            ResourceLocation file = e.getKey();
            String path = file.m_135815_();
            // Skips paths with an empty folder, such as "npcmodels/model.json". Its 20 characters
            // are not more than 10 + 11, and substring would otherwise get an end before its
            // start.
            if (!path.startsWith(prefix) || path.length() <= prefix.length() + suffix.length()) continue;

            String folder = path.substring(prefix.length(), path.length() - suffix.length());
            ResourceLocation id = new ResourceLocation(file.m_135827_(), folder);

            try (BufferedReader reader = e.getValue().m_215508_()) {
                JsonObject obj = GsonHelper.m_13859_(reader);
                // Relative paths in the bundle resolve against its folder, such as
                // "npcmodels/guard/".
                loaded.put(id, parse(id, obj, rm, prefix + folder + "/"));
            } catch (Exception ex) {
                DmzNpc.LOGGER.error("[{}] Failed to load entity model '{}': {}",
                        "sdu", id, ex.toString());
            }
        }
    }

    /**
     * Any exception here ends only this entry, because both callers catch and log it.
     */
    private static NpcModelDef parse(ResourceLocation id, JsonObject o, ResourceManager rm, String base) {
        String ns = id.m_135827_();

        // Fallback name: the path "npc/old_guard" gives "Old guard".
        String displayName = GsonHelper.m_13851_(o, "display_name",
                capitalize(lastSegment(id.m_135815_())));

        ResourceLocation geo = rl(ns, base, GsonHelper.m_13906_(o, "geo"));
        ResourceLocation texture = rl(ns, base, GsonHelper.m_13906_(o, "texture"));
        ResourceLocation animation = rl(ns, base, GsonHelper.m_13906_(o, "animation"));
        float scale = GsonHelper.m_13820_(o, "scale", 1.0f);

        Map<NpcModelDef.AnimSlot, String> animNames = new EnumMap<>(NpcModelDef.AnimSlot.class);
        if (o.has("animations")) {
            JsonObject anims = GsonHelper.m_13930_(o, "animations");
            for (NpcModelDef.AnimSlot slot : NpcModelDef.AnimSlot.values()) {
                // Slot keys are the lower-case enum names: idle, walk, attack, hurt and death.
                // Other keys in the object are ignored.
                String key = slot.name().toLowerCase(Locale.ROOT);
                if (anims.has(key)) {
                    animNames.put(slot, GsonHelper.m_13906_(anims, key));
                }
            }
        }

        List<ResourceLocation> extras = new ArrayList<>();
        if (o.has("extra_animations")) {
            for (JsonElement el : GsonHelper.m_13933_(o, "extra_animations")) {
                // Strings that do not parse as an id are dropped without a log entry.
                ResourceLocation r = ResourceLocation.m_135820_(el.getAsString());
                if (r != null) extras.add(r);
            }
        }

        // Collect poses. Without an explicit list, the animation names are
        // discovered from the animation files, falling back to the idle animation.
        List<String> poses = new ArrayList<>();
        // An explicit poses list is used as given, duplicates included. Discovered names come from
        // the main animation file, then each extra in listed order, with duplicates removed.
        if (o.has("poses")) {
            for (JsonElement el : GsonHelper.m_13933_(o, "poses")) {
                poses.add(el.getAsString());
            }
        } else {
            collectAnimationNames(rm, animation, poses);
            for (ResourceLocation extra : extras) {
                collectAnimationNames(rm, extra, poses);
            }
            if (poses.isEmpty()) {
                // Uses the model's own idle name if one is set, so this branch never leaves poses
                // empty.
                poses.add(animNames.getOrDefault(NpcModelDef.AnimSlot.IDLE, "idle"));
            }
        }

        return new NpcModelDef(id, displayName, geo, texture, animation, scale,
                animNames, poses, extras);
    }

    /**
     * Append every animation name from a GeckoLib {@code .animation.json} into
     * {@code out}, preserving first-seen order and skipping duplicates. Safe no-op on
     * missing file / parse error — animations are cosmetic metadata.
     */
    private static void collectAnimationNames(ResourceManager rm, ResourceLocation animFile,
                                       List<String> out) {
        if (rm == null || animFile == null) return;
        try {
            Optional<Resource> resource = rm.m_213713_(animFile);
            if (resource.isEmpty()) return;
            try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_(),
                    StandardCharsets.UTF_8)) {
                JsonObject root = GsonHelper.m_13859_(reader);
                if (!root.has("animations")) return;
                JsonObject anims = root.getAsJsonObject("animations");
                // Names are the keys of the top-level animations object. A failure partway keeps
                // any names already added.
                for (String name : anims.keySet()) {
                    if (!out.contains(name)) out.add(name);
                }
            }
        } catch (Exception ex) {
            DmzNpc.LOGGER.debug("[{}] Could not read animation names from {}: {}",
                    "sdu", animFile, ex.toString());
        }
    }


    /**
     * Resolve a path. If it carries a namespace (contains {@code ':'}) we treat
     * it as absolute; otherwise it's relative to the bundle's {@code base} folder
     * within the default namespace. A catalog entry always passes an empty
     * {@code base}, preserving the full-path behaviour.
     */
    private static ResourceLocation rl(String defaultNamespace, String base, String value) {
        // "sdu:geo/a.geo.json" is used as is. "a.geo.json" with base "npcmodels/guard/" becomes
        // namespace:npcmodels/guard/a.geo.json.
        if (value.indexOf(':') >= 0) {
            return new ResourceLocation(value);
        }
        return new ResourceLocation(defaultNamespace, base + value);
    }

    private static String lastSegment(String path) {
        // A path with no slash is returned whole, and "npc/old_guard" gives "old_guard".
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        // Only the first character is upper-cased. Underscores become spaces, and an empty string
        // comes back unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).replace('_', ' ');
    }
}
