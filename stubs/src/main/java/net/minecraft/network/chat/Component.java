// Stand-in for Minecraft's chat Component: a literal text or a translation key resolved through Language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component extends FormattedText {

    /** The translation key, or null for a literal. */
    String key();

    static Component m_237113_(String text) { return new Plain(text, null); }
    static Component m_237115_(String key) { return new Plain(null, key); }
    static Component m_237119_() { return new Plain("", null); }

    record Plain(String text, String key) implements Component {
        @Override public String getString() {
            return key == null ? text : Language.m_128107_().m_118919_(key, key);
        }
        @Override public String toString() { return getString(); }
    }
}
