/*
 * Declares the two entity types the mod registers under "sdu", an NPC creature and a ki blast
 * projectile in the MISC category. Each type is built inside its supplier, so construction waits
 * for the registry event.
 */
package net.bravotec.dev.sdu.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.entity.projectile.KiBlastProjectile;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sdu");

    public static final RegistryObject<EntityType<DmzNpcEntity>> NPC = ENTITY_TYPES.register("npc",
        () -> EntityType.Builder.m_20704_(DmzNpcEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(10)
            .m_20712_("npc"));


    public static final RegistryObject<EntityType<KiBlastProjectile>> KI_BLAST = ENTITY_TYPES.register("ki_blast",
        () -> EntityType.Builder.<KiBlastProjectile>m_20704_(KiBlastProjectile::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F)
            .m_20702_(4)
            .m_20717_(10)
            .m_20712_("ki_blast"));

    private ModEntities() {}
}
