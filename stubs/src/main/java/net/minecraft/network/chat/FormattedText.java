// Stand-in for Minecraft's FormattedText, not the real library.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
