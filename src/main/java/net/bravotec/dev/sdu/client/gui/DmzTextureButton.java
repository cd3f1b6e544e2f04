/*
 * Draws a button whose face is one atlas sprite stretched to the button's size, brightens it on
 * hover, centres the label in gold or grey by active state, and runs the given callback when
 * pressed.
 */
package net.bravotec.dev.sdu.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Custom textured button drawing one sprite from a square atlas, with a hover highlight. */
public class DmzTextureButton extends AbstractButton {
    private final ResourceLocation texture;
    /**
     * u and v mark the sprite's top-left pixel; atlas serves as both texture width and height.
     */
    private final int u, v, spriteW, spriteH, atlas;
    private final Runnable onPress;

    public DmzTextureButton(int x, int y, int width, int height, Component label,
                            ResourceLocation texture, int u, int v, int spriteW, int spriteH, int atlas,
                            Runnable onPress) {
        super(x, y, width, height, label);
        this.texture = texture;
        this.u = u; this.v = v; this.spriteW = spriteW; this.spriteH = spriteH; this.atlas = atlas;
        this.onPress = onPress;
    }

    @Override
    public void m_5691_() { onPress.run(); }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A 20 by 20 sprite in a 40 by 20 button is stretched to twice its width.
        g.m_280411_(texture, m_252754_(), m_252907_(), m_5711_(), m_93694_(), u, v, spriteW, spriteH, atlas, atlas);
        if (m_198029_()) g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), 0x33FFFFFF);
        int color = f_93623_ ? 0xFFF6E27A : 0xFF808080;
        // For a 20-pixel-high button the label starts (20 - 8) / 2 = 6 pixels down.
        g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, color);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { this.m_168802_(output); }
}
