package net.bravotec.dev.sdu.client;

import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Delegates to another Language, but serves override values for keys present
 *  in the overrides map. Other keys fall through to the delegate. */
public class OverlayLanguage extends Language {
    final Language delegate;
    private final Map<String, String> overrides;

    public OverlayLanguage(Language delegate, Map<String, String> overrides) {
        this.delegate = delegate;
        this.overrides = overrides;
    }

    @Override
    public String m_118919_(String key, String defaultValue) {
        // An override wins even when the delegate also has the key. A key mapped to null counts as
        // absent and falls through.
        String v = overrides.get(key);
        return v != null ? v : delegate.m_118919_(key, defaultValue);
    }

    @Override
    public boolean m_6722_(String key) {
        return overrides.containsKey(key) || delegate.m_6722_(key);
    }

    /**
     * The remaining methods go straight to the delegate. Overrides affect only string lookup and
     * key presence.
     */
    @Override
    public boolean m_6627_() { return delegate.m_6627_(); }

    @Override
    public FormattedCharSequence m_5536_(FormattedText text) {
        return delegate.m_5536_(text);
    }
}
