package net.bravotec.dev.sdu.form;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/** Writes form groups to {@code config/dragonminez/forms/<group>.json}, where DMZ loads them. */
public final class FormFileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private FormFileManager() {}

    /** Writes the group's bundle under its sanitized name. Returns null on success, otherwise an error text. */
    public static String save(FormGroupData group) {
        try {
            Path dir = FMLPaths.CONFIGDIR.get().resolve("dragonminez").resolve("forms");
            Path file = dir.resolve(NpcDefinitionManager.sanitize(group.groupName) + ".json");
            Files.createDirectories(dir);
            Files.writeString(file, GSON.toJson(group.bundle));
            DmzNpc.LOGGER.info("[{}] Wrote form group '{}' to {}", "sdu", group.groupName, file);
            return null;
        } catch (Exception e) {
            DmzNpc.LOGGER.error("[{}] Failed to write form group '{}': {}", "sdu", group.groupName, e.toString());
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
