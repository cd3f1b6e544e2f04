// Stand-in for Minecraft's RandomLookAroundGoal: now and then turns to a random heading.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean m_8045_() { return false; }
    @Override public void m_8056_() { mob.setYRot(mob.getRandom().nextFloat() * 360F - 180F); }
}
