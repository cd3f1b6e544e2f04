// Stand-in for Minecraft's LookControl: turns the mob's head toward what it was told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        Vec3 d = entity.m_146892_().m_82546_(mob.m_146892_());
        mob.setYRot((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
    }
}
