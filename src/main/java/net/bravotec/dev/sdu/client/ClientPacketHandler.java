package net.bravotec.dev.sdu.client;

import net.minecraft.client.Minecraft;
import net.bravotec.dev.sdu.client.gui.NpcEditorScreen;
import net.bravotec.dev.sdu.network.NpcConfigData;

public final class ClientPacketHandler {
    private ClientPacketHandler() {}

    /**
     * Builds a new NpcEditorScreen on every call, so no state is carried over from an earlier
     * editor.
     */
    public static void openEditor(int entityId, NpcConfigData data, String definitionId) {
        Minecraft.m_91087_().m_91152_(new NpcEditorScreen(entityId, data, definitionId));
    }
}
