/*
 * Holds the editable settings of one custom dragon pack and converts them to and from a flat JSON
 * bundle. toBundle writes every field under its own camelCase key, and fromBundle reads them back
 * with the same defaults the field initialisers use, so a missing key yields a fresh instance's
 * value. copy chains the two to get an instance with its own lists. On load, the nested wish set
 * is tagged with the dragon id.
 */
package net.bravotec.dev.sdu.wish;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.GsonHelper;

public class DragonPackData {
    public String id = "";
    public String displayName = "";
    public String resourceNamespace = "acme_dmz_resources";
    public String model = "";
    public float entityWidth = 3.0f;
    public float entityHeight = 17.0f;
    public int wishCount = 1;
    public String ballSet = "";
    public boolean spawningEnabled = true;
    /**
     * Seeded with the overworld, but fromBundle clears it before filling, so a bundle without a
     * dimensions array leaves it empty.
     */
    public final List<String> dimensions = new ArrayList<>(List.of("minecraft:overworld"));
    public int copies = 1;
    public int spawnRange = 1000;
    public int summonRadius = 5;
    public final WishSetData wishes = new WishSetData();

    public String wishScreenId() {
        // A wish count above one selects "porunga"; 1, 0 or a negative count selects "shenron".
        return this.wishCount > 1 ? "porunga" : "shenron";
    }

    public JsonObject toBundle() {
        JsonObject o = new JsonObject();
        o.addProperty("id", this.id);
        o.addProperty("displayName", this.displayName);
        o.addProperty("resourceNamespace", this.resourceNamespace);
        o.addProperty("model", this.model);
        o.addProperty("entityWidth", this.entityWidth);
        o.addProperty("entityHeight", this.entityHeight);
        o.addProperty("wishCount", this.wishCount);
        o.addProperty("ballSet", this.ballSet);
        o.addProperty("spawningEnabled", this.spawningEnabled);
        JsonArray dims = new JsonArray();
        for (String d : this.dimensions) dims.add(d);
        o.add("dimensions", dims);
        o.addProperty("copies", this.copies);
        o.addProperty("spawnRange", this.spawnRange);
        o.addProperty("summonRadius", this.summonRadius);
        // Wishes go out as a bare array; the dragon tag is not stored but restored from id by
        // fromBundle.
        o.add("wishes", this.wishes.toWishArray());
        return o;
    }

    public static DragonPackData fromBundle(JsonObject o) {
        DragonPackData d = new DragonPackData();
        d.id = GsonHelper.m_13851_(o, "id", "");
        d.displayName = GsonHelper.m_13851_(o, "displayName", "");
        d.resourceNamespace = GsonHelper.m_13851_(o, "resourceNamespace", "acme_dmz_resources");
        d.model = GsonHelper.m_13851_(o, "model", "");
        d.entityWidth = GsonHelper.m_13820_(o, "entityWidth", 3.0f);
        d.entityHeight = GsonHelper.m_13820_(o, "entityHeight", 17.0f);
        d.wishCount = GsonHelper.m_13824_(o, "wishCount", 1);
        d.ballSet = GsonHelper.m_13851_(o, "ballSet", "");
        d.spawningEnabled = GsonHelper.m_13855_(o, "spawningEnabled", true);
        d.dimensions.clear();
        // A non-array value is ignored and blank entries are dropped; an element that is not a
        // primitive makes getAsString throw.
        if (o.has("dimensions") && o.get("dimensions").isJsonArray()) {
            for (JsonElement el : o.getAsJsonArray("dimensions")) {
                String s = el.getAsString();
                if (s != null && !s.isBlank()) d.dimensions.add(s);
            }
        }
        d.copies = GsonHelper.m_13824_(o, "copies", 1);
        d.spawnRange = GsonHelper.m_13824_(o, "spawnRange", 1000);
        d.summonRadius = GsonHelper.m_13824_(o, "summonRadius", 5);
        // A missing or non-array value yields an empty wish set.
        JsonArray arr = o.has("wishes") && o.get("wishes").isJsonArray() ? o.getAsJsonArray("wishes") : new JsonArray();
        WishSetData set = WishSetData.fromWishArray(d.id, arr);
        // The parsed wishes are copied into the existing list because the wishes field is final.
        d.wishes.wishes.clear();
        d.wishes.wishes.addAll(set.wishes);
        d.wishes.dragon = d.id;
        return d;
    }

    public DragonPackData copy() {
        // Round-tripping through JSON gives a copy that shares no lists with this instance.
        return fromBundle(toBundle());
    }
}
