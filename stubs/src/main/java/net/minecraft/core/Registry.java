// Stand-in for Minecraft's Registry type (only used as a key type here).
package net.minecraft.core;

public interface Registry<T> {
}
