package net.bravotec.dev.sdu.client.gui.wish;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.GsonHelper;
import net.bravotec.dev.sdu.client.gui.FieldEditScreen;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.SaveWishPacket;
import net.bravotec.dev.sdu.wish.WishSetData;

/**
 * Edit one dragon's wishes: a name and a command row per wish, a page at a time. Embedded, the
 * set is the dragon editor's own and Back returns there; otherwise Save sends the set to the server.
 */
public class WishSetEditScreen extends FieldEditScreen {
    private static final int UI_W = 300, UI_H = 250;
    /** Two rows per wish between the header (32) and the button row: (250 - 60) / 28 = 6. */
    private static final int PER_PAGE = (UI_H - 60) / (2 * ROW_H);
    private static final Gson GSON = new Gson();

    private final WishSetData set;
    private final boolean embedded;

    public WishSetEditScreen(Screen parent, WishSetData set, boolean embedded) {
        super(Component.m_237115_("gui.sdu.wish_edit.title"), UI_W, UI_H, parent);
        this.set = set;
        this.embedded = embedded;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_(); clearFields();
        headerSubtitle = tr("gui.sdu.wish_edit.subtitle", set.dragon);
        rowY = 32;
        int pages = clampPage(set.wishes.size(), PER_PAGE);
        int end = Math.min(set.wishes.size(), (page + 1) * PER_PAGE);
        for (int i = page * PER_PAGE; i < end; i++) {
            JsonObject w = set.wishes.get(i);
            int index = i;
            // The remove button sits just left of the name field.
            btn(fieldX() - 18, rowY, 14, ROW_H - 2, Component.m_237115_("gui.sdu.wish_edit.remove"), () -> {
                applyFields();
                set.wishes.remove(index);
                m_232761_();
            });
            tf(tr("gui.sdu.wish_edit.name", i + 1), GsonHelper.m_13851_(w, "name", ""), v -> w.addProperty("name", v));
            tf(tr("gui.sdu.wish_edit.command"), GsonHelper.m_13851_(w, "command", ""), v -> w.addProperty("command", v));
        }

        int by = UI_H - 22;
        btn(8, by, 70, 18, Component.m_237115_("gui.sdu.wish_edit.add"), this::add);
        pageButton(82, by, 60, pages);
        if (!embedded) btn(146, by, 70, 18, Component.m_237115_("gui.sdu.btn.save"), this::save);
        btn(UI_W - 78, by, 70, 18, Component.m_237115_("gui.sdu.btn.back"), () -> { applyFields(); back(); });
    }

    private void add() {
        applyFields();
        JsonObject w = new JsonObject();
        w.addProperty("name", "New wish");
        w.addProperty("command", "");
        set.wishes.add(w);
        // Shows the page holding the new wish.
        page = (set.wishes.size() - 1) / PER_PAGE;
        m_232761_();
    }

    private void save() {
        applyFields();
        JsonObject bundle = new JsonObject();
        bundle.addProperty("dragon", set.dragon);
        bundle.add("wishes", set.toWishArray());
        DmzNet.sendToServer(new SaveWishPacket(GSON.toJson(bundle)));
        back();
    }
}
