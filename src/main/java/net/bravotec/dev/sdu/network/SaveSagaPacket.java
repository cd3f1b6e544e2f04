/*
 * Carries a whole saga as one JSON text to the server. The server parses it into SagaData and
 * writes it with SagaFileManager for the current server. On success it reloads SagaSpawnBindings
 * from that server, so the spawn bindings follow the saved files. Every outcome after the
 * permission check ends in a chat message to the sender.
 */
package net.bravotec.dev.sdu.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.saga.SagaData;
import net.bravotec.dev.sdu.saga.SagaFileManager;
import net.bravotec.dev.sdu.saga.SagaSpawnBindings;

/** Client → server: save a whole saga. */
public class SaveSagaPacket {

    private static final Gson GSON = new Gson();
    private final String bundle;

    public SaveSagaPacket(String bundle) {
        this.bundle = bundle;
    }

    public void encode(FriendlyByteBuf buf) {
        // The 1000000 limit must stay equal to the one in decode.
        buf.m_130072_(bundle, 1000000);
    }

    public static SaveSagaPacket decode(FriendlyByteBuf buf) {
        return new SaveSagaPacket(buf.m_130136_(1000000));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The guard returns without any message when the sender is missing, m_20194_ is null,
            // or canEdit refuses the player.
            if (player == null || player.m_20194_() == null || !NpcEditorItem.canEdit(player)) return;
            try {
                SagaData saga = SagaData.fromBundle(GSON.fromJson(bundle, JsonObject.class));
                String err = SagaFileManager.save(player.m_20194_(), saga);
                // The bindings are reloaded only after a successful save, so a failed save leaves
                // them untouched.
                if (err == null) SagaSpawnBindings.loadFrom(player.m_20194_());
                player.m_5661_(err == null
                        ? Component.m_237113_("Saved saga '" + saga.id + "'. Reload the world for DMZ to load it.")
                        : Component.m_237113_("Saga save failed: " + err), false);
            } catch (Exception e) {
                // Malformed JSON or a fromBundle failure is reported here with the exception's
                // message, and neither the save nor the reload takes place.
                player.m_5661_(Component.m_237113_("Bad saga data: " + e.getMessage()), false);
            }
        });
        context.setPacketHandled(true);
    }
}
