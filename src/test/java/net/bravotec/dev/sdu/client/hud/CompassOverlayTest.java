package net.bravotec.dev.sdu.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.client.ClientWaypoints;
import net.bravotec.dev.sdu.waypoint.Waypoint;
import standin.Host;

/**
 * Renders the compass HUD from ClientWaypoints for a player facing north. It checks where the
 * facing letters sit, that each waypoint of the current dimension gets a marker, with an edge
 * arrow when the waypoint is behind the player, and that the nearest one is labelled with its
 * distance. With f_92062_ set, or with only waypoints from other dimensions, nothing is drawn.
 * reset clears the waypoints and that flag after each test.
 */
class CompassOverlayTest {
    @TempDir Path dir;
    static final int AHEAD = 0xFF00FF00, BEHIND_RIGHT = 0xFF0000FF, BEHIND_LEFT = 0xFFFF00FF;

    @AfterEach
    void reset() {
        ClientWaypoints.replace(List.of());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
    }

    /** The marker's fills (a 4-row triangle, then the edge arrow's columns): "centre", or "centre>" / "<centre" by the arrow's tip. */
    private static String marker(GuiGraphics g, int color) {
        List<GuiGraphics.Fill> f = g.fills.stream().filter(x -> x.color() == color).toList();
        // The triangle's first fill starts 4 px left of the marker's centre.
        int centre = f.get(0).x1() + 4;
        if (f.size() == 4) return "" + centre;
        assertEquals(7, f.size());
        // An arrow pointing right has its last column further right than an earlier one. Otherwise
        // the arrow points left.
        return f.get(6).x1() > f.get(4).x1() ? centre + ">" : "<" + centre;
    }

    @Test
    void theCompassShowsTheFacingLettersTheMarkersAndTheNearestWaypointOfThisDimension() throws Exception {
        ServerPlayer player = Game.op(dir);
        player.setYRot(180); // north
        double y = player.m_20188_();
        ClientWaypoints.replace(List.of(
                new Waypoint("Cave", "minecraft:the_nether", 1, y, 1, 0xFFFFFFFF),
                new Waypoint("Far", "minecraft:overworld", 30, y, 20, BEHIND_RIGHT),
                new Waypoint("Camp", "minecraft:overworld", 0, y + 9, -12, AHEAD), // 15 away, 12 horizontally
                new Waypoint("Farm", "minecraft:overworld", -30, y, 21, BEHIND_LEFT)));
        // Cave is in the nether, so it is neither marked nor considered for the nearest label.
        GuiGraphics g = Host.renderHud();
        // Centre 213, bar half-width 91; letters are 6 px wide and centred on their bearing.
        assertEquals(List.of("N@210", "E@301", "W@119", "Camp  12m@186"), g.texts.stream().map(t -> t.text() + "@" + t.x()).toList());
        assertEquals("213", marker(g, AHEAD));
        // The waypoints behind the player are drawn with edge arrows: Far toward the right and
        // Farm toward the left.
        assertEquals("304>", marker(g, BEHIND_RIGHT));
        assertEquals("<122", marker(g, BEHIND_LEFT));

        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        GuiGraphics hidden = Host.renderHud();
        assertTrue(hidden.texts.isEmpty() && hidden.fills.isEmpty());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        ClientWaypoints.replace(List.of(new Waypoint("Cave", "minecraft:the_nether", 1, y, 1, 0xFFFFFFFF)));
        GuiGraphics elsewhere = Host.renderHud();
        // Only an other-dimension waypoint remains, so the compass draws nothing at all, not even
        // its letters.
        assertTrue(elsewhere.texts.isEmpty() && elsewhere.fills.isEmpty());
    }
}
