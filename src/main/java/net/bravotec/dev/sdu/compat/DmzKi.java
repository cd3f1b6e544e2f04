package net.bravotec.dev.sdu.compat;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.projectile.KiBlastProjectile;

public final class DmzKi {

    private DmzKi() {}

    /**
     * Fires a ki attack from an NPC at a target. Uses the DMZ ki projectile registered for the
     * attack if it can be created, otherwise falls back to a {@link KiBlastProjectile}.
     *
     * @param npc      the firing NPC (projectile's owner)
     * @param target   the living target to fire at
     * @param attack   the ki attack to fire
     * @param damage   the damage of the shot
     */
    public static void fire(DmzNpcEntity npc, LivingEntity target, KiAttack attack, float damage) {
        Level level = npc.m_9236_();
        // Projectiles are spawned only on the server. NONE means the NPC has no ki attack, so
        // nothing is fired.
        if (level.f_46443_ || attack == KiAttack.NONE) return;

        Vec3 eye = npc.m_146892_();
        // This is the unit direction from the NPC's eye to the target's eye. Both shot paths
        // launch along it.
        Vec3 look = target.m_146892_().m_82546_(eye).m_82541_();

        Entity projectile = null;
        ResourceLocation id = attack.location();
        // A null id, an unregistered type or a failed creation leaves projectile null, which leads
        // to the fallback below.
        if (id != null) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type != null) {
                try {
                    projectile = type.m_20615_(level);
                } catch (Throwable t) {
                    DmzNpc.LOGGER.debug("[{}] Could not create ki entity {}: {}",
                            "sdu", id, t.toString());
                }
            }
        }

        try {
            // Only an AbstractKiProjectile takes the DMZ path. Any other entity created from the
            // id is never spawned, and the fallback fires instead.
            if (projectile instanceof AbstractKiProjectile ki) {
                ki.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
                ki.setup(npc, damage, 1.0f, 1.6f, 0x33AAFF, 0x0066FF, 0xFFFFFF);
                ki.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.6f, 1.0f);
                level.m_7967_(ki);
                npc.m_5496_(SoundEvents.f_11705_, 1.0F, 1.2F);
                return;
            }
        } catch (Throwable t) {
            DmzNpc.LOGGER.debug("[{}] DMZ ki attack {} failed, using fallback: {}",
                    "sdu", attack, t.toString());
        }

        // The fallback is owned by the NPC and is launched at 1.3 speed instead of 1.6, with the
        // same 1.0 spread.
        KiBlastProjectile blast = new KiBlastProjectile(level, npc);
        blast.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        blast.setDamage(damage);
        blast.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.3F, 1.0F);
        level.m_7967_(blast);
        npc.m_5496_(SoundEvents.f_11705_, 1.0F, 1.2F);
    }
}
