/*
 * Writes a world placements.json with four entries, starts the game, and checks which NPCs found
 * by Game.npc take the sdu_definition of a nearby placement.
 */
package net.bravotec.dev.sdu.npc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;

class NpcPlacementTest {
    @TempDir Path dir;

    @Test
    void anNpcPlacedNearAnOptedInPlacementTakesItsDefinition() throws Exception {
        Path npcs = Files.createDirectories(dir.resolve("world/dragonminez/npcs"));
        Files.writeString(npcs.resolve("placements.json"), """
                {"placements": [
                  {"entity": "sdu:npc", "x": 10, "y": 64, "z": 10, "sdu_definition": "sdu:example_warrior"},
                  {"entity": "sdu:npc", "x": 12, "y": 64, "z": 10},
                  {"entity": "minecraft:villager", "x": 30, "y": 64, "z": 30, "sdu_definition": "sdu:example_warrior"},
                  {"entity": "sdu:npc", "dimension": "minecraft:the_nether", "x": 50, "y": 64, "z": 50, "sdu_definition": "sdu:example_warrior"}
                ]}""");
        Game.start(dir);
        // (12, 12) is about 2.83 blocks from the opted-in entry at (10, 10) in x and z, inside the
        // 3-block radius. (13, 11) is about 3.16 away, and the entry nearer to it, at (12, 10),
        // names no definition.
        DmzNpcEntity near = Game.npc(12, 12);
        assertEquals(new ResourceLocation("sdu:example_warrior"), near.getDefinitionId());
        assertEquals("Example Warrior", near.m_7770_().getString());
        assertNull(Game.npc(13, 11).getDefinitionId(), "beyond the 3-block radius");
        assertNull(Game.npc(30, 30).getDefinitionId(), "not an sdu:npc placement");
        assertNull(Game.npc(50, 50).getDefinitionId(), "another dimension");
    }
}
