/*
 * Sends a whole side quest to the server as one JSON text. The server rebuilds it as
 * SideQuestData, writes it through SideQuestFileManager and, when that succeeds, reloads
 * SagaSpawnBindings, the same bindings the saga save refreshes. The reply tells the editor that
 * the world must be reloaded and that the sideQuestsEnabled setting must be on in the DMZ server
 * config.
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
import net.bravotec.dev.sdu.saga.SagaSpawnBindings;
import net.bravotec.dev.sdu.saga.SideQuestData;
import net.bravotec.dev.sdu.saga.SideQuestFileManager;

/** Client → server: save a whole side quest. */
public class SaveSideQuestPacket {

    private static final Gson GSON = new Gson();
    private final String bundle;

    public SaveSideQuestPacket(String bundle) {
        this.bundle = bundle;
    }

    public void encode(FriendlyByteBuf buf) {
        // Uses the same 1000000 limit as decode, so a bundle that encode accepts is also readable
        // on the other side.
        buf.m_130072_(bundle, 1000000);
    }

    public static SaveSideQuestPacket decode(FriendlyByteBuf buf) {
        return new SaveSideQuestPacket(buf.m_130136_(1000000));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Senders who fail this check get no reply at all.
            if (player == null || player.m_20194_() == null || !NpcEditorItem.canEdit(player)) return;
            try {
                SideQuestData sq = SideQuestData.fromBundle(GSON.fromJson(bundle, JsonObject.class));
                String err = SideQuestFileManager.save(player.m_20194_(), sq);
                // The spawn bindings are reloaded only when save returns null, which means
                // success. Any error text is shown to the player instead.
                if (err == null) SagaSpawnBindings.loadFrom(player.m_20194_());
                player.m_5661_(err == null
                        ? Component.m_237113_("Saved side quest '" + sq.id
                            + "'. Reload the world for DMZ to load it (needs 'sideQuestsEnabled' in the DMZ server config).")
                        : Component.m_237113_("Side quest save failed: " + err), false);
            } catch (Exception e) {
                // A JSON parse error or a fromBundle exception ends up here, before anything is
                // written.
                player.m_5661_(Component.m_237113_("Bad side quest data: " + e.getMessage()), false);
            }
        });
        context.setPacketHandled(true);
    }
}
