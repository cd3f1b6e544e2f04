// Stand-in for DragonMineZ's ki projectile: flies straight, damages the first thing it hits, then vanishes.
package com.dragonminez.common.init.entities.ki;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractKiProjectile extends ThrowableProjectile {
    private float damage;

    protected AbstractKiProjectile(EntityType<? extends AbstractKiProjectile> type, Level level) { super(type, level); }

    public void setup(LivingEntity owner, float damage, float size, float speed, int color1, int color2, int color3) {
        setOwner(owner);
        this.damage = damage;
    }

    public float getDamage() { return damage; }

    @Override protected void m_8097_() {}
    @Override public boolean m_20068_() { return true; }

    @Override
    protected void m_5790_(EntityHitResult result) {
        result.m_82443_().m_6469_(m_269291_().m_269299_(this, m_19749_()), damage);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        m_146870_();
    }
}
