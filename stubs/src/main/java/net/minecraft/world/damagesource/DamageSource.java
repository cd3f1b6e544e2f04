// Stand-in for Minecraft's DamageSource: a damage type, its tags and who caused it.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Set<TagKey<DamageSource>> tags, Entity getDirectEntity, Entity getEntity) {
    public boolean m_269533_(TagKey<DamageSource> tag) { return tags.contains(tag); }
}
