// Stand-in for the Minecraft client: the player, the open screen, font, options and resources. In the
// stand-in host the client's player is the joined ServerPlayer itself (one process, no connection).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;
import standin.Assets;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public Player f_91074_;
    public Level f_91073_;
    public Screen screen;
    public boolean singleplayer = true;
    public int guiWidth = 427, guiHeight = 240;
    private final Assets resourceManager = new Assets();

    public static Minecraft m_91087_() { return INSTANCE; }

    public boolean m_91091_() { return singleplayer; }

    /** The integrated server of a single-player game (the host's server); null in multiplayer. */
    public MinecraftServer m_91092_() { return singleplayer ? ServerLifecycleHooks.getCurrentServer() : null; }

    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    public ResourceManager m_91098_() { return resourceManager; }

    public Assets assets() { return resourceManager; }
}
