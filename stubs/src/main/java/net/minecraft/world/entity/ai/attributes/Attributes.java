// Stand-in for Minecraft's Attributes (the ones the mod uses).
package net.minecraft.world.entity.ai.attributes;

/**
 * An attribute here has only a name and a default, so no value is clamped to a range as it is in
 * Minecraft.
 */
public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0);
    public static final Attribute f_22282_ = new Attribute("generic.attack_knockback", 0.0);

    private Attributes() {}
}
