// Stand-in for Minecraft's SoundEvents (the one vanilla sound the mod plays).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = SoundEvent.m_262824_(new ResourceLocation("entity.blaze.shoot"));

    private SoundEvents() {}
}
