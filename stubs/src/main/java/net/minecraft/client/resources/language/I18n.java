// Stand-in for Minecraft's I18n: formats a translated string from the current Language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public final class I18n {
    private I18n() {}

    public static String m_118938_(String key, Object... args) {
        String pattern = Language.m_128107_().m_118919_(key, key);
        try { return String.format(pattern, args); } catch (Exception e) { return "Format error: " + pattern; }
    }
}
