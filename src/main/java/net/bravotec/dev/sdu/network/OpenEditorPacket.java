/*
 * Carries an entity id, an NpcConfigData snapshot and a definition id from server to client, where
 * they are handed to ClientPacketHandler.openEditor to open the editor. encode writes the fields
 * in the order decode reads them, and the config sits between the id and the definition id.
 */
package net.bravotec.dev.sdu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.client.ClientPacketHandler;

/** Server -> client: open the NPC config GUI pre-filled with the entity's current state. */
public class OpenEditorPacket {

    private final int entityId;
    private final NpcConfigData data;
    private final String definitionId;

    public OpenEditorPacket(int entityId, NpcConfigData data, String definitionId) {
        this.entityId = entityId;
        this.data = data;
        // Null is stored as "" so encode never writes a null string.
        this.definitionId = definitionId == null ? "" : definitionId;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        data.encode(buf);
        buf.m_130070_(definitionId);
    }

    public static OpenEditorPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        return new OpenEditorPacket(id, NpcConfigData.decode(buf), buf.m_130277_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The work is queued, and DistExecutor runs the client-only call only on the client dist.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> ClientPacketHandler.openEditor(entityId, data, definitionId)));
        ctx.get().setPacketHandled(true);
    }
}
