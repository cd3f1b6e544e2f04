// Stand-in for Minecraft's PreparableReloadListener: the host calls it on each resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onReload(ResourceManager manager);
}
