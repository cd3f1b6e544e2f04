package net.bravotec.dev.sdu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.wish.DragonPackFileManager;

/** Client -> server: delete a custom Dragon Pack by id. */
public class DeleteDragonPacket {

    private final String id;

    public DeleteDragonPacket(String id) {
        this.id = id;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(id);
    }

    public static DeleteDragonPacket decode(FriendlyByteBuf buf) {
        return new DeleteDragonPacket(buf.m_130277_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork runs this on the server thread. The player needs a non-null server and
        // must pass canEdit; otherwise nothing happens.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_20194_() == null) return;
            if (!NpcEditorItem.canEdit(player)) return;
            DragonPackFileManager.delete(player.m_20194_(), id);
            // The dragon stays registered until a restart, and the message says so.
            player.m_5661_(Component.m_237113_(
                    "Deleted custom dragon '" + id + "'. Restart to fully unregister it."), false);
        });
        context.setPacketHandled(true);
    }
}
