/*
 * Sends the server's NPC definitions to a client as a map from id to NpcConfigData, and the client
 * swaps the map in whole through ClientNpcDefinitions.replace. On the wire the packet is a count
 * followed by id and config pairs, and each config writes and reads itself.
 */
package net.bravotec.dev.sdu.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.client.ClientNpcDefinitions;

/** Server → client: NPC definitions (id → config) that replace the client's copy. */
public class SyncDefinitionsPacket {

    /**
     * The map's iteration order is the order on the wire. decode rebuilds it in a LinkedHashMap,
     * so the client keeps that order.
     */
    private final Map<ResourceLocation, NpcConfigData> defs;

    public SyncDefinitionsPacket(Map<ResourceLocation, NpcConfigData> defs) {
        this.defs = defs;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(defs.size());
        for (Map.Entry<ResourceLocation, NpcConfigData> e : defs.entrySet()) {
            buf.m_130085_(e.getKey());
            // NpcConfigData.encode and NpcConfigData.decode must handle the same fields in the
            // same order, because the next id is read straight after each config.
            e.getValue().encode(buf);
        }
    }

    public static SyncDefinitionsPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        Map<ResourceLocation, NpcConfigData> map = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.m_130281_();
            map.put(id, NpcConfigData.decode(buf));
        }
        return new SyncDefinitionsPacket(map);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the replace only on the client dist, so ClientNpcDefinitions is never
        // touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientNpcDefinitions.replace(defs)));
        ctx.get().setPacketHandled(true);
    }
}
