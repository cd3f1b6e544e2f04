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
    private float size = 1.0F;
    private float speed = 1.0F;
    private final int[] colors = new int[3];

    protected AbstractKiProjectile(EntityType<? extends AbstractKiProjectile> type, Level level) { super(type, level); }

    public void setup(LivingEntity owner, float damage, float size, float speed, int color1, int color2, int color3) {
        setOwner(owner);
        this.damage = damage;
        this.size = size;
        this.speed = speed;
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
    }

    public float getDamage() { return damage; }
    public float getSize() { return size; }
    public float getSpeed() { return speed; }
    public int getColor(int i) { return colors[i]; }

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
