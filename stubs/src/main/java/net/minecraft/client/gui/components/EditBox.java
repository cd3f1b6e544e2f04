// Stand-in for Minecraft's EditBox: a one-line text field (typing appends, Backspace deletes).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String m_94155_() { return value; }
    public void m_94182_(boolean bordered) { this.bordered = bordered; }
    public void m_94202_(int color) { this.textColor = color; }

    public void m_94199_(int max) {
        maxLength = max;
        if (value.length() > max) value = value.substring(0, max);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!isFocused() || c < ' ' || c == '\u00a7' || c == 127 || value.length() >= maxLength) return false;
        value += c;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Only the outer border fill is recorded, whereas Minecraft then fills the inside black
        // before drawing the text.
        if (bordered) g.m_280509_(m_252754_() - 1, m_252907_() - 1, m_252754_() + width + 1, m_252907_() + height + 1, 0xFFA0A0A0);
        g.m_280056_(font, value, m_252754_() + (bordered ? 4 : 0), m_252907_() + (bordered ? (height - 8) / 2 : 0), textColor, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) { output.add("title", Component.m_237113_(value)); }
}
