// Stand-in for Minecraft's AttributeInstance (base value only; no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public double getBaseValue() { return baseValue; }
    public double getValue() { return baseValue; }
    public void m_22100_(double value) { this.baseValue = value; }
}
