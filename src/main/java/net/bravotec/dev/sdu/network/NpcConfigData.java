/*
 * Carries the editor's full NPC state between server and client and back. fromEntity copies a live
 * DmzNpcEntity into the public fields. encode and decode write and read those fields in one fixed
 * order, so the two methods must change together. applyTo writes the fields back onto an entity,
 * using a default model id and bounding the numeric values as it goes. Nothing checks the fields
 * between decode and applyTo.
 */
package net.bravotec.dev.sdu.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.bravotec.dev.sdu.Config;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;

/**
 * Flat, network-friendly snapshot of everything the editor can change. One packet carries the full
 * state.
 */
public class NpcConfigData {

    /**
     * A null or empty id becomes "sdu:default" in applyTo, and encode sends null as "".
     */
    public String modelId;
    /**
     * applyTo also treats a whitespace-only name as no name and clears the entity's custom name.
     */
    public String displayName;   // empty string = no custom name
    public int behavior;         // NpcBehavior ordinal
    public float maxHealth;
    public float moveSpeed;
    public float attackDamage;
    public float kiPower;
    public float defense;
    public float scale;
    /**
     * Passed to setAbilities unchanged, with no bounds applied.
     */
    public int abilities;
    public int kiAttack;         // KiAttack ordinal
    /**
     * Starts as "" so that a fresh instance never holds null; fromEntity overwrites it.
     */
    public String idleAnim = "";

    /**
     * Attribute values come back as doubles and are narrowed to float here. displayName becomes ""
     * when m_8077_ is false, which matches the meaning applyTo gives to a blank name.
     */
    public static NpcConfigData fromEntity(DmzNpcEntity npc) {
        NpcConfigData d = new NpcConfigData();
        d.modelId = npc.getModelId();
        d.displayName = npc.m_8077_() ? npc.m_7770_().getString() : "";
        d.behavior = npc.getBehavior().ordinal();
        d.maxHealth = (float) npc.m_21172_(Attributes.f_22276_);
        d.moveSpeed = (float) npc.m_21172_(Attributes.f_22279_);
        d.attackDamage = (float) npc.m_21172_(Attributes.f_22281_);
        d.kiPower = npc.getKiPower();
        d.defense = npc.getDefense();
        d.scale = npc.getModelScale();
        d.abilities = npc.getAbilities();
        d.kiAttack = npc.getKiAttack().ordinal();
        d.idleAnim = npc.getIdleAnim();
        return d;
    }

    /**
     * Max health is set before the current-health check on the next lines, so that check compares
     * against the new, already bounded value.
     */
    public void applyTo(DmzNpcEntity npc) {
        npc.setModelId(modelId == null || modelId.isEmpty() ? "sdu:default" : modelId);

        if (displayName != null && !displayName.isBlank()) {
            npc.m_6593_(Component.m_237113_(displayName));
            npc.m_20340_(true);
        } else {
            npc.m_6593_(null);
            npc.m_20340_(false);
        }

        npc.setBehavior(NpcBehavior.byId(behavior));

        // The client-sent value is passed to Mth.m_14036_ with bounds 1.0f and
        // Config.maxNpcHealth, so the server's config caps it and not the editor.
        float health = Mth.m_14036_(maxHealth, 1.0f, Config.maxNpcHealth);
        setAttr(npc, Attributes.f_22276_, health);
        if (npc.m_21223_() > health) npc.m_21153_(health);

        setAttr(npc, Attributes.f_22279_, Mth.m_14036_(moveSpeed, 0.0f, 2.0f));
        setAttr(npc, Attributes.f_22281_, Mth.m_14036_(attackDamage, 0.0f, 10000.0f));

        // Negative ki power and defense become zero; for example, a kiPower of -3.5 is stored as
        // 0.0.
        npc.setKiPower(Math.max(0.0f, kiPower));
        npc.setDefense(Math.max(0.0f, defense));
        npc.setModelScale(Mth.m_14036_(scale, 0.1f, 10.0f));
        npc.setAbilities(abilities);
        npc.setKiAttack(KiAttack.byId(kiAttack));
        npc.setIdleAnim(idleAnim);
    }

    /**
     * When the entity has no instance for the attribute, the value is dropped without an error.
     */
    private static void setAttr(DmzNpcEntity npc, Attribute attribute, double value) {
        AttributeInstance inst = npc.m_21051_(attribute);
        if (inst != null) inst.m_22100_(value);
    }

    /**
     * The write order here must match the read order in decode exactly. Null strings go out as "",
     * so a decoded instance never has null strings.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(modelId == null ? "" : modelId);
        buf.m_130070_(displayName == null ? "" : displayName);
        buf.writeInt(behavior);
        buf.writeFloat(maxHealth);
        buf.writeFloat(moveSpeed);
        buf.writeFloat(attackDamage);
        buf.writeFloat(kiPower);
        buf.writeFloat(defense);
        buf.writeFloat(scale);
        buf.writeInt(abilities);
        buf.writeInt(kiAttack);
        buf.m_130070_(idleAnim == null ? "" : idleAnim);
    }

    public static NpcConfigData decode(FriendlyByteBuf buf) {
        NpcConfigData d = new NpcConfigData();
        d.modelId = buf.m_130277_();
        d.displayName = buf.m_130277_();
        d.behavior = buf.readInt();
        d.maxHealth = buf.readFloat();
        d.moveSpeed = buf.readFloat();
        d.attackDamage = buf.readFloat();
        d.kiPower = buf.readFloat();
        d.defense = buf.readFloat();
        d.scale = buf.readFloat();
        d.abilities = buf.readInt();
        d.kiAttack = buf.readInt();
        d.idleAnim = buf.m_130277_();
        return d;
    }
}
