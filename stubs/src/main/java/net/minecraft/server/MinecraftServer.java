// Stand-in for Minecraft's server: a world folder, an overworld and its players.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final PlayerList players = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.OVERWORLD, 64);
    }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }

    public PlayerList m_6846_() { return players; }

    public ServerLevel overworld() { return overworld; }
}
