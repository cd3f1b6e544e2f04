// Stand-in for Minecraft's FloatGoal: the stand-in world has no water; a mob sunk below the floor is the one that must float up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override public boolean m_8036_() { return mob.m_9236_().floorY() > mob.m_20186_() + 1; }
}
