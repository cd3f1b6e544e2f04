package net.bravotec.dev.sdu.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * A panel of labelled rows (text fields, cycle pickers, multi-picks, toggles) laid out from rowY
 * down. Rows keep their edits until applyFields runs every row's setter.
 */
public abstract class FieldEditScreen extends ScaledScreen {
    protected static final int ROW_H = 14;
    private static final int OPTION_H = 12;

    private final Screen parent;
    private final List<Row> rows = new ArrayList<>();
    /** Option buttons of an open multi-pick; they take clicks before the rows below them. */
    private final List<DmzTextureButton> popup = new ArrayList<>();
    protected int rowY = 32;
    protected String headerSubtitle;
    /** The page shown of a list longer than one page; see clampPage and pageButton. */
    protected int page = 0;

    private static final class Row {
        final String label;
        final int y;
        String tip;
        DmzTextureButton button;
        Runnable apply = () -> {};

        Row(String label, int y) { this.label = label; this.y = y; }
    }

    protected FieldEditScreen(Component title, int uiW, int uiH, Screen parent) {
        super(title, uiW, uiH);
        this.parent = parent;
    }

    /** The left edge of every row's widget; labels sit left of it. */
    protected int fieldX() { return uiWidth * 2 / 5; }

    private int fieldW() { return uiWidth - fieldX() - 14; }

    private Row addRow(String label) {
        Row r = new Row(label, rowY);
        rows.add(r);
        rowY += ROW_H;
        return r;
    }

    protected void tf(String label, String value, Consumer<String> setter) {
        Row r = addRow(label);
        EditBox box = new EditBox(f_96547_, fieldX(), r.y, fieldW(), ROW_H - 2, Component.m_237113_(label));
        // The limit is set first, since setting the value truncates to the current limit.
        box.m_94199_(256);
        box.m_94144_(value == null ? "" : value);
        m_142416_(box);
        r.apply = () -> setter.accept(box.m_94155_());
    }

    /** Each press moves to the next option; a value not in the list shows until then. */
    protected void df(String label, List<String> options, String value, Consumer<String> setter) {
        Row r = addRow(label);
        String[] cur = { value == null ? "" : value };
        r.button = rowButton(r, shown(cur[0]), () -> {
            if (options.isEmpty()) return;
            // indexOf gives -1 for an unlisted value, so it moves to the first option.
            cur[0] = options.get((options.indexOf(cur[0]) + 1) % options.size());
            r.button.m_93666_(Component.m_237113_(shown(cur[0])));
        });
        r.apply = () -> setter.accept(cur[0]);
    }

    /** The row button opens a list of the options, each toggled on or off by a press. */
    protected void dfMulti(String label, List<String> options, List<String> selected, Consumer<List<String>> setter) {
        Row r = addRow(label);
        // A copy, so a setter that clears and refills the original list still gets the picks.
        List<String> picked = new ArrayList<>(selected);
        r.button = rowButton(r, multiLabel(picked), () -> openPopup(r, options, picked));
        r.apply = () -> setter.accept(new ArrayList<>(picked));
    }

    /** Runs toggle at once on each press; the button shows the new state. */
    protected void bf(String label, boolean value, Runnable toggle) {
        Row r = addRow(label);
        boolean[] on = { value };
        r.button = rowButton(r, onOff(on[0]), () -> {
            on[0] = !on[0];
            toggle.run();
            r.button.m_93666_(Component.m_237113_(onOff(on[0])));
        });
    }

    /** Hover text of the last added row. */
    protected void tip(String text) {
        if (!rows.isEmpty()) rows.get(rows.size() - 1).tip = text;
    }

    protected DmzTextureButton btn(int x, int y, int w, int h, Component label, Runnable onPress) {
        return m_142416_(button(x, y, w, h, label, onPress));
    }

    /** Sets the subtitle, adds one button per tab (the selected one inactive) and returns the first row's y. */
    protected int buildTabHeader(String subtitle, List<String> tabs, int selected, IntConsumer onSelect) {
        headerSubtitle = subtitle;
        int n = Math.max(1, tabs.size());
        int w = (uiWidth - 28 - 4 * (n - 1)) / n;
        for (int i = 0; i < tabs.size(); i++) {
            int tab = i;
            btn(14 + i * (w + 4), 32, w, ROW_H, Component.m_237113_(tabs.get(i)), () -> onSelect.accept(tab))
                    .f_93623_ = i != selected;
        }
        return 32 + ROW_H + 6;
    }

    /** The number of pages items fill; page is kept inside it, since a removal can leave it past the end. */
    protected int clampPage(int items, int perPage) {
        int pages = Math.max(1, (items + perPage - 1) / perPage);
        page = Math.min(page, pages - 1);
        return pages;
    }

    /** With more than one page, one button steps through them, wrapping back to the first; edits are kept. */
    protected void pageButton(int x, int y, int w, int pages) {
        if (pages < 2) return;
        btn(x, y, w, 18, Component.m_237113_(tr("gui.sdu.wish_edit.page", page + 1, pages)), () -> {
            applyFields();
            page = (page + 1) % pages;
            m_232761_();
        });
    }

    protected void clearFields() {
        rows.clear();
        popup.clear();
    }

    /** Runs every row's setter with its current value; toggles have already applied theirs. */
    protected void applyFields() {
        for (Row r : rows) r.apply.run();
    }

    protected void back() { f_96541_.m_91152_(parent); }

    protected String tr(String key, Object... args) { return I18n.m_118938_(key, args); }

    protected List<String> trAll(String[] keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) out.add(tr(k));
        return out;
    }

    protected static int parseI(String s, int fallback) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return fallback; }
    }

    protected static double parseD(String s, double fallback) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    protected static String intStr(int i) { return Integer.toString(i); }

    /** Whole numbers without ".0"; a widened float prints as the float did (0.1f gives "0.1"). */
    protected static String dbl(double d) {
        if (d == Math.floor(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return (double) (float) d == d ? Float.toString((float) d) : Double.toString(d);
    }

    private DmzTextureButton button(int x, int y, int w, int h, Component label, Runnable onPress) {
        return new DmzTextureButton(x, y, w, h, label, DmzTextures.MENU_BIG, 142, 0, 79, 21, 256, onPress);
    }

    private DmzTextureButton rowButton(Row r, String text, Runnable onPress) {
        return btn(fieldX(), r.y, fieldW(), ROW_H - 2, Component.m_237113_(text), onPress);
    }

    private String shown(String v) { return v.isBlank() ? tr("gui.sdu.field.none") : v; }

    private String onOff(boolean on) { return tr(on ? "gui.sdu.field.on" : "gui.sdu.field.off"); }

    private String multiLabel(List<String> picked) {
        String s = String.join(", ", picked);
        if (s.isEmpty()) return tr("gui.sdu.field.none");
        // Too long for the button: show the count instead.
        return f_96547_.m_92895_(s) > fieldW() - 8 ? tr("gui.sdu.field.n_selected", picked.size()) : s;
    }

    /** Rebuilt after each toggle so the marks follow the picks. */
    private void openPopup(Row r, List<String> options, List<String> picked) {
        popup.clear();
        int h = options.size() * OPTION_H;
        // Opens below the row, or above it when it would leave the panel.
        int y = r.y + ROW_H + h > uiHeight ? r.y - h : r.y + ROW_H;
        for (int i = 0; i < options.size(); i++) {
            String o = options.get(i);
            popup.add(button(fieldX(), y + i * OPTION_H, fieldW(), OPTION_H,
                    Component.m_237113_((picked.contains(o) ? "[x] " : "[ ] ") + o), () -> {
                if (!picked.remove(o)) picked.add(o);
                r.button.m_93666_(Component.m_237113_(multiLabel(picked)));
                openPopup(r, options, picked);
            }));
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (popup.isEmpty()) return super.m_6375_(mx, my, button);
        for (DmzTextureButton b : List.copyOf(popup)) {
            if (b.m_6375_(toVirtualX(mx), toVirtualY(my), button)) return true;
        }
        // A click anywhere else only closes the list.
        popup.clear();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_85837_(this.originX(), this.originY(), 0);
        pose.m_85841_((float) this.guiScale, (float) this.guiScale, 1.0F);

        DmzTextures.panel(graphics, 0, 0, uiWidth, uiHeight);
        graphics.m_280653_(this.f_96547_, this.f_96539_, uiWidth / 2, 10, 0xFFF6E27A);
        if (headerSubtitle != null && !headerSubtitle.isEmpty()) {
            graphics.m_280137_(this.f_96547_, headerSubtitle, uiWidth / 2, 20, 0xFFAAAAAA);
        }
        for (Row r : rows) graphics.m_280056_(this.f_96547_, r.label, 14, r.y + (ROW_H - 10) / 2, 0xFFE0E0E0, false);

        int vx = (int) Math.round(toVirtualX(mouseX));
        int vy = (int) Math.round(toVirtualY(mouseY));
        super.m_88315_(graphics, vx, vy, partialTick);
        for (DmzTextureButton b : popup) b.m_88315_(graphics, vx, vy, partialTick);

        if (popup.isEmpty() && vx >= 0 && vx < uiWidth) {
            for (Row r : rows) {
                if (r.tip != null && vy >= r.y && vy < r.y + ROW_H) drawTip(graphics, r.tip, vx, vy);
            }
        }
        pose.m_85849_();
    }

    /** Word-wrapped to 180 wide, kept inside the panel where it fits. */
    private void drawTip(GuiGraphics g, String text, int mx, int my) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && f_96547_.m_92895_(next) > 180) { lines.add(line); line = word; }
            else line = next;
        }
        lines.add(line);
        int w = 0;
        for (String l : lines) w = Math.max(w, f_96547_.m_92895_(l));
        int x = Math.max(2, Math.min(mx + 8, uiWidth - w - 6));
        int y = my + 12;
        g.m_280509_(x - 3, y - 3, x + w + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) g.m_280056_(f_96547_, lines.get(i), x, y + i * 10, 0xFFFFFFFF, false);
    }
}
