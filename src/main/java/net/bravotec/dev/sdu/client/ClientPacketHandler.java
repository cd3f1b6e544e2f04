package net.bravotec.dev.sdu.client;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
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

    /**
     * Lays the entries over the base language. An overlay installed by an earlier sync is replaced,
     * not stacked.
     */
    public static void installLang(Map<String, String> entries) {
        Language current = Language.m_128107_();
        Language base = current instanceof OverlayLanguage overlay ? overlay.delegate : current;
        Language.m_128114_(new OverlayLanguage(base, entries));
    }
}
