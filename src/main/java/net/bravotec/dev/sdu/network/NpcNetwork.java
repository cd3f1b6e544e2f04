package net.bravotec.dev.sdu.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;

/**
 * Initiates the edit session: the server sends {@link OpenEditorPacket} to the player who used the
 * editor item on an NPC.
 */
public final class NpcNetwork {

    private NpcNetwork() {}

    /** Called server-side. Sends current config to the player so the GUI can open client-side. */
    public static void requestEditor(Player player, DmzNpcEntity npc) {
        // Only a ServerPlayer can be sent a packet; for any other Player this does nothing. A null
        // definition id is sent as "".
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        String defId = npc.getDefinitionId() == null ? "" : npc.getDefinitionId().m_135815_();
        OpenEditorPacket packet = new OpenEditorPacket(npc.m_19879_(), NpcConfigData.fromEntity(npc), defId);
        DmzNet.sendToPlayer(packet, serverPlayer);
    }
}
