package net.bravotec.dev.sdu.npc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.ability.NpcAbility;
import net.bravotec.dev.sdu.network.NpcConfigData;

/**
 * A reusable, world-independent NPC blueprint: display name, model, behaviour, Ki attack, abilities,
 * stats and idle animation. Persisted as JSON in {@code config/sdu/npcs/<id>.json}; placed NPCs
 * can reference a definition via {@code sdu_definition} in placements.json. Values are held in a
 * {@link NpcConfigData}.
 */
public class NpcDefinition {

    /**
     * The id path also names the file the definition is saved to, as <path>.json.
     */
    public final ResourceLocation id;
    public final NpcConfigData config;

    public NpcDefinition(ResourceLocation id, NpcConfigData config) {
        this.id = id;
        this.config = config;
    }

    /** Display name; falls back to the id path when no display name is set. */
    public String displayName() {
        return (config.displayName == null || config.displayName.isBlank())
                ? id.m_135815_() : config.displayName;
    }

    /** Serialise to a human-editable JSON object. Values use names (enum, ability set) for readability. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        // Nulls are written as the same values fromJson falls back to, so the JSON never holds a
        // null.
        o.addProperty("name", config.displayName == null ? "" : config.displayName);
        o.addProperty("model", config.modelId == null ? "sdu:default" : config.modelId);
        // Enums are stored by name, not ordinal, so reordering NpcBehavior or KiAttack constants
        // does not change what existing files mean.
        o.addProperty("behavior", NpcBehavior.byId(config.behavior).name());
        o.addProperty("ki_attack", KiAttack.byId(config.kiAttack).name());
        o.addProperty("idle_animation", config.idleAnim == null ? "" : config.idleAnim);

        JsonArray abilities = new JsonArray();
        // Expands the bitmask into names in NpcAbility declaration order. Only set bits appear, so
        // a zero mask writes an empty array.
        for (NpcAbility a : NpcAbility.values()) if (a.in(config.abilities)) abilities.add(a.name());
        o.add("abilities", abilities);

        JsonObject stats = new JsonObject();
        stats.addProperty("max_health", config.maxHealth);
        stats.addProperty("move_speed", config.moveSpeed);
        stats.addProperty("attack_damage", config.attackDamage);
        stats.addProperty("ki_power", config.kiPower);
        stats.addProperty("defense", config.defense);
        stats.addProperty("scale", config.scale);
        o.add("stats", stats);
        return o;
    }

    /** Parse from the JSON written by {@link #toJson()}; tolerant of missing/partial fields. */
    public static NpcDefinition fromJson(ResourceLocation id, JsonObject o) {
        NpcConfigData c = new NpcConfigData();
        c.displayName = GsonHelper.m_13851_(o, "name", "");
        c.modelId = GsonHelper.m_13851_(o, "model", "sdu:default");
        // Names match regardless of case. An unknown name falls back to PASSIVE or NONE instead of
        // failing the load.
        c.behavior = enumOrdinal(NpcBehavior.class, GsonHelper.m_13851_(o, "behavior", "PASSIVE"), NpcBehavior.PASSIVE.ordinal());
        c.kiAttack = enumOrdinal(KiAttack.class, GsonHelper.m_13851_(o, "ki_attack", "NONE"), KiAttack.NONE.ordinal());
        c.idleAnim = GsonHelper.m_13851_(o, "idle_animation", "");

        // Each recognised name ORs in its bit, so duplicates are harmless and an absent array
        // means no abilities.
        int mask = 0;
        if (o.has("abilities")) {
            for (JsonElement el : GsonHelper.m_13933_(o, "abilities")) {
                // Upper-cased so a hand-written "regen" still matches REGEN.
                try { mask |= NpcAbility.valueOf(el.getAsString().toUpperCase(Locale.ROOT)).bit(); }
                catch (IllegalArgumentException ignored) { /* skip unknown ability names */ }
            }
        }
        c.abilities = mask;

        JsonObject stats = GsonHelper.m_13841_(o, "stats", new JsonObject());
        c.maxHealth = GsonHelper.m_13820_(stats, "max_health", 20F);
        c.moveSpeed = GsonHelper.m_13820_(stats, "move_speed", 0.25F);
        c.attackDamage = GsonHelper.m_13820_(stats, "attack_damage", 3F);
        c.kiPower = GsonHelper.m_13820_(stats, "ki_power", 0F);
        c.defense = GsonHelper.m_13820_(stats, "defense", 0F);
        c.scale = GsonHelper.m_13820_(stats, "scale", 1F);
        return new NpcDefinition(id, c);
    }

    /**
     * Turns a name into the ordinal that NpcConfigData stores. Upper-casing uses Locale.ROOT so
     * the result does not depend on the system language.
     */
    private static <E extends Enum<E>> int enumOrdinal(Class<E> type, String name, int fallback) {
        try { return Enum.valueOf(type, name.toUpperCase(Locale.ROOT)).ordinal(); }
        catch (IllegalArgumentException e) { return fallback; }
    }
}
