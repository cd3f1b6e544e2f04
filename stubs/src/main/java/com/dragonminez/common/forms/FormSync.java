// Stand-in for DragonMineZ's form data sync: resending form data to every player on the server.
package com.dragonminez.common.forms;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class FormSync {
    /** Every player that has been sent form data, once per send. */
    public static final List<ServerPlayer> SENT = new ArrayList<>();

    private FormSync() {}

    public static void resendToAll() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) SENT.addAll(server.m_6846_().m_11314_());
    }
}
