package net.bravotec.dev.sdu.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.bravotec.dev.sdu.registry.ModEntities;

public class KiBlastProjectile extends ThrowableProjectile {
    /**
     * Used unless setDamage is called before the hit.
     */
    private float damage = 4.0F;

    public KiBlastProjectile(EntityType<? extends KiBlastProjectile> type, Level level) {
        super(type, level);
    }

    public KiBlastProjectile(Level level, LivingEntity shooter) {
        super(ModEntities.KI_BLAST.get(), shooter, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Damage is applied only on the server, after the superclass hit handling.
        if (this.m_9236_().f_46443_) return;

        Entity target = result.m_82443_();
        // An owner that is missing or not a LivingEntity gives a null shooter for the damage
        // source.
        LivingEntity shooter = this.m_19749_() instanceof LivingEntity le ? le : null;
        DamageSource source = this.m_269291_().m_269299_(this, shooter);
        target.m_6469_(source, this.damage);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            // Particles are sent only when the level is a ServerLevel, but removal below happens
            // on every server-side hit.
            if (this.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 3, 0.1, 0.1, 0.1, 0.0);
            }
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The trail particle is added only on the client, once per tick.
        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
        } else if (this.f_19797_ > 100) {
            // Expire blasts that have flown for more than 100 ticks without hitting anything
            this.m_146870_();
        }
    }
}
