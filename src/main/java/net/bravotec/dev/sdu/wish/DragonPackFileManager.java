/*
 * Writes custom dragon packs as folders under the game directory's "dragonballs" folder and reads
 * them back into DragonPackData for editing. save turns one DragonPackData into four definition
 * files and three asset files, deriving block, entity and item names from the sanitised id; delete
 * removes a whole pack folder. loadAll rebuilds data from the definition files plus what can be
 * parsed back out of asset resource paths, so some fields, such as the spawning flag, are inferred
 * rather than stored. The public methods report failure through the log and return values instead
 * of throwing.
 */
package net.bravotec.dev.sdu.wish;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.fml.loading.FMLPaths;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

public final class DragonPackFileManager {
    /**
     * Disabling HTML escaping keeps characters such as '<' or '=' in names from being written as
     * unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private DragonPackFileManager() {}

    static Path root() { return FMLPaths.GAMEDIR.get().resolve("dragonballs"); }

    /**
     * Returns null on success, otherwise an error message. An id without a letter or digit (which
     * sanitize would turn into "npc") is rejected before anything touches disk. Files are written
     * one at a time, so a failure partway leaves the earlier files in place.
     */
    public static String save(MinecraftServer server, DragonPackData data) {
        try {
            // The folder name and every derived registry name use the sanitised id, while the
            // emptiness check looks at the raw id.
            String id = NpcDefinitionManager.sanitize(data.id);
            if (!NpcDefinitionManager.hasUsableChar(data.id)) return "Dragon id is empty";
            String ns = sanitizeNamespace(data.resourceNamespace);
            // A blank model or ball set falls back to the id, so pack "foo" looks for assets under
            // dragons/foo/ and dragonballs/foo/.
            String model = (data.model == null || data.model.isBlank()) ? id : data.model;
            String ball = (data.ballSet == null || data.ballSet.isBlank()) ? id : data.ballSet;

            // With spawning disabled, every definition gets an empty dimensions array, and read
            // takes that empty array to mean spawning is off.
            List<String> dims = data.spawningEnabled ? data.dimensions : List.of();

            Path pack = root().resolve(id);
            Path defs = pack.resolve("definitions");
            Path assets = pack.resolve("assets");
            // createDirectories succeeds when the folders already exist, so saving over an
            // existing pack overwrites its files in place.
            Files.createDirectories(defs);
            Files.createDirectories(assets);

            write(defs.resolve("ballset.json"), ballsetDef(id, data, dims));
            write(defs.resolve("dragon.json"), dragonDef(id, data, dims));
            write(defs.resolve("radar.json"), radarDef(id, data, dims));
            write(defs.resolve("wishes.json"), wishesDef(id, data.wishes));
            write(assets.resolve("ballset.json"), ballsetAsset(id, ns, ball));
            write(assets.resolve("dragon.json"), dragonAsset(id, ns, model));
            write(assets.resolve("radar.json"), radarAsset(id));

            DmzNpc.LOGGER.info("[{}] Wrote custom dragon pack '{}' to {} - restart required to register its blocks/entity/radar.",
                "sdu", id, pack);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write dragon pack '{}': {}", "sdu", data.id, e.toString());
            // The exception message becomes the error string handed back to the caller.
            return e.getMessage();
        }
    }

    public static void delete(MinecraftServer server, String id) {
        try {
            // An id with no letter or digit names no pack; sanitize would turn it into "npc".
            if (!NpcDefinitionManager.hasUsableChar(id)) return;
            // Uses the same sanitisation as save, so the unsanitised id finds the folder that save
            // wrote.
            Path pack = root().resolve(NpcDefinitionManager.sanitize(id));
            if (Files.isDirectory(pack)) {
                try (Stream<Path> walk = Files.walk(pack)) {
                    // Reverse path order puts children before their parent directory, so each
                    // directory is already empty when its turn comes; a file that fails to delete
                    // is skipped and leaves its parents behind.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> { try { Files.deleteIfExists(p); } catch (Exception ignored) {} });
                }
            }
            // Logged even when no folder existed.
            DmzNpc.LOGGER.info("[{}] Deleted custom dragon pack '{}' (restart to fully unregister).", "sdu", id);
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to delete dragon pack '{}': {}", "sdu", id, e.toString());
        }
    }

    private static JsonObject ballsetDef(String id, DragonPackData d, List<String> dims) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("asset_definition", id + "_ballset");
        JsonObject blocks = new JsonObject();
        // One block name per star count with no separator: id "foo" gives foodball1 through
        // foodball7.
        for (int star = 1; star <= 7; star++) blocks.addProperty(Integer.toString(star), id + "dball" + star);
        o.add("blocks", blocks);
        // Copies is floored at 0, and spawn range and summon radius at 1; a spawnRange of -5 is
        // written as 1.
        o.addProperty("copies", Math.max(0, d.copies));
        o.add("dimensions", strArray(dims));
        o.addProperty("display_name", displayName(d, id));
        o.addProperty("spawn_range", Math.max(1, d.spawnRange));
        o.addProperty("summon_radius", Math.max(1, d.summonRadius));
        return o;
    }

    private static JsonObject dragonDef(String id, DragonPackData d, List<String> dims) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("asset_definition", id + "_dragon");
        o.addProperty("ball_set", id);
        o.add("dimensions", strArray(dims));
        o.addProperty("entity_height", d.entityHeight);
        o.addProperty("entity_registry_name", id + "_dragon");
        o.addProperty("entity_width", d.entityWidth);
        // The count is floored at 1 here, but wishScreenId reads the raw value, so a count of 0
        // writes wish_count 1 with screen "shenron".
        o.addProperty("wish_count", Math.max(1, d.wishCount));
        o.addProperty("wish_screen_id", d.wishScreenId());
        return o;
    }

    private static JsonObject radarDef(String id, DragonPackData d, List<String> dims) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id + "_radar");
        o.addProperty("asset_definition", id + "_radar");
        o.addProperty("ball_set", id);
        o.add("dimensions", strArray(dims));
        // Id "foo" with a blank display name gives "foo Radar".
        o.addProperty("display_name", displayName(d, id) + " Radar");
        o.addProperty("item_registry_name", id + "_radar");
        JsonArray ranges = new JsonArray();
        // The two radar ranges are fixed and do not come from the pack data.
        ranges.add(150);
        ranges.add(300);
        o.add("ranges", ranges);
        o.addProperty("tooltip_key", "item.dragonminez.dball_radar.tooltip");
        return o;
    }

    /**
     * The wish list is tagged with the sanitised id passed in, not with wishes.dragon.
     */
    static JsonObject wishesDef(String id, WishSetData wishes) {
        JsonObject o = new JsonObject();
        o.addProperty("dragon", id);
        o.add("wishes", wishes.toWishArray());
        return o;
    }

    private static JsonObject dragonAsset(String id, String ns, String model) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id + "_dragon");
        // Model, animation and texture share one folder and base name: namespace
        // "acme_dmz_resources" with model "foo" gives acme_dmz_resources:dragons/foo/foo.geo.json,
        // and recoverAssets reads the namespace and model back out of that path.
        o.addProperty("animation", ns + ":dragons/" + model + "/" + model + ".animation.json");
        o.addProperty("model", ns + ":dragons/" + model + "/" + model + ".geo.json");
        o.addProperty("renderer_type", "default");
        o.addProperty("texture", ns + ":dragons/" + model + "/" + model + ".png");
        return o;
    }

    private static JsonObject ballsetAsset(String id, String ns, String ball) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id + "_ballset");
        o.addProperty("animation", "dragonminez:animations/block/dball.animation.json");
        o.addProperty("flat_texture_prefix", ns + ":dragonballs/" + ball + "/block");
        o.addProperty("geo_model", ns + ":dragonballs/" + ball + "/" + ball + ".geo.json");
        o.addProperty("geo_texture_prefix", ns + ":textures/dragonballs/" + ball + "/block");
        // The %d is left as a format placeholder for a ball number.
        o.addProperty("inventory_texture_format", ns + ":dragonballs/" + ball + "/ball%d");
        return o;
    }

    /**
     * Radar assets ignore the namespace and point at fixed textures.
     */
    private static JsonObject radarAsset(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id + "_radar");
        o.addProperty("item_model", "dragonminez:item/dball_radar");
        o.addProperty("item_texture", "dragonminez:item/dball_radar");
        o.addProperty("radar_background_texture", "dragonminez:textures/gui/radar.png");
        o.addProperty("radar_dot_texture", "dragonminez:textures/gui/radar_dot.png");
        return o;
    }

    public static List<DragonPackData> loadAll(MinecraftServer server) {
        List<DragonPackData> out = new ArrayList<>();
        Path root = root();
        if (!Files.isDirectory(root)) return out;
        try (Stream<Path> stream = Files.list(root)) {
            // Only subfolders count, taken in sorted path order for a stable result; folders that
            // read rejects are skipped.
            for (Path pack : stream.filter(Files::isDirectory).sorted().toList()) {
                DragonPackData d = read(pack);
                if (d != null) out.add(d);
            }
        } catch (Exception e) {
            // A listing failure still returns the packs read before it.
            DmzNpc.LOGGER.error("[{}] Failed to list dragon packs: {}", "sdu", e.toString());
        }
        return out;
    }

    private static DragonPackData read(Path pack) {
        Path dragon = pack.resolve("definitions/dragon.json");
        Path ballset = pack.resolve("definitions/ballset.json");
        // A pack needs both dragon and ballset definitions; the radar, wishes and asset files are
        // optional.
        if (!Files.isRegularFile(dragon) || !Files.isRegularFile(ballset)) return null;
        try {
            DragonPackData d = new DragonPackData();
            JsonObject dr = GSON.fromJson(Files.readString(dragon), JsonObject.class);
            JsonObject bs = GSON.fromJson(Files.readString(ballset), JsonObject.class);
            // A missing id falls back to the folder name.
            d.id = GsonHelper.m_13851_(dr, "id", pack.getFileName().toString());
            d.entityWidth = GsonHelper.m_13820_(dr, "entity_width", 3.0f);
            d.entityHeight = GsonHelper.m_13820_(dr, "entity_height", 17.0f);
            d.wishCount = GsonHelper.m_13824_(dr, "wish_count", 1);
            // The display name falls back to the id, not to the blank default in DragonPackData.
            d.displayName = GsonHelper.m_13851_(bs, "display_name", d.id);
            d.copies = GsonHelper.m_13824_(bs, "copies", 1);
            d.spawnRange = GsonHelper.m_13824_(bs, "spawn_range", 1000);
            d.summonRadius = GsonHelper.m_13824_(bs, "summon_radius", 5);
            d.dimensions.clear();
            if (bs.has("dimensions") && bs.get("dimensions").isJsonArray()) {
                // Unlike strArray on write, entries are neither trimmed nor filtered here.
                for (JsonElement el : bs.getAsJsonArray("dimensions")) d.dimensions.add(el.getAsString());
            }
            // An empty or missing array means spawning was disabled at save time; the list then
            // gets the overworld, matching a fresh DragonPackData.
            d.spawningEnabled = !d.dimensions.isEmpty();
            if (!d.spawningEnabled) d.dimensions.add("minecraft:overworld");

            // Namespace, model and ball set are written only into asset paths, so they come back
            // from those paths.
            recoverAssets(pack, d);

            Path wishes = pack.resolve("definitions/wishes.json");
            // Without wishes.json the wish set keeps whatever a new WishSetData holds.
            if (Files.isRegularFile(wishes)) {
                JsonObject w = GSON.fromJson(Files.readString(wishes), JsonObject.class);
                JsonArray arr = w.has("wishes") && w.get("wishes").isJsonArray() ? w.getAsJsonArray("wishes") : new JsonArray();
                d.wishes.wishes.clear();
                d.wishes.wishes.addAll(WishSetData.fromWishArray(d.id, arr).wishes);
            }
            // The dragon tag is set even when no wishes file exists.
            d.wishes.dragon = d.id;
            return d;
        } catch (Exception e) {
            // Any read or parse failure rejects only this pack.
            DmzNpc.LOGGER.error("[{}] Failed to read dragon pack '{}': {}", "sdu", pack.getFileName(), e.toString());
            return null;
        }
    }

    private static void recoverAssets(Path pack, DragonPackData d) {
        try {
            Path da = pack.resolve("assets/dragon.json");
            if (Files.isRegularFile(da)) {
                JsonObject a = GSON.fromJson(Files.readString(da), JsonObject.class);
                String modelRl = GsonHelper.m_13851_(a, "model", "");
                // From "ns:dragons/foo/foo.geo.json" the namespace becomes "ns" and the model
                // "foo"; a path without a colon keeps the current namespace.
                d.resourceNamespace = namespaceOf(modelRl, d.resourceNamespace);
                d.model = segmentAfter(modelRl, "dragons/");
            }
            Path ba = pack.resolve("assets/ballset.json");
            if (Files.isRegularFile(ba)) {
                JsonObject a = GSON.fromJson(Files.readString(ba), JsonObject.class);
                // geo_model "ns:dragonballs/bar/bar.geo.json" gives ball set "bar"; the namespace
                // comes only from the dragon asset.
                d.ballSet = segmentAfter(GsonHelper.m_13851_(a, "geo_model", ""), "dragonballs/");
            }
        } catch (Exception ignored) {}
    }

    /**
     * Overwrites any existing file and throws on I/O errors so save can report them.
     */
    static void write(Path file, JsonObject o) throws Exception { Files.writeString(file, GSON.toJson(o)); }

    private static JsonArray strArray(List<String> values) {
        JsonArray a = new JsonArray();
        // Null and blank entries are dropped and the rest trimmed.
        for (String v : values) if (v != null && !v.isBlank()) a.add(v.trim());
        return a;
    }

    private static String displayName(DragonPackData d, String id) {
        return (d.displayName == null || d.displayName.isBlank()) ? id : d.displayName;
    }

    private static String sanitizeNamespace(String ns) {
        if (ns == null) return "acme_dmz_resources";
        // Lowercases and strips every character outside a-z, 0-9, '_', '.' and '-': "My NS!"
        // becomes "myns", and an empty result falls back to the default namespace.
        String s = ns.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "");
        return s.isBlank() ? "acme_dmz_resources" : s;
    }

    private static String namespaceOf(String rl, String fallback) {
        int i = rl.indexOf(':');
        // A colon at index 0, meaning an empty namespace, also falls back.
        return i > 0 ? rl.substring(0, i) : fallback;
    }

    /**
     * Returns the path segment right after marker: ("a:dragons/foo/x.json", "dragons/") gives
     * "foo"; no marker gives "", and with no later slash the whole rest is returned.
     */
    private static String segmentAfter(String rl, String marker) {
        int i = rl.indexOf(marker);
        if (i < 0) return "";
        String rest = rl.substring(i + marker.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }
}
