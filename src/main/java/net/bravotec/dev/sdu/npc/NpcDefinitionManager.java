package net.bravotec.dev.sdu.npc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.ability.NpcAbility;
import net.bravotec.dev.sdu.network.NpcConfigData;

/**
 * Owns the set of {@link NpcDefinition}s, persisted as one JSON file per definition in
 * {@code config/sdu/npcs/<id>.json}. A built-in example is written when the folder holds no
 * definitions so there is something to open.
 */
public final class NpcDefinitionManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Insertion-ordered so ids() and all() follow load order, which after loadAll is sorted
     * file-name order.
     */
    private static final Map<ResourceLocation, NpcDefinition> DEFS = new LinkedHashMap<>();

    private NpcDefinitionManager() {}

    /** {@code config/sdu/npcs/} — the current definitions folder. */
    public static Path dir() {
        return FMLPaths.CONFIGDIR.get().resolve("sdu").resolve("npcs");
    }

    /** The old {@code config/dmznpc/npcs/} folder (used once, to migrate existing data). */
    private static Path legacyDir() {
        return FMLPaths.CONFIGDIR.get().resolve("dmznpc").resolve("npcs");
    }

    /** (Re)load every definition: migrate the legacy data on first run, then read the dir. */
    public static synchronized void loadAll() {
        // Cleared first, so a file that was deleted or no longer parses leaves no stale entry
        // behind.
        DEFS.clear();
        Path dir = dir();
        try {
            Files.createDirectories(dir);
            // Migration runs before the empty check. That way migrated files count, and the
            // example is only written into a folder with no definitions.
            migrateLegacy(dir);
            // Only .json files count here; the migration marker file does not.
            if (isEmpty(dir)) writeExample();
            try (Stream<Path> stream = Files.list(dir)) {
                List<Path> files = stream
                        .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                        .sorted().toList();
                for (Path p : files) {
                    String fileName = p.getFileName().toString();
                    // Strips the five-character suffix whatever its case, then sanitises: "Old
                    // Man.JSON" becomes sdu:old_man. Names that sanitise alike collide, and the
                    // later file in sorted order wins.
                    String name = sanitize(fileName.substring(0, fileName.length() - ".json".length()));
                    ResourceLocation id = new ResourceLocation("sdu", name);
                    // The per-file catch means one broken file is logged and skipped while the
                    // rest still load.
                    try {
                        JsonObject o = GSON.fromJson(Files.readString(p), JsonObject.class);
                        DEFS.put(id, NpcDefinition.fromJson(id, o));
                    } catch (Exception e) {
                        DmzNpc.LOGGER.error("[{}] Failed to load NPC definition '{}': {}", "sdu", fileName, e.toString());
                    }
                }
            }
        } catch (IOException e) {
            DmzNpc.LOGGER.error("[{}] Could not read NPC definitions dir {}: {}", "sdu", dir, e.toString());
        }
        DmzNpc.LOGGER.info("[{}] Loaded {} NPC definitions from {}", "sdu", DEFS.size(), dir);
    }

    /** Insert/replace a definition in memory and write it to {@code <id>.json}. */
    public static synchronized void save(NpcDefinition def) {
        DEFS.put(def.id, def);
        // The file name comes from the id path. loadAll reads it back under the same id only if
        // that path is already in sanitised form.
        Path file = dir().resolve(def.id.m_135815_() + ".json");
        try {
            Files.createDirectories(dir());
            // The in-memory put above stays even if this write fails, so the cache can differ from
            // disk until the next loadAll.
            Files.writeString(file, GSON.toJson(def.toJson()));
            DmzNpc.LOGGER.info("[{}] Saved NPC definition '{}'", "sdu", def.id);
        } catch (IOException e) {
            DmzNpc.LOGGER.error("[{}] Failed to write NPC definition '{}': {}", "sdu", def.id, e.toString());
        }
    }

    public static NpcDefinition get(ResourceLocation id) {
        return DEFS.get(id);
    }

    public static Collection<NpcDefinition> all() {
        return DEFS.values();
    }

    /** Definition ids in load order. */
    public static List<ResourceLocation> ids() {
        // A copy, so later saves or reloads do not change a list a caller already holds.
        return new ArrayList<>(DEFS.keySet());
    }

    /** Replace the whole cache with the given definitions. */
    public static void replaceAll(Map<ResourceLocation, NpcDefinition> incoming) {
        DEFS.clear();
        DEFS.putAll(incoming);
    }

    /** Normalise a name into a safe {@code sdu:} path segment (lowercase, [a-z0-9_]). */
    public static String sanitize(String raw) {
        // Example: "  Old-Man!!" becomes "__old_man__", then "_old_man_" after collapsing runs.
        String s = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_").replaceAll("_+", "_");
        // One strip at each end is enough because runs were already collapsed to a single
        // underscore. "_old_man_" becomes "old_man".
        s = s.replaceAll("^_|_$", "");
        // A name with no usable characters becomes "npc".
        return s.isEmpty() ? "npc" : s;
    }

    /** Whether raw has a letter or digit that sanitize keeps; without one, sanitize falls back to "npc". */
    public static boolean hasUsableChar(String raw) {
        return raw.toLowerCase(Locale.ROOT).matches("(?s).*[a-z0-9].*");
    }

    /**
     * One-shot migration of the legacy data ({@code config/dmznpc/npcs/}) into
     * {@code config/sdu/npcs/}. Copies only files that don't already exist in the destination, so it
     * never clobbers edits made under the new dir. Skipped if the legacy dir is absent or the
     * migration marker file already exists.
     */
    private static void migrateLegacy(Path dir) throws IOException {
        Path legacy = legacyDir();
        Path marker = dir.resolve(".migrated_from_dmznpc");
        // Runs once, because the marker is written even when nothing was copied. If a copy throws,
        // no marker is written and the next load tries again.
        if (!Files.isDirectory(legacy) || Files.exists(marker)) return;
        try (Stream<Path> s = Files.list(legacy)) {
            List<Path> files = s.filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json")).toList();
            int copied = 0;
            for (Path p : files) {
                Path target = dir.resolve(p.getFileName());
                // Files already present in the new folder are kept and never overwritten.
                if (!Files.exists(target)) { Files.copy(p, target); copied++; }
            }
            if (copied > 0) DmzNpc.LOGGER.info("[{}] Migrated {} NPC definition(s) from {}", "sdu", copied, legacy);
        }
        Files.writeString(marker, "");
    }

    private static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.noneMatch(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"));
        }
    }

    private static void writeExample() {
        NpcConfigData c = new NpcConfigData();
        c.displayName = "Example Warrior";
        c.modelId = "sdu:example_warrior";
        c.behavior = NpcBehavior.DMZ_FIGHTER.ordinal();
        c.kiAttack = KiAttack.DMZ_KI_BLAST.ordinal();
        c.abilities = NpcAbility.REGEN.bit();
        c.maxHealth = 120f;
        c.moveSpeed = 0.3f;
        c.attackDamage = 8f;
        c.kiPower = 60f;
        c.defense = 15f;
        c.scale = 1.1f;
        // Goes through save, so the example is on disk before loadAll lists the folder and then
        // loads like any other file.
        save(new NpcDefinition(new ResourceLocation("sdu", "example_warrior"), c));
    }
}
