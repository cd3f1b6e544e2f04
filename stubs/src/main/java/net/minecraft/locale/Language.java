// Stand-in for Minecraft's Language: the default instance reads assets/*/lang/en_us.json from the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import standin.Assets;

public abstract class Language {
    private static volatile Language instance;

    public abstract String m_118919_(String key, String defaultValue);
    public abstract boolean m_6722_(String key);
    public abstract boolean m_6627_();
    public abstract FormattedCharSequence m_5536_(FormattedText text);

    public static Language m_128107_() {
        if (instance == null) instance = loadDefault();
        return instance;
    }

    public static void m_128114_(Language language) { instance = language; }

    /**
     * Unlike Minecraft, which reads only the minecraft namespace's en_us.json and logs a bad file,
     * this merges every namespace's en_us.json it finds and throws on one that fails to parse.
     */
    private static Language loadDefault() {
        Map<String, String> table = new HashMap<>();
        new Assets().m_214159_("lang", id -> id.m_135815_().equals("lang/en_us.json")).forEach((id, res) -> {
            try (Reader r = res.m_215508_()) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                throw new IllegalStateException("Bad lang file " + id, e);
            }
        });
        return new Language() {
            @Override public String m_118919_(String key, String defaultValue) { return table.getOrDefault(key, defaultValue); }
            @Override public boolean m_6722_(String key) { return table.containsKey(key); }
            @Override public boolean m_6627_() { return false; }
            @Override public FormattedCharSequence m_5536_(FormattedText text) { return text::getString; }
        };
    }
}
