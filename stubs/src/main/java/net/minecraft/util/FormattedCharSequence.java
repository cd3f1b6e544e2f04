// Stand-in for Minecraft's FormattedCharSequence (text in display order), not the real library.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
