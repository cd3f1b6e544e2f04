package net.bravotec.dev.sdu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.registry.ModItems;
import net.bravotec.dev.sdu.client.render.NpcRenderer;
import net.bravotec.dev.sdu.registry.ModEntities;
import standin.Host;

/**
 * Loads the mod with a config file already in place. It then checks the registered entities,
 * items, blast sound and the "sdu:main" tab with its items in order, the two config values, a
 * fresh NPC's base attributes, and that the NPC renderer and the "compass" overlay are installed.
 */
class ModLoadTest {
    @TempDir Path dir;

    @Test
    void loadingTheModRegistersItsContentAttributesAndReadsItsConfig() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The file is written before Game.start so it already exists when the mod loads and reads
        // its config.
        Files.writeString(dir.resolve("config/sdu-common.toml"), "requireOpToEdit = false\nmaxNpcHealth = 200\n");
        Game.start(dir);
        for (String id : List.of("sdu:npc", "sdu:ki_blast")) assertNotNull(Game.registered("entity", id), id);
        for (String id : List.of("sdu:npc_spawn_egg", "sdu:npc_editor", "sdu:npc_spawner")) assertNotNull(Game.registered("item", id), id);
        assertNotNull(Game.registered("sound", "sdu:biden_blast"));
        CreativeModeTab tab = (CreativeModeTab) Game.registered("tab", "sdu:main");
        assertEquals("SDU", tab.getDisplayName().getString());
        // The list comparison also fixes the order of the items: spawn egg, then editor, then
        // spawner.
        assertEquals(List.<Item>of(ModItems.NPC_SPAWN_EGG.get(), ModItems.NPC_EDITOR.get(), ModItems.NPC_SPAWNER.get()), tab.getDisplayItems());
        assertFalse(Config.requireOpToEdit);
        assertEquals(200, Config.maxNpcHealth);

        DmzNpcEntity npc = Game.npc(0, 0);
        // A freshly spawned NPC reports 20, 3 and 24 for these attributes before any definition is
        // applied, even with maxNpcHealth set to 200.
        assertEquals(20.0, npc.m_21172_(Attributes.f_22276_));
        assertEquals(3.0, npc.m_21172_(Attributes.f_22281_));
        assertEquals(24.0, npc.m_21172_(Attributes.f_22277_));
        assertTrue(Host.renderers.get(ModEntities.NPC.get()) instanceof NpcRenderer);
        assertTrue(Host.overlays.containsKey("compass"));
    }
}
