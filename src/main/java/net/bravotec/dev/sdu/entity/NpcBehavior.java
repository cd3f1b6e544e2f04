package net.bravotec.dev.sdu.entity;

/** What an NPC does; stored by ordinal in the entity and the editor packets. */
public enum NpcBehavior {
    PASSIVE, WANDER, DIALOGUE, FOLLOWER, GUARD, HOSTILE, DMZ_FIGHTER;

    /** Any id outside 0..length-1 falls back to PASSIVE instead of throwing. */
    public static NpcBehavior byId(int id) {
        NpcBehavior[] values = values();
        return id >= 0 && id < values.length ? values[id] : PASSIVE;
    }

    /** Behaviours that fight, and so also get the ki-attack goal. */
    public boolean isCombatant() {
        return this == FOLLOWER || this == GUARD || this == HOSTILE || this == DMZ_FIGHTER;
    }
}
