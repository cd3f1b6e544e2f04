package net.bravotec.dev.sdu.wish;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.GsonHelper;

/** One dragon's wishes, each kept as its raw JSON object. */
public class WishSetData {
    public String dragon = "";
    public final List<JsonObject> wishes = new ArrayList<>();

    /** Copies, so the array can be changed without touching this set. */
    public JsonArray toWishArray() {
        JsonArray arr = new JsonArray();
        for (JsonObject w : wishes) arr.add(w.deepCopy());
        return arr;
    }

    /** Non-object entries are skipped; objects are deep-copied. */
    public static WishSetData fromWishArray(String dragon, JsonArray arr) {
        WishSetData set = new WishSetData();
        set.dragon = dragon;
        for (JsonElement el : arr) {
            if (el.isJsonObject()) set.wishes.add(el.getAsJsonObject().deepCopy());
        }
        return set;
    }

    /** Reads {"dragon": ..., "wishes": [...]}; a missing or blank dragon is rejected. */
    public static WishSetData fromBundle(JsonObject o) {
        String dragon = o == null ? "" : GsonHelper.m_13851_(o, "dragon", "");
        if (dragon.isBlank()) throw new IllegalArgumentException("Wish bundle has no dragon");
        JsonArray arr = o.has("wishes") && o.get("wishes").isJsonArray() ? o.getAsJsonArray("wishes") : new JsonArray();
        return fromWishArray(dragon, arr);
    }
}
