// Stand-in for Minecraft's Font: fixed-width, 6 pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.replaceAll("\u00a7.", "").length() * 6; }
}
