// Stand-in for Minecraft's GsonHelper: typed JSON member reads, with or without a default.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement member(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A JSON null counts as missing, so the default applies; Minecraft's reads throw on a null
        // member.
        return e == null || e.isJsonNull() ? null : e;
    }

    private static JsonElement required(JsonObject o, String key) {
        JsonElement e = member(o, key);
        if (e == null) throw new JsonSyntaxException("Missing " + key);
        return e;
    }

    private static JsonElement primitive(JsonElement e, String key, String what) {
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a " + what);
        return e;
    }

    public static String m_13851_(JsonObject o, String key, String def) {
        JsonElement e = member(o, key);
        return e == null ? def : primitive(e, key, "string").getAsString();
    }

    public static float m_13820_(JsonObject o, String key, float def) {
        JsonElement e = member(o, key);
        // Any primitive is accepted and converted by Gson, so a string "2" reads as 2; Minecraft
        // requires a JSON number.
        return e == null ? def : primitive(e, key, "float").getAsFloat();
    }

    public static int m_13824_(JsonObject o, String key, int def) {
        JsonElement e = member(o, key);
        return e == null ? def : primitive(e, key, "int").getAsInt();
    }

    public static double m_144742_(JsonObject o, String key, double def) {
        JsonElement e = member(o, key);
        return e == null ? def : primitive(e, key, "double").getAsDouble();
    }

    public static boolean m_13855_(JsonObject o, String key, boolean def) {
        JsonElement e = member(o, key);
        return e == null ? def : primitive(e, key, "boolean").getAsBoolean();
    }

    public static JsonObject m_13841_(JsonObject o, String key, JsonObject def) {
        JsonElement e = member(o, key);
        return e == null ? def : m_13918_(e, key);
    }

    public static String m_13906_(JsonObject o, String key) {
        return primitive(required(o, key), key, "string").getAsString();
    }

    public static JsonObject m_13930_(JsonObject o, String key) { return m_13918_(required(o, key), key); }

    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = required(o, key);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray");
        return e.getAsJsonArray();
    }

    public static JsonObject m_13918_(JsonElement e, String what) {
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + what + " to be a JsonObject");
        return e.getAsJsonObject();
    }

    public static JsonObject m_13859_(Reader reader) { return m_13918_(JsonParser.parseReader(reader), "root"); }
}
