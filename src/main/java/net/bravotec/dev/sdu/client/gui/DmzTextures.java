package net.bravotec.dev.sdu.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** The mod's two 256x256 GUI atlases and the panel drawn from them. */
public final class DmzTextures {
    public static final ResourceLocation MENU_BIG = new ResourceLocation("sdu", "textures/gui/menu_big.png");
    public static final ResourceLocation MENU_SMALL = new ResourceLocation("sdu", "textures/gui/menu_small.png");

    private DmzTextures() {}

    /** The big atlas's panel sprite (141 x 213 at 0,0) stretched over the given box. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280411_(MENU_BIG, x, y, w, h, 0f, 0f, 141, 213, 256, 256);
    }
}
