package net.bravotec.dev.sdu.client;

import net.minecraft.client.Minecraft;
import net.bravotec.dev.sdu.KeyGate;

/** Resolves client-side gating based on whether the server is key-protected. */
public final class ClientKeyGate {
    private ClientKeyGate() {}
    /**
     * Client features are allowed if the player is in single-player OR the server
     * reports having the key. In any other multiplayer world client features stay off.
     */
    public static boolean clientFeaturesEnabled() {
        // The left check short-circuits, so KeyGate.serverHasKey() is consulted only when it is
        // false.
        return Minecraft.m_91087_().m_91091_() || KeyGate.serverHasKey();
    }
}
