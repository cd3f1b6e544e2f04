package net.bravotec.dev.sdu.form;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;
import net.bravotec.dev.sdu.DmzNpc;

/**
 * Edits the form types in {@code config/dragonminez/form_types.json}:
 * {@code {"types": [...], "stack_types": {"name": [costs...]}}}. Each change reads the file, applies
 * itself and writes the file back; a missing file counts as empty.
 */
public final class FormTypeManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private FormTypeManager() {}

    /** Registers a plain form type. Returns null on success, otherwise an error text. */
    public static String add(String type) { return change(type, false, null); }

    /** Registers a stack form type with its costs. Returns null on success, otherwise an error text. */
    public static String addStack(String type, List<Integer> costs) { return change(type, false, costs == null ? List.of() : costs); }

    /** Removes a plain or stack form type. Returns null on success, otherwise an error text. */
    public static String remove(String type) { return change(type, true, null); }

    /** costs null = plain type, otherwise a stack type. */
    private static synchronized String change(String raw, boolean remove, List<Integer> costs) {
        String t = raw == null ? "" : raw.trim();
        if (t.isEmpty()) return "Form type name is empty";
        Path file = FMLPaths.CONFIGDIR.get().resolve("dragonminez").resolve("form_types.json");
        try {
            JsonObject root = Files.isRegularFile(file) ? GSON.fromJson(Files.readString(file), JsonObject.class) : null;
            if (root == null) root = new JsonObject();
            if (!root.has("types") || !root.get("types").isJsonArray()) root.add("types", new JsonArray());
            if (!root.has("stack_types") || !root.get("stack_types").isJsonObject()) root.add("stack_types", new JsonObject());
            JsonArray types = root.getAsJsonArray("types");
            JsonObject stacks = root.getAsJsonObject("stack_types");
            boolean exists = types.contains(new JsonPrimitive(t)) || stacks.has(t);
            if (remove) {
                if (!exists) return "Form type '" + t + "' not found";
                while (types.remove(new JsonPrimitive(t))) { /* drop every copy */ }
                stacks.remove(t);
            } else {
                if (exists) return "Form type '" + t + "' already exists";
                if (costs == null) {
                    types.add(t);
                } else {
                    JsonArray a = new JsonArray();
                    for (int c : costs) a.add(c);
                    stacks.add(t, a);
                }
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
            DmzNpc.LOGGER.info("[{}] {} form type '{}' in {}", "sdu", remove ? "Removed" : "Registered", t, file);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to update form type '{}': {}", "sdu", t, e.toString());
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
