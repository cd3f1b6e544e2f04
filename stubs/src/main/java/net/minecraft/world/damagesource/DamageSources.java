// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * The tags of each source are fixed in this code here, whereas Minecraft reads damage type tags
 * from data packs.
 */
public class DamageSources {
    public DamageSource m_269299_(Entity projectile, Entity owner) { return new DamageSource("thrown", Set.of(), projectile, owner); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", Set.of(), mob, mob); }
    public DamageSource magic() { return new DamageSource("magic", Set.of(DamageTypeTags.f_268738_), null, null); }
}
