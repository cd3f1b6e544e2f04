/*
 * Defines the selectable ki attacks, each pairing a display label with an optional entity id
 * string; byId turns an index back into a constant and location turns the id into a
 * ResourceLocation.
 */
package net.bravotec.dev.sdu.entity.ability;

import net.minecraft.resources.ResourceLocation;

public enum KiAttack {
    NONE("None", null),
    BASIC("Basic Blast", "sdu:ki_blast"),
    DMZ_KI_BLAST("DMZ Ki Blast", "dragonminez:ki_blast"),
    DMZ_KI_WAVE("DMZ Ki Wave", "dragonminez:ki_wave"),
    DMZ_KI_LASER("DMZ Ki Laser", "dragonminez:ki_laser"),
    DMZ_KI_DISC("DMZ Ki Disc", "dragonminez:ki_disc");

    public final String display;

    private final String entityId;

    KiAttack(String display, String entityId) {
        this.display = display;
        this.entityId = entityId;
    }

    public ResourceLocation location() {
        // NONE has no id, so it yields null rather than a location.
        return entityId == null ? null : new ResourceLocation(entityId);
    }

    /**
     * The id is the constant's ordinal, so reordering constants changes which attack an id names;
     * out-of-range ids such as -1 or 6 fall back to NONE.
     */
    public static KiAttack byId(int id) {
        KiAttack[] values = values();
        return id >= 0 && id < values.length ? values[id] : NONE;
    }
}
