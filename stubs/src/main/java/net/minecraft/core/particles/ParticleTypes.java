// Stand-in for Minecraft's ParticleTypes (the two the mod spawns).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ParticleOptions f_123810_ = new ParticleOptions(new ResourceLocation("end_rod"));
    public static final ParticleOptions f_123813_ = new ParticleOptions(new ResourceLocation("explosion"));

    private ParticleTypes() {}
}
