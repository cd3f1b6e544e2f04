/*
 * Registers one sound event whose ResourceLocation repeats its registered name, so the event and
 * the registry entry share one "sdu" id.
 */
package net.bravotec.dev.sdu.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sdu");

    public static final RegistryObject<SoundEvent> BIDEN_BLAST = SOUND_EVENTS.register("biden_blast",
        () -> SoundEvent.m_262824_(new ResourceLocation("sdu", "biden_blast")));

    private ModSounds() {}
}
