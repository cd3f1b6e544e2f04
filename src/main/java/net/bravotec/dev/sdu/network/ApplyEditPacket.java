package net.bravotec.dev.sdu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.item.NpcEditorItem;

/** Client -> server: apply edited config to the (server-side) entity. */
public class ApplyEditPacket {

    private final int entityId;
    private final NpcConfigData data;

    public ApplyEditPacket(int entityId, NpcConfigData data) {
        this.entityId = entityId;
        this.data = data;
    }

    public void encode(FriendlyByteBuf buf) {
        // The field order must match decode: entity id first, then the config block.
        buf.m_130130_(entityId);
        data.encode(buf);
    }

    public static ApplyEditPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        return new ApplyEditPacket(id, NpcConfigData.decode(buf));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) return;
            // Permission is checked again here because this packet arrives from the client,
            // separately from the item use.
            if (!NpcEditorItem.canEdit(sender)) {
                sender.m_5661_(Component.m_237115_("message.sdu.no_permission"), true);
                return;
            }
            // The target is looked up in the sender's own level. A missing or non-NPC target, one
            // not alive, or one past the 64.0 * 64.0 = 4096 bound is ignored without a
            // message.
            Entity target = sender.m_9236_().m_6815_(entityId);
            if (target instanceof DmzNpcEntity npc && npc.m_6084_()
                    && npc.m_20280_(sender) <= 64.0 * 64.0) {
                data.applyTo(npc);
            }
        });
        context.setPacketHandled(true);
    }
}
