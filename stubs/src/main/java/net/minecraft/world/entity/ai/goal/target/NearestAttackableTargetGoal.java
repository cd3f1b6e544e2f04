// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living entity of the type in
// follow range (seen, when asked; never a creative player).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    public Class<T> targetType() { return targetType; }

    /**
     * Searches on every call, where Minecraft's goal by default first passes a 1-in-10 random
     * check.
     */
    @Override
    public boolean m_8036_() {
        if (mob.m_5448_() != null) return false;
        double range = mob.getAttributeValue(Attributes.f_22277_);
        double best = range * range;
        found = null;
        for (Entity e : mob.m_9236_().entities()) {
            if (e == mob || !targetType.isInstance(e) || !e.m_6084_() || mob.m_20280_(e) > best) continue;
            if (e instanceof Player p && p.m_7500_()) continue;
            if (mustSee && !mob.m_21574_().m_148306_(e)) continue;
            best = mob.m_20280_(e);
            found = (LivingEntity) e;
        }
        return found != null;
    }

    @Override public boolean m_8045_() { return false; }
    @Override public void m_8056_() { mob.setTarget(found); }
}
