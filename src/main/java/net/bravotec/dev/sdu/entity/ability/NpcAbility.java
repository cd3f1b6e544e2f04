package net.bravotec.dev.sdu.entity.ability;

/** Optional NPC abilities, kept together as a bit mask (bit = 1 << ordinal). */
public enum NpcAbility {
    REGEN, MELEE_KNOCKBACK;

    public int bit() { return 1 << ordinal(); }

    public boolean in(int mask) { return (mask & bit()) != 0; }

    public static int toggle(int mask, NpcAbility ability) { return mask ^ ability.bit(); }
}
