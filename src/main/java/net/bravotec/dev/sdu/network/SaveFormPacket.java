/*
 * Receives a whole form group from a client as one JSON text. The server parses it, writes it
 * through FormFileManager and, only when that save succeeds, publishes the group's generated
 * language keys and the form auras to every client. The sender gets a chat message for every
 * outcome after the permission check.
 */
package net.bravotec.dev.sdu.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.form.FormFileManager;
import net.bravotec.dev.sdu.form.FormGroupData;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.lang.GeneratedLangStore;
import net.bravotec.dev.sdu.lang.GeneratedNames;

/** Client → server: save a whole form group. */
public class SaveFormPacket {

    private static final Gson GSON = new Gson();
    private final String bundle;

    public SaveFormPacket(String bundle) {
        this.bundle = bundle;
    }

    public void encode(FriendlyByteBuf buf) {
        // Keep the 2000000 limit equal here and in decode so that both sides agree on the largest
        // bundle.
        buf.m_130072_(bundle, 2000000);
    }

    public static SaveFormPacket decode(FriendlyByteBuf buf) {
        return new SaveFormPacket(buf.m_130136_(2000000));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork runs the body later on the server's main thread. The guard returns silently,
        // with no message, when the sender is missing, when m_20194_ gives null, or when
        // NpcEditorItem.canEdit rejects the player.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_20194_() == null || !NpcEditorItem.canEdit(player)) return;
            try {
                FormGroupData group = FormGroupData.fromBundle(GSON.fromJson(bundle, JsonObject.class));
                // save returns null on success and an error text otherwise, and that text is shown
                // to the player as "Form save failed: ...".
                String err = FormFileManager.save(group);
                if (err == null) {
                    // The keys are stored before syncLangToAll runs, so the broadcast already
                    // carries the new group's names.
                    GeneratedLangStore.putAll(GeneratedNames.formKeys(group));
                    DmzNet.syncLangToAll(player.m_20194_());
                    // Re-broadcast the form auras to every client.
                    DmzNet.syncFormAurasToAll();
                }
                player.m_5661_(err == null
                        ? Component.m_237113_("Saved form group '" + group.groupName
                            + "'. Rejoin if it doesn't apply immediately.")
                        : Component.m_237113_("Form save failed: " + err), false);
            } catch (Exception e) {
                // Any exception thrown by the JSON parse, by fromBundle or by the save and sync
                // steps is caught here, and its message is sent back to the player.
                player.m_5661_(Component.m_237113_("Bad form data: " + e.getMessage()), false);
            }
        });
        // The packet is marked handled at once, even though the queued work runs after this line.
        context.setPacketHandled(true);
    }
}
