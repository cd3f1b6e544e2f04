package net.bravotec.dev.sdu.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A screen laid out in a fixed virtual size (uiW x uiH), centred and scaled to fit the window.
 * Mouse input reaches the widgets in virtual coordinates.
 */
public abstract class ScaledScreen extends Screen {
    protected final int uiWidth;
    protected final int uiHeight;
    protected double guiScale = 1.0;

    protected ScaledScreen(Component title, int uiW, int uiH) {
        super(title);
        this.uiWidth = uiW;
        this.uiHeight = uiH;
    }

    @Override
    protected void m_7856_() {
        // Fits with a small margin; never larger than 1:1.
        guiScale = Math.min(1.0, Math.min((f_96543_ - 8) / (double) uiWidth, (f_96544_ - 8) / (double) uiHeight));
    }

    protected double originX() { return (f_96543_ - uiWidth * guiScale) / 2.0; }
    protected double originY() { return (f_96544_ - uiHeight * guiScale) / 2.0; }

    protected double toVirtualX(double x) { return (x - originX()) / guiScale; }
    protected double toVirtualY(double y) { return (y - originY()) / guiScale; }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        return super.m_6375_(toVirtualX(mx), toVirtualY(my), button);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        return super.m_6348_(toVirtualX(mx), toVirtualY(my), button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return super.m_7979_(toVirtualX(mx), toVirtualY(my), button, dx / guiScale, dy / guiScale);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        return super.m_6050_(toVirtualX(mx), toVirtualY(my), delta);
    }
}
