package net.bravotec.dev.sdu.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;
import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.BonusStats;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.entity.NpcBehavior;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.projectile.KiBlastProjectile;
import standin.Host;

/**
 * Checks how an NPC fires ki. A DMZ attack type spawns an AbstractKiProjectile whose damage is
 * scaled by the owner's PWR bonuses and plays sdu:biden_blast. BASIC falls back to
 * KiBlastProjectile. NONE fires nothing. fighter sets up a GUARD with ki power 10 at x -10 aimed
 * at the given target. One tick is enough for the first shot, and ten more for it to land.
 */
class KiAttackTest {
    @TempDir Path dir;

    private DmzNpcEntity fighter(KiAttack attack, ServerPlayer target) {
        DmzNpcEntity npc = Game.npc(-10, 0);
        npc.setBehavior(NpcBehavior.GUARD);
        npc.setKiAttack(attack);
        npc.setKiPower(10);
        npc.setTarget(target);
        return npc;
    }

    private static <T> List<T> all(ServerLevel level, Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void aCombatantFiresTheDmzKiShotScaledByItsOwnersPowerAndItPlaysTheBlastSound() throws Exception {
        ServerPlayer owner = Game.op(dir);
        owner.setCreative(true);
        // The owner's two PWR bonuses, a multiplier of 1.5 and a flat +100, raise the shot's
        // damage to the 13.5 expected below.
        StatsData.getOrCreate(owner).getBonusStats().addBonus("PWR", new BonusStats.StatBonus("sdu_form_rage", "*", 1.5));
        StatsData.getOrCreate(owner).getBonusStats().addBonus("PWR", new BonusStats.StatBonus("flat", "+", 100));
        ServerPlayer target = Host.join("Target", false);
        DmzNpcEntity npc = fighter(KiAttack.DMZ_KI_BLAST, target);
        npc.setOwnerId(owner.getUUID());
        ServerLevel level = Host.server().overworld();

        Host.tick(1);
        List<AbstractKiProjectile> shots = all(level, AbstractKiProjectile.class);
        assertEquals(1, shots.size());
        // The target drops from 20 to 6.5, which is exactly this 13.5.
        assertEquals(13.5f, shots.get(0).getDamage(), 1e-4);
        // The shot's owner is the NPC, not the player who owns the NPC.
        assertEquals(npc, shots.get(0).m_19749_());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound().location().toString().equals("sdu:biden_blast")));
        Host.tick(10);
        assertEquals(6.5f, target.m_21223_(), 1e-4);
        // A DMZ attack type leaves no fallback projectile behind.
        assertTrue(all(level, KiBlastProjectile.class).isEmpty());
    }

    @Test
    void withoutADmzTypeTheFallbackBlastHitsAndAMissExpiresAfterAHundredTicks() throws Exception {
        Game.start(dir);
        ServerPlayer target = Host.join("Target", false);
        fighter(KiAttack.BASIC, target);
        ServerLevel level = Host.server().overworld();
        Host.tick(1);
        assertEquals(1, all(level, KiBlastProjectile.class).size());
        Host.tick(10);
        // The fallback blast deals 9, leaving the target at 20 - 9 = 11.
        assertEquals(11f, target.m_21223_(), 1e-4);
        assertTrue(all(level, KiBlastProjectile.class).isEmpty(), "removed on hit");
        assertTrue(level.particles.stream().anyMatch(p -> p.count() == 3), "hit particles");

        DmzNpcEntity shooter = Game.npc(50, 50);
        KiBlastProjectile miss = new KiBlastProjectile(level, shooter);
        // Fired straight up at 0.1 per tick with no spread, from far away, so it can only expire.
        miss.m_6686_(0, 1, 0, 0.1f, 0);
        level.m_7967_(miss);
        Host.tick(100);
        // The blast is still alive after 100 ticks and removed on the 101st.
        assertFalse(miss.isRemoved());
        Host.tick(1);
        assertTrue(miss.isRemoved());
        // The fighter reports 9 as its ki attack damage, the same amount the target lost.
        assertEquals(4.0f + 5.0f, fighterDamage(level), 1e-4);
    }

    private static float fighterDamage(Level level) {
        // Picks the first NPC with ki power 10, which is the value fighter sets.
        return level.entities().stream().filter(e -> e instanceof DmzNpcEntity n && n.getKiPower() == 10)
                .map(e -> ((DmzNpcEntity) e).getKiAttackDamage()).findFirst().orElseThrow();
    }

    @Test
    void noKiAttackFiresNothing() throws Exception {
        ServerPlayer target = Game.op(dir);
        // Calls DmzKi.fire directly with NONE and power 5, and no projectile of either kind
        // appears.
        DmzKi.fire(Game.npc(-10, 0), target, KiAttack.NONE, 5);
        assertTrue(Host.server().overworld().entities().stream().noneMatch(e -> e instanceof KiBlastProjectile || e instanceof AbstractKiProjectile));
    }
}
