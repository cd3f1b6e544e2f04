/*
 * Keeps a picked index into a fixed option list, plus the indices of the options that match the
 * search, which the owning screen queries for hits, scrolling and drawing. Typing or backspacing
 * rebuilds that match list through filter, which also resets the scroll. The screen decides
 * whether the list is open and passes that to renderHeader. rowAt, scrollbarAt and the drag
 * methods measure against the list area under the header.
 */
package net.bravotec.dev.sdu.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A dropdown drawn and driven by its screen: a header showing the pick and, while open, a list of
 * up to {@link #VISIBLE} rows under it with a draggable scrollbar. A searchable one filters its
 * rows by typed text. Rows are reported by their index in the full option list.
 */
public class DmzDropdown {
    private static final int VISIBLE = 6;
    private static final int ROW_H = 12;
    private static final int BAR_W = 5;

    private final int x, y, w, h;
    private final List<Component> options;
    private int index;
    private boolean searchable;
    private String search = "";
    /**
     * Indices into options, in option order, of the entries matching search; scroll and rows count
     * positions in this list.
     */
    private List<Integer> shown = new ArrayList<>();
    /**
     * The first visible position in shown, from 0 to maxScroll.
     */
    private int scroll;
    private boolean dragging;

    public DmzDropdown(int x, int y, int w, int h, List<Component> options, int index) {
        this.x = x; this.y = y; this.w = w; this.h = h;
        this.options = options;
        // An out-of-range index (e.g. from a bad ordinal) shows the first option.
        this.index = index >= 0 && index < options.size() ? index : 0;
        resetSearch();
    }

    public DmzDropdown searchable() { this.searchable = true; return this; }
    public boolean isSearchable() { return searchable; }
    public int getIndex() { return index; }
    /**
     * Out-of-range options are ignored, so index always stays a valid pick.
     */
    public void select(int option) { if (option >= 0 && option < options.size()) index = option; }

    public void resetSearch() {
        search = "";
        filter();
    }

    private void filter() {
        shown = new ArrayList<>();
        String needle = search.toLowerCase(Locale.ROOT);
        for (int i = 0; i < options.size(); i++) {
            // A case-insensitive substring test, so an empty search keeps every option.
            if (options.get(i).getString().toLowerCase(Locale.ROOT).contains(needle)) shown.add(i);
        }
        scroll = 0;
    }

    private int listTop() { return y + h; }
    private int rows() { return Math.min(VISIBLE, shown.size()); }
    /**
     * For example, 10 matches give 4, so the last view shows positions 4..9; 6 or fewer matches
     * give 0 and no scrollbar.
     */
    private int maxScroll() { return Math.max(0, shown.size() - VISIBLE); }

    public boolean headerContains(double mx, double my) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    public boolean scrollbarAt(double mx, double my) {
        return maxScroll() > 0 && mx >= x + w - BAR_W && mx < x + w && my >= listTop() && my < listTop() + rows() * ROW_H;
    }

    /** The option index of the list row under the point, or -1. */
    public int rowAt(double mx, double my) {
        // Points over the scrollbar column, when one is drawn, count as no row.
        if (mx < x || mx >= x + w - (maxScroll() > 0 ? BAR_W : 0) || my < listTop()) return -1;
        int row = (int) ((my - listTop()) / ROW_H);
        // Points below the last drawn row give -1: with 3 matches, a point 40 below the list top
        // is row 3, which is not shown.
        return row < rows() ? shown.get(scroll + row) : -1;
    }

    public void beginDrag(double my) { dragging = true; dragTo(my); }
    public boolean isDragging() { return dragging; }
    public void endDrag() { dragging = false; }

    public void dragTo(double my) {
        // Maps the pointer's height in the track to 0..1. With 10 matches the track is 72 high, so
        // a point 36 below the top gives 0.5 and scroll round(0.5 * 4) = 2.
        float f = (float) ((my - listTop()) / (rows() * ROW_H));
        scroll = Math.round(Mth.m_14036_(f, 0f, 1f) * maxScroll());
    }

    public void scroll(double delta) {
        // Moves one row per wheel event whatever the delta's size. A positive delta moves toward
        // row 0, and the clamp keeps the result in 0..maxScroll.
        scroll = (int) Mth.m_14036_((float) (scroll - Math.signum(delta)), 0f, maxScroll());
    }

    public void charTyped(char c) {
        // Control characters are ignored; only printable input extends the search.
        if (c < ' ') return;
        search += c;
        filter();
    }

    /** Backspace edits the search; Up and Down scroll. */
    public boolean keyPressed(int keyCode) {
        switch (keyCode) {
            case 259 -> {
                // Returning false leaves the key for the screen to handle.
                if (!searchable || search.isEmpty()) return false;
                search = search.substring(0, search.length() - 1);
                filter();
            }
            // scroll(-1) adds one to the offset and shows later options; 265 does the reverse.
            case 264 -> scroll(-1);
            case 265 -> scroll(1);
            default -> { return false; }
        }
        return true;
    }

    public void renderHeader(GuiGraphics g, Font font, int mx, int my, boolean open) {
        g.m_280411_(DmzTextures.MENU_BIG, x, y, w, h, 142f, 0f, 79, 21, 256, 256);
        // While open, a searchable header shows the typed text with a trailing underscore instead
        // of the pick.
        String text = open && searchable ? search + "_" : options.isEmpty() ? "" : options.get(index).getString();
        g.m_280056_(font, fit(font, text, w - 16), x + 5, y + (h - 8) / 2, 0xFFFFFF, false);
        g.m_280056_(font, open ? "\u25b2" : "\u25bc", x + w - 10, y + (h - 8) / 2, 0xFFF6E27A, false);
    }

    public void renderList(GuiGraphics g, Font font, int mx, int my) {
        int top = listTop();
        // The backdrop is kept at least one row high, so a filter with no matches still shows a
        // strip.
        g.m_280509_(x, top, x + w, top + Math.max(1, rows()) * ROW_H, 0xF0101018);
        int hovered = rowAt(mx, my);
        for (int r = 0; r < rows(); r++) {
            int option = shown.get(scroll + r);
            int ry = top + r * ROW_H;
            if (option == hovered) g.m_280509_(x, ry, x + w, ry + ROW_H, 0x40FFFFFF);
            int color = option == index ? 0xFFF6E27A : 0xFFCFE8B0;
            g.m_280056_(font, fit(font, options.get(option).getString(), w - 10), x + 3, ry + 2, color, false);
        }
        if (maxScroll() > 0) {
            int trackH = rows() * ROW_H;
            // The thumb's size is the visible share of the track, at least 6: with 12 matches, 72
            // * 6 / 12 = 36.
            int thumbH = Math.max(6, trackH * VISIBLE / shown.size());
            // The thumb moves down the spare track in step with scroll: with 36 spare pixels and
            // maxScroll 6, scroll 3 puts it 18 down.
            int thumbY = top + (trackH - thumbH) * scroll / maxScroll();
            g.m_280509_(x + w - BAR_W, top, x + w, top + trackH, 0xFF303040);
            g.m_280509_(x + w - BAR_W, thumbY, x + w, thumbY + thumbH, 0xFFA0A0B0);
        }
    }

    private static String fit(Font font, String s, int width) {
        if (font.m_92895_(s) <= width) return s;
        while (!s.isEmpty() && font.m_92895_(s + "..") > width) s = s.substring(0, s.length() - 1);
        return s + "..";
    }
}
