package net.bravotec.dev.sdu.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.bravotec.dev.sdu.compat.DmzKi;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;

public class KiAttackGoal extends Goal {
    private final DmzNpcEntity npc;
    private LivingEntity target;
    private int cooldown;

    /**
     * Ranges are kept squared (24 → 576, 3 → 9) so they compare directly with the squared distance
     * and no root is needed.
     */
    private static final double MAX_RANGE_SQR = 24.0 * 24.0;
    private static final double MIN_RANGE_SQR = 3.0 * 3.0;

    public KiAttackGoal(DmzNpcEntity npc) {
        this.npc = npc;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = npc.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The goal ends as soon as the npc's target is a different entity than the one captured
        // when the goal started.
        return target != null && target.m_6084_() && npc.m_5448_() == target;
    }

    @Override
    public void m_8041_() {
        target = null;
        // Clearing the cooldown lets the next run fire on its first eligible tick.
        cooldown = 0;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        npc.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // While cooling down, the range and sight checks are skipped entirely.
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        double distSqr = npc.m_20280_(target);
        if (distSqr > MAX_RANGE_SQR || distSqr < MIN_RANGE_SQR) return;
        if (!npc.m_21574_().m_148306_(target)) return;
        DmzKi.fire(npc, target, npc.getKiAttack(), npc.getKiAttackDamage());
        npc.m_6674_(InteractionHand.MAIN_HAND);
        // This is 45 ticks between shots.
        cooldown = 45;
    }
}
