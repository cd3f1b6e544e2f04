/*
 * Draws a compass strip at the top centre of the HUD, exposed through COMPASS, but only while
 * ClientWaypoints holds waypoints in the player's current dimension. render filters the waypoints
 * by dimension and draws the backdrop, the cardinal letters, the 45° ticks and the centre caret.
 * It then places one coloured marker per waypoint and labels the nearest one below the strip.
 * Every bearing becomes an x offset the same way: the yaw difference from the player is wrapped,
 * and ±90° maps linearly onto ±half the bar width.
 */
package net.bravotec.dev.sdu.client.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.bravotec.dev.sdu.client.ClientWaypoints;
import net.bravotec.dev.sdu.waypoint.Waypoint;

public final class CompassOverlay {

    public static final IGuiOverlay COMPASS = CompassOverlay::render;

    private static final float HALF_FOV_DEG = 90f; // ±90° columns map to the bar half-width

    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 13;
    private static final int TOP_MARGIN = 4;

    private CompassOverlay() {}

    private static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        // Only waypoints that exist in the dimension the player is currently in.
        String dim = mc.f_91074_.m_9236_().m_46472_().m_135782_().toString();
        List<Waypoint> here = new ArrayList<>();
        for (Waypoint w : ClientWaypoints.all()) {
            if (dim.equals(w.dim)) here.add(w);
        }
        if (here.isEmpty()) return;

        Font font = mc.f_91062_;

        double px = mc.f_91074_.m_20185_();
        double py = mc.f_91074_.m_20188_();
        double pz = mc.f_91074_.m_20189_();
        float playerYaw = mc.f_91074_.m_146908_(); // 0 = South(+Z), increases to the west

        // The bar is centred on the screen; for example, screenW 427 gives cx 213 and barLeft 213
        // - 91 = 122.
        int cx = screenW / 2;
        int barLeft = cx - BAR_WIDTH / 2;
        int barTop = TOP_MARGIN;
        int barBottom = barTop + BAR_HEIGHT;
        int halfW = BAR_WIDTH / 2;

        // Backdrop strip — only drawn while waypoints exist, so it never clutters the plain HUD.
        g.m_280509_(barLeft - 1, barTop - 1, barLeft + BAR_WIDTH + 1, barBottom + 1, 0x90000000);
        g.m_280509_(barLeft, barTop, barLeft + BAR_WIDTH, barBottom, 0x60000000);

        // Cardinal labels + faint 45° ticks for orientation.
        drawCardinal(g, font, "N", 180f, playerYaw, cx, halfW, barTop, 0xFFFF6060);
        drawCardinal(g, font, "E", 270f, playerYaw, cx, halfW, barTop, 0xFFBFC7D5);
        drawCardinal(g, font, "S", 0f, playerYaw, cx, halfW, barTop, 0xFFBFC7D5);
        drawCardinal(g, font, "W", 90f, playerYaw, cx, halfW, barTop, 0xFFBFC7D5);
        for (float tickYaw : new float[]{45f, 135f, 225f, 315f}) {
            drawTick(g, tickYaw, playerYaw, cx, halfW, barTop, barBottom);
        }

        // Center caret anchoring the "facing" point.
        g.m_280509_(cx, barTop - 2, cx + 1, barBottom + 2, 0xFFFFFFFF);

        // Nearest is chosen by full 3D squared distance, which avoids a square root per waypoint,
        // while the label below shows only horizontal distance.
        Waypoint nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        for (Waypoint w : here) {
            double dx = w.x - px;
            double dy = w.y - py;
            double dz = w.z - pz;
            double distSq = dx * dx + dy * dy + dz * dz;
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = w;
            }

            // World bearing to the waypoint, in Minecraft yaw convention
            // (0 = South(+Z), 90 = West(-X), 180 = North(-Z), 270 = East(+X)).
            float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            // The delta is wrapped into -180..180, so the edge test and the clamp work across the
            // 0/360 seam. For example, with yaw 0 facing south, a waypoint due east has atan2(-10,
            // 0) = -90°. That delta of -90 puts mx at cx - 91, the left edge.
            float delta = Mth.m_14177_(targetYaw - playerYaw);
            boolean offEdge = Math.abs(delta) > HALF_FOV_DEG;
            float clamped = Mth.m_14036_(delta, -HALF_FOV_DEG, HALF_FOV_DEG);
            // Off-screen bearings stick to the nearest edge instead of vanishing. For example,
            // delta 45 gives cx + round(0.5 * 91) = cx + 46, and delta -120 is clamped to -90,
            // giving cx - 91.
            int mx = cx + Math.round((clamped / HALF_FOV_DEG) * halfW);
            drawMarker(g, mx, barTop, barBottom, w.color, offEdge, delta > 0f);
        }

        // Name + distance of the closest waypoint beneath the strip.
        if (nearest != null) {
            double hdx = nearest.x - px;
            double hdz = nearest.z - pz;
            // Only x and z count here, so a waypoint straight above or below reads as 0m.
            int dist = (int) Math.round(Math.sqrt(hdx * hdx + hdz * hdz));
            // A blank name falls back to "Waypoint", so the label never starts with just the
            // distance.
            String label = (nearest.name.isBlank() ? "Waypoint" : nearest.name) + "  " + dist + "m";
            g.m_280137_(font, label, cx, barBottom + 3, nearest.color);
        }
    }

    private static void drawCardinal(GuiGraphics g, Font font, String letter, float bearing, float playerYaw,
                                     int cx, int halfW, int barTop, int color) {
        // Unlike waypoint markers, cardinal letters are hidden outside ±90° rather than clamped to
        // the edge, and the letter width is halved to centre the glyph on its bearing.
        float delta = Mth.m_14177_(bearing - playerYaw);
        if (Math.abs(delta) > HALF_FOV_DEG) return;
        int x = cx + Math.round((delta / HALF_FOV_DEG) * halfW);
        g.m_280056_(font, letter, x - font.m_92895_(letter) / 2, barTop + 3, color, false);
    }

    private static void drawTick(GuiGraphics g, float bearing, float playerYaw, int cx, int halfW, int barTop,
                                 int barBottom) {
        float delta = Mth.m_14177_(bearing - playerYaw);
        if (Math.abs(delta) > HALF_FOV_DEG) return;
        int x = cx + Math.round((delta / HALF_FOV_DEG) * halfW);
        g.m_280509_(x, barBottom - 3, x + 1, barBottom, 0x80FFFFFF);
    }

    private static void drawMarker(GuiGraphics g, int x, int barTop, int barBottom, int color, boolean offEdge,
                                   boolean rightSide) {
        int top = barTop - 2;
        // Downward triangle, built row by row.
        for (int i = 0; i < 4; i++) {
            int half = 4 - i;
            g.m_280509_(x - half, top + i, x + half + 1, top + i + 1, color);
        }
        if (offEdge) {
            // Little arrow pointing toward the waypoint, drawn at the edge the marker is clamped to.
            int ay = (barTop + barBottom) / 2;
            int dir = rightSide ? 1 : -1;
            // The arrow is drawn as three columns of height 5, 3 and 1, tapering outward. For a
            // left-clamped marker, dir is -1 and the columns sit at x+3, x+2 and x+1, so the tip
            // points left, away from the bar.
            int ax = rightSide ? x - 3 : x + 3;
            for (int i = 0; i < 3; i++) {
                g.m_280509_(ax + dir * i, ay - (2 - i), ax + dir * i + 1, ay + (2 - i) + 1, color);
            }
        }
    }
}
