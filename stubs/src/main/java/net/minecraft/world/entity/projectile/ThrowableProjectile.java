// Stand-in for Minecraft's ThrowableProjectile: flies each tick, hitting the first living entity or the floor on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        setOwner(shooter);
    }

    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = position(), motion = getDeltaMovement(), to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        double best = hit.m_6662_() == HitResult.Type.MISS ? 1.0 : hit.m_82450_().m_82546_(from).length() / Math.max(1e-9, motion.length());
        for (Entity e : m_9236_().entities()) {
            // Only living entities can be hit in this stub, while Minecraft's projectiles can also
            // hit other pickable entities.
            if (e == this || e == m_19749_() || !(e instanceof LivingEntity) || !e.m_6084_()) continue;
            double t = enterTime(from, motion, e, 0.3 + getBbWidth() / 2);
            if (t >= 0 && t <= best) {
                best = t;
                hit = new EntityHitResult(e, from.m_82549_(motion.m_82490_(t)));
            }
        }
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (isRemoved()) return;
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        setDeltaMovement(motion.m_82490_(0.99).m_82546_(new Vec3(0, m_20068_() ? 0 : m_7139_(), 0)));
    }

    /** Where along the move (0..1) the point enters the entity's box grown by margin; -1 if it doesn't. */
    private static double enterTime(Vec3 from, Vec3 motion, Entity e, double margin) {
        double half = e.getBbWidth() / 2 + margin;
        double[] lo = {e.m_20185_() - half, e.m_20186_() - margin, e.m_20189_() - half};
        double[] hi = {e.m_20185_() + half, e.m_20186_() + e.getBbHeight() + margin, e.m_20189_() + half};
        double[] p = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {motion.f_82479_, motion.f_82480_, motion.f_82481_};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) {
                if (p[i] < lo[i] || p[i] > hi[i]) return -1;
                continue;
            }
            double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return -1;
        }
        return tMin;
    }
}
