/*
 * Carries a string-to-string map from server to client and, on the game thread, hands it to the
 * client packet handler to install.
 */
package net.bravotec.dev.sdu.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.client.ClientPacketHandler;

/** Server → client: generated lang entries (key → text) to lay over the client's language. */
public class SyncLangPacket {
    private final Map<String, String> entries;

    public SyncLangPacket(Map<String, String> entries) {
        this.entries = entries;
    }

    public void encode(FriendlyByteBuf buf) {
        // The entry count is written first, then each key followed by its value; decode reads that
        // same sequence, so the two methods must change together.
        buf.m_130130_(entries.size());
        for (Map.Entry<String, String> e : entries.entrySet()) {
            buf.m_130070_(e.getKey());
            buf.m_130070_(e.getValue());
        }
    }

    public static SyncLangPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // A LinkedHashMap keeps the entries in the order they were written.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) map.put(buf.m_130277_(), buf.m_130277_());
        return new SyncLangPacket(map);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the install onto the game thread, and DistExecutor runs it only on the
        // physical client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.installLang(entries)));
        ctx.get().setPacketHandled(true);
    }
}
