package net.bravotec.dev.sdu.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.bravotec.dev.sdu.Game;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.ability.NpcAbility;
import net.bravotec.dev.sdu.entity.ai.KiAttackGoal;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;
import standin.Host;

/**
 * Exercises DmzNpcEntity on a running server. It checks the goal lists each behaviour installs and
 * when the ki goal is added, how defense reduces damage, regen timing, the melee hit's animation
 * window and knockback, and saving and loading its data, including a hand-written tag that names
 * only a definition.
 */
class NpcEntityTest {
    @TempDir Path dir;

    /**
     * Turns each goal into priority:simple class name, with /TargetType added for
     * nearest-attackable goals. The lists then compare as plain strings in priority order.
     */
    private static List<String> goals(List<WrappedGoal> goals) {
        return goals.stream().map(w -> w.getPriority() + ":" + w.getGoal().getClass().getSimpleName()
                + (w.getGoal() instanceof NearestAttackableTargetGoal<?> n ? "/" + n.targetType().getSimpleName() : "")).toList();
    }

    @Test
    void eachBehaviourInstallsItsGoalsAndCombatantsWithKiGetTheKiGoal() throws Exception {
        Game.start(dir);
        DmzNpcEntity npc = Game.npc(0, 0);
        // A fresh NPC's default behaviour installs only these three movement goals and no target
        // goals.
        assertEquals(List.of("0:FloatGoal", "6:LookAtPlayerGoal", "7:RandomLookAroundGoal"), goals(npc.f_21345_.getAvailableGoals()));
        npc.setKiAttack(KiAttack.BASIC);
        // A ki attack alone adds no ki goal. The goal appears only once a combat behaviour such as
        // GUARD is set.
        assertFalse(goals(npc.f_21345_.getAvailableGoals()).contains("3:KiAttackGoal"), "passive NPCs do not fire ki");
        npc.setBehavior(NpcBehavior.GUARD);
        assertEquals(List.of("0:FloatGoal", "2:MeleeAttackGoal", "3:KiAttackGoal", "4:WaterAvoidingRandomStrollGoal", "6:LookAtPlayerGoal"),
                goals(npc.f_21345_.getAvailableGoals()));
        // GUARD retaliates and otherwise targets only monsters.
        assertEquals(List.of("1:HurtByTargetGoal", "2:NearestAttackableTargetGoal/Monster"), goals(npc.f_21346_.getAvailableGoals()));
        npc.setBehavior(NpcBehavior.DMZ_FIGHTER);
        // DMZ_FIGHTER also targets players, villagers and iron golems, in that priority order.
        assertEquals(List.of("1:HurtByTargetGoal", "2:NearestAttackableTargetGoal/Player", "3:NearestAttackableTargetGoal/Villager",
                "4:NearestAttackableTargetGoal/IronGolem"), goals(npc.f_21346_.getAvailableGoals()));
        npc.setKiAttack(KiAttack.NONE);
        // Clearing the ki attack removes the ki goal again, so goals are rebuilt on this setter as
        // well, not only on a behaviour change.
        assertTrue(npc.f_21345_.getAvailableGoals().stream().noneMatch(w -> w.getGoal() instanceof KiAttackGoal));
    }

    @Test
    void defenseReducesDamageDownToOneButNotArmourBypassingDamage() throws Exception {
        Game.start(dir);
        DmzNpcEntity npc = Game.npc(0, 0);
        // At 20 health and defense 100, a 10-point hit is halved to 5, leaving 15.
        npc.m_21153_(20);
        npc.setDefense(100);
        npc.m_6469_(npc.m_269291_().mobAttack(npc), 10);
        assertEquals(15.0f, npc.m_21223_(), 1e-4);
        npc.setDefense(300);
        // At defense 300, a 2-point hit is still reduced only as far as the minimum of 1, leaving
        // 14.
        npc.m_6469_(npc.m_269291_().mobAttack(npc), 2);
        assertEquals(14.0f, npc.m_21223_(), 1e-4);
        // Magic damage skips the defense reduction and takes the full 4.
        npc.m_6469_(npc.m_269291_().magic(), 4);
        assertEquals(10.0f, npc.m_21223_(), 1e-4);
    }

    @Test
    void regenHealsOnePointEveryFortyTicksOnlyWithTheAbility() throws Exception {
        Game.start(dir);
        DmzNpcEntity npc = Game.npc(0, 0);
        npc.m_21153_(10);
        // Without the REGEN bit, 80 ticks leave health unchanged. With it, the same 80 ticks heal
        // one point per 40 ticks, 2 in all.
        Host.tick(80);
        assertEquals(10.0f, npc.m_21223_());
        npc.setAbilities(NpcAbility.REGEN.bit());
        Host.tick(80);
        assertEquals(12.0f, npc.m_21223_());
    }

    @Test
    void aLandedHitPlaysTheAttackAnimationForEightTicksAndKnocksBackWithTheAbility() throws Exception {
        ServerPlayer player = Game.op(dir);
        player.m_6034_(1, 64, 0);
        DmzNpcEntity npc = Game.npc(0, 0);
        // The player stands at x 1 and the NPC at x 0, so the hit lands. Without MELEE_KNOCKBACK
        // the player's x velocity stays 0.
        assertTrue(npc.m_7327_(player));
        assertEquals(0.0, player.getDeltaMovement().f_82479_, "no knockback without the ability");
        assertEquals("attack", Game.animation(npc));
        // The attack animation is still playing after 7 ticks and gives way to idle on the 8th.
        Host.tick(7);
        assertEquals("attack", Game.animation(npc));
        Host.tick(1);
        assertEquals("idle", Game.animation(npc));

        npc.setAbilities(NpcAbility.MELEE_KNOCKBACK.bit());
        npc.m_7327_(player);
        assertTrue(player.getDeltaMovement().f_82479_ > 0, "pushed away from the NPC along +x");
    }

    @Test
    void savedDataLoadsBackIntoAFreshNpcAndHandWrittenDataTakesTheRestFromItsDefinition() throws Exception {
        Game.start(dir);
        DmzNpcEntity npc = Game.npc(0, 0);
        // The definition sets max health to 120. The later setters override the other fields, and
        // the copy keeps that maximum.
        npc.applyDefinition(NpcDefinitionManager.get(new ResourceLocation("sdu:example_warrior")));
        npc.m_21153_(14);
        npc.setModelId("sdu:guard");
        npc.setBehavior(NpcBehavior.HOSTILE);
        npc.setModelScale(1.5f);
        npc.setKiPower(30);
        npc.setDefense(12);
        npc.setAbilities(3);
        npc.setIdleAnim("wave");
        npc.setKiAttack(KiAttack.DMZ_KI_WAVE);
        UUID owner = UUID.randomUUID();
        npc.setOwnerId(owner);
        npc.setDefinitionId(new ResourceLocation("sdu:guard"));
        CompoundTag tag = new CompoundTag();
        // Writes every value set above into tag. A fresh NPC at another spot loads it and must
        // match field by field.
        npc.m_7380_(tag);

        DmzNpcEntity copy = Game.npc(5, 5);
        copy.m_7378_(tag);
        assertEquals("sdu:guard", copy.getModelId());
        assertEquals(NpcBehavior.HOSTILE, copy.getBehavior());
        assertEquals(1.5f, copy.getModelScale());
        assertEquals(30f, copy.getKiPower());
        assertEquals(12f, copy.getDefense());
        assertEquals(3, copy.getAbilities());
        assertEquals("wave", copy.getIdleAnim());
        assertEquals(KiAttack.DMZ_KI_WAVE, copy.getKiAttack());
        assertEquals(owner, copy.getOwnerId());
        assertEquals("sdu:guard", copy.getDefinitionId().toString());
        // Both the current health of 14 and the maximum of 120 come back from the tag.
        assertEquals(14f, copy.m_21223_());
        assertEquals(120f, copy.m_21233_());
        // Loading rebuilds the goals for HOSTILE with a ki attack, so the ki goal is present.
        assertTrue(copy.f_21345_.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof KiAttackGoal), "goals rebuilt for the loaded behaviour");

        CompoundTag spawnData = new CompoundTag();
        // A tag naming only a Definition makes the NPC take its abilities, ki power, defense and
        // ki attack from sdu:example_warrior.
        spawnData.m_128359_("Definition", "sdu:example_warrior");
        DmzNpcEntity raider = Game.npc(7, 7);
        raider.m_7378_(spawnData);
        assertEquals(NpcAbility.REGEN.bit(), raider.getAbilities());
        assertEquals(60f, raider.getKiPower());
        assertEquals(15f, raider.getDefense());
        assertEquals(KiAttack.DMZ_KI_BLAST, raider.getKiAttack());
        // Unlike the full save above, this tag carries no health, so the NPC starts at its
        // maximum.
        assertEquals(raider.m_21233_(), raider.m_21223_(), "a hand-written NPC starts at full health");
    }
}
