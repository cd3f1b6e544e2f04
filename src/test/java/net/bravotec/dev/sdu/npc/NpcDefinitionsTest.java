/*
 * Checks how NPC definitions load from config/sdu/npcs. An empty folder gets example_warrior.json,
 * and files in the legacy config/dmznpc/npcs folder are copied in once. Loaded definitions are
 * listed through NpcDefinitionManager and ClientNpcDefinitions.
 */
package net.bravotec.dev.sdu.npc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.ClientNpcDefinitions;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import standin.Host;

class NpcDefinitionsTest {
    @TempDir Path dir;

    private static ResourceLocation sdu(String path) { return new ResourceLocation("sdu", path); }

    @Test
    void anEmptyFolderGetsTheExampleWhichReachesTheClient() throws Exception {
        Game.op(dir);
        assertTrue(Files.exists(dir.resolve("config/sdu/npcs/example_warrior.json")));
        NpcDefinition def = NpcDefinitionManager.get(sdu("example_warrior"));
        assertEquals("Example Warrior", def.displayName());
        // Behavior and ki attack are stored as enum ordinals, not names.
        assertEquals(NpcBehavior.DMZ_FIGHTER.ordinal(), def.config.behavior);
        assertEquals(KiAttack.DMZ_KI_BLAST.ordinal(), def.config.kiAttack);
        assertEquals(List.of(sdu("example_warrior")), ClientNpcDefinitions.ids());
        assertEquals(120f, ClientNpcDefinitions.get(sdu("example_warrior")).maxHealth);
    }

    @Test
    void theLegacyFolderIsMigratedOnceAndABrokenFileIsSkipped() throws Exception {
        Path legacy = Files.createDirectories(dir.resolve("config/dmznpc/npcs"));
        // Old Man.JSON, with an upper-case extension, becomes id old_man. The asserts below expect
        // wander to map to WANDER, the two ability names to give 1 and the missing maxHealth to
        // default to 20.
        Files.writeString(legacy.resolve("Old Man.JSON"), "{\"name\": \"Old Man\", \"behavior\": \"wander\", \"abilities\": [\"regen\", \"fly\"]}");
        Files.writeString(legacy.resolve("broken.json"), "{ not json");
        Game.start(dir);
        // broken.json fails to parse and yields no id.
        assertEquals(List.of(sdu("old_man")), NpcDefinitionManager.ids());
        NpcDefinition old = NpcDefinitionManager.get(sdu("old_man"));
        assertEquals(NpcBehavior.WANDER.ordinal(), old.config.behavior);
        assertEquals(1, old.config.abilities);
        assertEquals(20f, old.config.maxHealth);

        Path current = dir.resolve("config/sdu/npcs");
        // Both legacy files were copied into the current folder, and deleting them empties it. The
        // restart must not copy them back, and only the example is recreated.
        Files.delete(current.resolve("Old Man.JSON"));
        Files.delete(current.resolve("broken.json"));
        Host.startServer(dir);
        assertFalse(Files.exists(current.resolve("Old Man.JSON")), "migrated only once");
        assertEquals(List.of(sdu("example_warrior")), NpcDefinitionManager.ids());
    }
}
