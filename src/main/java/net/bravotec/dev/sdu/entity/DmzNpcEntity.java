/*
 * A single mob class whose look and behaviour come from data: six synced fields (model id,
 * behaviour ordinal, scale, attacking flag, ability mask, idle animation name) reach the client,
 * while ki power, defense, ki attack, definition id and owner stay on the server and persist
 * through NBT. Changing behaviour, abilities or ki attack calls reassessBehavior, which rebuilds
 * both goal selectors from scratch. A definition is applied either when NBT is loaded or once,
 * shortly after spawning, from the saga spawn bindings. A successful melee hit raises the synced
 * attacking flag for eight ticks, and the GeckoLib controller reads that flag to choose the attack
 * animation.
 */
package net.bravotec.dev.sdu.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.bravotec.dev.sdu.client.model.NpcModelDef;
import net.bravotec.dev.sdu.client.model.NpcModelRegistry;
import net.bravotec.dev.sdu.compat.DmzCompat;
import net.bravotec.dev.sdu.entity.ability.KiAttack;
import net.bravotec.dev.sdu.entity.ability.NpcAbility;
import net.bravotec.dev.sdu.entity.ai.KiAttackGoal;
import net.bravotec.dev.sdu.npc.NpcDefinition;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;
import net.bravotec.dev.sdu.saga.SagaSpawnBindings;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Versatile DMZ NPC — one entity class driven by data.
 *
 * <p>An {@link NpcDefinition} can be applied to set up the NPC. Animations are chosen from the
 * {@link NpcModelDef} that {@link NpcModelRegistry} returns for {@link #getModelId()}.
 */
public class DmzNpcEntity extends PathfinderMob implements GeoEntity {

    // synced state
    private static final EntityDataAccessor<String> DATA_MODEL_ID = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Holds the NpcBehavior ordinal, which getBehavior turns back into a constant with
     * NpcBehavior.byId; the same integer is saved as "Behavior", so reordering the enum changes
     * what stored values mean.
     */
    private static final EntityDataAccessor<Integer> DATA_BEHAVIOR = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SCALE = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Integer mask tested through NpcAbility.in; starts at 0, so a new NPC has no abilities.
     */
    private static final EntityDataAccessor<Integer> DATA_ABILITIES = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135028_);
    /**
     * An empty string means no custom idle animation, and mainPredicate then uses the model def's
     * IDLE slot.
     */
    private static final EntityDataAccessor<String> DATA_IDLE_ANIM = SynchedEntityData.m_135353_(DmzNpcEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Server-only value that feeds getKiAttackDamage; it is not synced and survives only through
     * NBT.
     */
    private float kiPower = 0.0f;
    /**
     * Zero turns off the damage reduction in m_6469_.
     */
    private float defense = 0.0f;

    /**
     * While this is NONE, reassessBehavior installs no KiAttackGoal; it is saved as an ordinal.
     */
    private KiAttack kiAttack = KiAttack.NONE;

    /**
     * A non-null id stops the one-time saga lookup in m_8119_.
     */
    @Nullable
    private ResourceLocation definitionId;

    /**
     * This flag is not written to NBT, so a reloaded NPC that has no definition tries the saga
     * match again.
     */
    private boolean questSpawnChecked = false;

    @Nullable
    private UUID ownerId;

    /**
     * Caches the last idle name and its looping RawAnimation so the predicate does not build a new
     * animation every frame.
     */
    private String cachedIdleName;
    private RawAnimation cachedIdleRaw;

    /**
     * Server-side countdown; when it reaches zero, DATA_ATTACKING is cleared.
     */
    private int attackAnimTicks = 0;

    public DmzNpcEntity(EntityType<? extends DmzNpcEntity> type, Level level) {
        super(type, level);
    }

    // attributes

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22282_, 0.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    // synced data + goals

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every synced key needs a default here: the registry's default model, PASSIVE, scale 1,
        // not attacking, no abilities and no idle override.
        this.f_19804_.m_135372_(DATA_MODEL_ID, NpcModelRegistry.DEFAULT_ID.toString());
        this.f_19804_.m_135372_(DATA_BEHAVIOR, NpcBehavior.PASSIVE.ordinal());
        this.f_19804_.m_135372_(DATA_SCALE, 1.0f);
        this.f_19804_.m_135372_(DATA_ATTACKING, false);
        this.f_19804_.m_135372_(DATA_ABILITIES, 0);
        this.f_19804_.m_135372_(DATA_IDLE_ANIM, "");
    }

    @Override
    protected void m_8099_() {
        // Goal registration goes straight to reassessBehavior, so the first goal set comes from
        // the same switch as every later rebuild.
        reassessBehavior();
    }

    /**
     * Strips the current goal set and re-installs it based on {@link #getBehavior()}.
     * Call this after changing the behavior type at runtime.
     */
    public void reassessBehavior() {
        // Goals are built only on the server, so clients keep empty selectors.
        if (m_9236_().f_46443_) return; // goals only matter server-side
        // Removing every goal from both selectors first means repeated calls replace the set
        // rather than stacking duplicates; FloatGoal at priority 0 is then added back for all
        // behaviours.
        this.f_21345_.m_262460_(goal -> true);
        this.f_21346_.m_262460_(goal -> true);
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        NpcBehavior behavior = getBehavior();
        switch (behavior) {
            case PASSIVE -> {
                this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
                this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
            }
            // WANDER and DIALOGUE get the same goals; they differ only outside this method, if at
            // all.
            case WANDER, DIALOGUE -> {
                this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.9));
                this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
                this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
            }
            // FOLLOWER and GUARD share one layout and differ only in speeds (1.1 and 0.8 against
            // 1.0 and 0.7); both fight back when hurt and hunt monsters.
            case FOLLOWER -> {
                this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1, true));
                this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.8));
                this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
                this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
            }
            case GUARD -> {
                this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
                this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.7));
                this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
                this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
            }
            // HOSTILE drops LookAtPlayerGoal and targets players instead of monsters.
            case HOSTILE -> {
                this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1, false));
                this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9));
                this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
                this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
            }
            // DMZ_FIGHTER targets players first, then villagers and iron golems at the lower
            // target priorities 3 and 4.
            case DMZ_FIGHTER -> {
                this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
                this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.8));
                this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0f));
                this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
                this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
                this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Villager.class, true));
                this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
            }
        }

        // combatants with a ki attack also get the ranged ki-attack goal on top of melee
        if (behavior.isCombatant() && kiAttack != KiAttack.NONE) {
            // Priority 3 puts the ki goal below melee at 2 but above the stroll goals at 4 or 5;
            // because setKiAttack calls this method, setting NONE removes the goal again.
            this.f_21345_.m_25352_(3, new KiAttackGoal(this));
        }
    }

    // server ticking
    //
    // Every successful melee hit triggers the GeckoLib {@code attack} animation for a
    // short window ({@link #attackAnimTicks} ticks). Returning to zero re-syncs
    // {@link #DATA_ATTACKING} back to false so the controller picks walk / idle next.

    @Override
    public boolean m_7327_(Entity target) {
        // Only a hit that lands starts the animation window or knockback.
        boolean hurt = super.m_7327_(target);
        if (hurt && !m_9236_().f_46443_) {
            this.f_19804_.m_135381_(DATA_ATTACKING, true);
            // Another hit during the window resets the count to 8 without clearing the flag.
            this.attackAnimTicks = 8;
            if (hasAbility(NpcAbility.MELEE_KNOCKBACK) && target instanceof LivingEntity living) {
                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                // Knockback pushes opposite the given vector, so passing the target-to-NPC
                // direction sends the target away: a target 3 blocks east gives (-3, 0) and a push
                // east at strength 1.2.
                living.m_147240_(1.2F, -dx, -dz);
            }
        }
        return hurt;
    }

    public int getAbilities() { return this.f_19804_.m_135370_(DATA_ABILITIES); }

    public void setAbilities(int mask) {
        // Changing abilities rebuilds the goals, so any goal choice that depends on them takes
        // effect at once.
        this.f_19804_.m_135381_(DATA_ABILITIES, mask);
        reassessBehavior();
    }

    public boolean hasAbility(NpcAbility ability) { return ability.in(getAbilities()); }

    public String getIdleAnim() { return this.f_19804_.m_135370_(DATA_IDLE_ANIM); }

    public void setIdleAnim(String anim) {
        // Null is stored as an empty string, which the predicate reads as "use the default idle".
        this.f_19804_.m_135381_(DATA_IDLE_ANIM, anim == null ? "" : anim);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // Once, apply a saga spawn definition matched from the persistent data.
            if (!questSpawnChecked && this.definitionId == null) {
                // Skip the first tick.
                if (this.f_19797_ >= 1) {
                    // The flag is set before the lookup, so an NPC with no matching binding is not
                    // checked on every later tick.
                    questSpawnChecked = true;
                    ResourceLocation defId = SagaSpawnBindings.match(this.getPersistentData());
                    if (defId != null) {
                        NpcDefinition def = NpcDefinitionManager.get(defId);
                        // applyDefinition also records definitionId, which keeps this block from
                        // running again.
                        if (def != null) this.applyDefinition(def);
                    }
                }
            }
            if (this.attackAnimTicks > 0) {
                this.attackAnimTicks--;
                // The flag goes back to false only at the exact tick the count reaches zero,
                // handing the controller back to walk or idle.
                if (this.attackAnimTicks == 0) this.f_19804_.m_135381_(DATA_ATTACKING, false);
            }
            // Slow regen for NPCs with the REGEN ability — once per 40 ticks, +1 HP.
            if (hasAbility(NpcAbility.REGEN) && m_6084_() && this.f_19797_ % 40 == 0
                    && this.m_21223_() < this.m_21233_()) {
                // Heals 1 HP when the tick count is a multiple of 40, which is about every two
                // seconds at 20 ticks per second, and only while alive and below max health.
                this.m_5634_(1.0F);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (defense > 0 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            // Example: defense 50 and 12 damage gives 12 × 100 / 150 = 8; the floor of 1 also
            // raises any hit below 1 up to 1; sources in the checked damage-type tag skip the
            // reduction.
            amount = Math.max(1.0f, amount * (100.0f / (100.0f + defense)));
        }
        return super.m_6469_(source, amount);
    }

    // definition

    @Nullable public ResourceLocation getDefinitionId() { return definitionId; }
    public void setDefinitionId(@Nullable ResourceLocation id) {
        // Only records the id; the definition's config is not applied.
        this.definitionId = id;
    }

    /** Records the definition's id and applies its config to this entity. */
    public void applyDefinition(NpcDefinition def) {
        this.definitionId = def.id;
        def.config.applyTo(this);
        // Heals to full after the config has run, so a changed max health starts full.
        this.m_21153_(this.m_21233_());
    }

    // ki attack

    public KiAttack getKiAttack() { return kiAttack; }
    public void setKiAttack(KiAttack attack) {
        // Null becomes NONE so the rest of the class never sees null; the rebuild adds or drops
        // the ki goal.
        this.kiAttack = attack == null ? KiAttack.NONE : attack;
        reassessBehavior();
    }

    public float getKiAttackDamage() {
        // base 4 + kiPower * 0.5; if the owner is loaded, scaled by the owner's power multiplier.
        float base = 4.0f + kiPower * 0.5f;
        if (ownerId != null) {
            Player owner = m_9236_().m_46003_(ownerId);
            if (owner != null) base *= DmzCompat.powerMultiplier(owner);
        }
        return base;
    }

    // model id

    public String getModelId() { return this.f_19804_.m_135370_(DATA_MODEL_ID); }
    public void setModelId(String id) { this.f_19804_.m_135381_(DATA_MODEL_ID, id); }

    // behavior

    public NpcBehavior getBehavior() {
        return NpcBehavior.byId(this.f_19804_.m_135370_(DATA_BEHAVIOR));
    }
    public void setBehavior(NpcBehavior behavior) {
        // Stores the ordinal and rebuilds goals at once; the NBT loader writes the raw value
        // instead and rebuilds only once at the end.
        this.f_19804_.m_135381_(DATA_BEHAVIOR, behavior.ordinal());
        reassessBehavior();
    }

    // scale

    public float getModelScale() { return this.f_19804_.m_135370_(DATA_SCALE); }
    /**
     * Scale is only synced for display and has no effect on goals or attributes here.
     */
    public void setModelScale(float scale) { this.f_19804_.m_135381_(DATA_SCALE, scale); }

    public float getKiPower() { return kiPower; }
    public void setKiPower(float kiPower) { this.kiPower = kiPower; }
    public float getDefense() { return defense; }
    public void setDefense(float defense) { this.defense = defense; }

    // owner — the player whose power multiplier scales this NPC's ki damage
    @Nullable
    public UUID getOwnerId() { return ownerId; }
    public void setOwnerId(@Nullable UUID ownerId) { this.ownerId = ownerId; }

    // NBT

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("ModelId", getModelId());
        tag.m_128405_("Behavior", this.f_19804_.m_135370_(DATA_BEHAVIOR));
        tag.m_128350_("ModelScale", getModelScale());
        tag.m_128350_("KiPower", kiPower);
        tag.m_128350_("Defense", defense);
        tag.m_128405_("Abilities", getAbilities());
        tag.m_128359_("IdleAnim", getIdleAnim());
        // The ki attack is saved by ordinal and read back with KiAttack.byId.
        tag.m_128405_("KiAttack", kiAttack.ordinal());
        // Only non-null ids are written, so a reload restores null by simply finding no key.
        if (definitionId != null) tag.m_128359_("Definition", definitionId.toString());
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Apply definition first so explicit per-entity overrides below take precedence.
        if (tag.m_128441_("Definition")) {
            // The parse can give null for a malformed id, which skips the definition.
            this.definitionId = ResourceLocation.m_135820_(tag.m_128461_("Definition"));
            // Tags from m_7380_ always hold ModelId, so saved entities restore their stored fields
            // rather than re-applying the definition; a tag without ModelId gets the full
            // definition, and any keys it does hold then override it.
            if (this.definitionId != null && !tag.m_128441_("ModelId")) {
                NpcDefinition def = NpcDefinitionManager.get(this.definitionId);
                if (def != null) this.applyDefinition(def);
            }
        }
        if (tag.m_128441_("ModelId")) setModelId(tag.m_128461_("ModelId"));
        // Behaviour and abilities are written straight to synced data rather than through their
        // setters, which would each trigger a rebuild; one rebuild follows at the end.
        if (tag.m_128441_("Behavior")) this.f_19804_.m_135381_(DATA_BEHAVIOR, tag.m_128451_("Behavior"));
        if (tag.m_128441_("ModelScale")) setModelScale(tag.m_128457_("ModelScale"));
        if (tag.m_128441_("KiPower")) this.kiPower = tag.m_128457_("KiPower");
        if (tag.m_128441_("Defense")) this.defense = tag.m_128457_("Defense");
        if (tag.m_128441_("Abilities")) this.f_19804_.m_135381_(DATA_ABILITIES, tag.m_128451_("Abilities"));
        if (tag.m_128441_("IdleAnim")) setIdleAnim(tag.m_128461_("IdleAnim"));
        if (tag.m_128441_("KiAttack")) this.kiAttack = KiAttack.byId(tag.m_128451_("KiAttack"));
        // A tag without an owner clears ownerId rather than keeping an earlier value.
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // One rebuild after all fields are set, so the goals match the loaded behaviour and ki
        // attack.
        reassessBehavior();
    }

    // animation controllers

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "main" with a 5-tick blend between animations.
        controllers.add(new AnimationController<>(this, "main", 5, this::mainPredicate));
    }

    private PlayState mainPredicate(AnimationState<DmzNpcEntity> state) {
        // Order of choice: the attacking flag first, then movement, then idle.
        NpcModelDef def = NpcModelRegistry.get(getModelId());
        if (this.f_19804_.m_135370_(DATA_ATTACKING)) {
            return state.setAndContinue(def.anim(NpcModelDef.AnimSlot.ATTACK));
        }
        if (state.isMoving()) {
            return state.setAndContinue(def.anim(NpcModelDef.AnimSlot.WALK));
        }
        // Idle: if a custom idle animation id is synced, play it looping;
        // otherwise fall back to the model def's IDLE reference.
        String idle = getIdleAnim();
        if (!idle.isEmpty()) {
            // The RawAnimation is rebuilt only when the synced idle name changes.
            if (!idle.equals(cachedIdleName)) {
                cachedIdleName = idle;
                cachedIdleRaw = RawAnimation.begin().thenLoop(idle);
            }
            return state.setAndContinue(cachedIdleRaw);
        }
        return state.setAndContinue(def.anim(NpcModelDef.AnimSlot.IDLE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
