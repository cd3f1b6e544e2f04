// Stand-in for Minecraft's Player: permission level and game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final int permissionLevel;
    /**
     * Creative mode is a plain flag set through setCreative here, not read from a game mode as in
     * Minecraft.
     */
    private boolean creative;

    protected Player(Level level, String name, int permissionLevel) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public String getScoreboardName() { return name; }

    @Override protected float eyeHeight() { return 1.62F; }

    @Override public boolean m_20310_(int level) { return permissionLevel >= level; }

    public boolean m_7500_() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    public abstract void m_5661_(Component message, boolean actionBar);
}
