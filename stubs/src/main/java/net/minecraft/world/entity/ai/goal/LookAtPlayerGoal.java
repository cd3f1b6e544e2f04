// Stand-in for Minecraft's LookAtPlayerGoal: looks at the nearest entity of the type within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private Entity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    public float lookDistance() { return lookDistance; }

    /**
     * Searches on every call, with no random start chance or look timer as in Minecraft's goal.
     */
    @Override
    public boolean m_8036_() {
        lookAt = null;
        double best = lookDistance * lookDistance;
        for (Entity e : mob.m_9236_().entities()) {
            if (e != mob && lookAtType.isInstance(e) && e.m_6084_() && mob.m_20280_(e) <= best) {
                best = mob.m_20280_(e);
                lookAt = e;
            }
        }
        return lookAt != null;
    }

    @Override public void m_8037_() { mob.m_21563_().m_24960_(lookAt, 10.0F, 40.0F); }
}
