// Stand-in for Minecraft's AbstractButton: a click or Enter/Space presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override public void onClick(double mx, double my) { m_5691_(); }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93623_ || !isFocused() || (keyCode != 257 && keyCode != 32)) return false;
        m_5691_();
        return true;
    }

    protected void m_168802_(NarrationElementOutput output) { output.add("title", m_6035_()); }
}
