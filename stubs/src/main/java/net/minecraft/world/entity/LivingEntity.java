// Stand-in for Minecraft's LivingEntity: health, attributes (saved with their base values), hurt, heal, knockback, hands.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private LivingEntity lastHurtByMob;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        m_21153_(m_21233_());
    }

    @Override
    protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Saves one compound of attribute name to base value; Minecraft saves a list that also
        // holds modifiers.
        CompoundTag bases = new CompoundTag();
        attributes.forEach((a, inst) -> bases.putDouble(a.name(), inst.getBaseValue()));
        tag.put("Attributes", bases);
        tag.m_128350_("Health", m_21223_());
    }

    /** Reads the attribute base values back before Health, so a raised max health holds the saved health. */
    @Override
    public void m_7378_(CompoundTag tag) {
        CompoundTag bases = tag.getCompound("Attributes");
        attributes.forEach((a, inst) -> { if (bases.m_128441_(a.name())) inst.m_22100_(bases.getDouble(a.name())); });
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double m_21172_(Attribute attribute) { return require(attribute).getBaseValue(); }

    public double getAttributeValue(Attribute attribute) { return require(attribute).getValue(); }

    private AttributeInstance require(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        return inst;
    }

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0F, Math.min(health, m_21233_()))); }

    public void m_5634_(float amount) {
        if (m_21223_() > 0) m_21153_(m_21223_() + amount);
    }

    @Override
    public boolean m_6084_() { return !isRemoved() && m_21223_() > 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, invulnerability ticks or events here, and a killing hit removes the entity at
        // once, where Minecraft plays a death and removes it later.
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        m_21153_(m_21223_() - amount);
        if (m_21223_() <= 0) m_146870_();
        return true;
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.f_22278_);
        if (strength <= 0) return;
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        // Always lifts as if on the ground; Minecraft keeps the vertical motion of an airborne
        // entity.
        setDeltaMovement(new Vec3(v.f_82479_ / 2 - push.f_82479_, Math.min(0.4, v.f_82480_ / 2 + strength), v.f_82481_ / 2 - push.f_82481_));
    }

    public void m_6674_(InteractionHand hand) { swingingArm = hand; }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
}
