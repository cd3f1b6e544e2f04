// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then steps toward a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    public double speedModifier() { return speedModifier; }

    @Override public boolean m_8036_() { return mob.getRandom().nextInt(120) == 0; }
    @Override public boolean m_8045_() { return false; }

    /**
     * Sets one horizontal velocity, where Minecraft's goal paths to a chosen spot on land.
     */
    @Override
    public void m_8056_() {
        double angle = mob.getRandom().nextDouble() * Math.PI * 2;
        double speed = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        mob.setDeltaMovement(new Vec3(Math.cos(angle) * speed, 0, Math.sin(angle) * speed));
    }
}
