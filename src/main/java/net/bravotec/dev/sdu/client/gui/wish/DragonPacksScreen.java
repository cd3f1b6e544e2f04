package net.bravotec.dev.sdu.client.gui.wish;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.bravotec.dev.sdu.client.gui.FieldEditScreen;
import net.bravotec.dev.sdu.wish.DragonPackData;
import net.bravotec.dev.sdu.wish.DragonPackFileManager;

/**
 * The custom dragon packs, a row each: the row opens the dragon editor, Wishes beside it the pack's
 * own wish editor. Client features open only in single-player here, so the packs are read through
 * the integrated server, whose game folder is the one they are written to.
 */
public class DragonPacksScreen extends FieldEditScreen {
    private static final int UI_W = 300, UI_H = 250;
    /** Rows between the header (32) and the button row: (250 - 60) / 14 = 13. */
    private static final int PER_PAGE = (UI_H - 60) / ROW_H;

    public DragonPacksScreen(Screen parent) {
        super(Component.m_237115_("gui.sdu.dragon_packs.title"), UI_W, UI_H, parent);
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new DragonPacksScreen(null));
    }

    @Override
    protected void m_7856_() {
        // Read again on each init, so a pack saved or deleted in the editor shows on return.
        super.m_7856_(); clearFields();
        List<DragonPackData> packs = DragonPackFileManager.loadAll(f_96541_.m_91092_());
        int pages = clampPage(packs.size(), PER_PAGE);
        int y = 32;
        for (DragonPackData pack : packs.subList(page * PER_PAGE, Math.min(packs.size(), (page + 1) * PER_PAGE))) {
            btn(14, y, UI_W - 106, ROW_H - 2, Component.m_237113_(pack.displayName),
                    () -> f_96541_.m_91152_(new DragonEditScreen(this, pack)));
            btn(UI_W - 88, y, 74, ROW_H - 2, Component.m_237115_("gui.sdu.dragon_packs.wishes"),
                    () -> f_96541_.m_91152_(new WishSetEditScreen(this, pack.wishes, false)));
            y += ROW_H;
        }
        int by = UI_H - 22;
        btn(8, by, 90, 18, Component.m_237115_("gui.sdu.dragon_packs.new"),
                () -> f_96541_.m_91152_(new DragonEditScreen(this, new DragonPackData())));
        pageButton(104, by, 90, pages);
        btn(UI_W - 98, by, 90, 18, Component.m_237115_("gui.sdu.btn.back"), this::back);
    }
}
