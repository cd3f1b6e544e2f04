package net.bravotec.dev.sdu.lang;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;
import net.bravotec.dev.sdu.DmzNpc;

/**
 * Generated lang entries (key → text), kept as a flat JSON object in
 * {@code config/sdu/generated_lang.json} so they survive a restart.
 */
public final class GeneratedLangStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private GeneratedLangStore() {}

    private static Path file() { return FMLPaths.CONFIGDIR.get().resolve("sdu").resolve("generated_lang.json"); }

    /** Merges the entries into the stored ones and writes the file. A file that cannot be read is left alone. */
    public static synchronized void putAll(Map<String, String> entries) {
        try {
            Map<String, String> map = read();
            map.putAll(entries);
            JsonObject o = new JsonObject();
            map.forEach(o::addProperty);
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(o));
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write generated lang: {}", "sdu", e.toString());
        }
    }

    /** Every stored entry, read from the file; empty when it is missing or unreadable. */
    public static synchronized Map<String, String> all() {
        try {
            return read();
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to read generated lang: {}", "sdu", e.toString());
            return new LinkedHashMap<>();
        }
    }

    private static Map<String, String> read() throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (!Files.isRegularFile(file())) return map;
        JsonObject o = GSON.fromJson(Files.readString(file()), JsonObject.class);
        if (o == null) return map;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
        return map;
    }
}
