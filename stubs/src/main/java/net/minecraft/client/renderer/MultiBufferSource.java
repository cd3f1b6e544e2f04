// Stand-in for Minecraft's MultiBufferSource (nothing is drawn in the stand-in host).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
