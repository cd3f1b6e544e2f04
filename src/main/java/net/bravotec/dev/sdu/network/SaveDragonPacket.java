/*
 * Saves a custom dragon pack sent from the client as one JSON string. On the server thread it
 * parses the JSON with Gson into DragonPackData and writes it through DragonPackFileManager. The
 * result or the error is reported in the player's chat.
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
import net.bravotec.dev.sdu.wish.DragonPackData;
import net.bravotec.dev.sdu.wish.DragonPackFileManager;

/** Client -> server: persist a custom Dragon Pack (needs a restart to register). */
public class SaveDragonPacket {

    /**
     * One Gson instance is shared by all packets of this type.
     */
    private static final Gson GSON = new Gson();
    private final String bundle; // JSON string

    public SaveDragonPacket(String bundle) {
        this.bundle = bundle;
    }

    public void encode(FriendlyByteBuf buf) {
        // encode and decode use the same 1_000_000 length limit, so the two must stay equal.
        buf.m_130072_(bundle, 1_000_000); // dragon bundles can be long
    }

    public static SaveDragonPacket decode(FriendlyByteBuf buf) {
        return new SaveDragonPacket(buf.m_130136_(1_000_000));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A missing player, a missing server or a failed canEdit check drops the packet with
            // no message to the player.
            if (player == null || player.m_20194_() == null) return;
            if (!NpcEditorItem.canEdit(player)) return;
            try {
                DragonPackData data = DragonPackData.fromBundle(GSON.fromJson(bundle, JsonObject.class));
                // save returns null on success; any other value is error text, which is shown to
                // the player.
                String err = DragonPackFileManager.save(player.m_20194_(), data);
                player.m_5661_(err == null
                        ? Component.m_237113_("Saved custom dragon '" + data.id + "'. Restart the server to register its dragonball blocks, dragon and radar.")
                        : Component.m_237113_("Dragon save failed: " + err), false);
            } catch (Exception e) {
                // Any exception from JSON parsing, fromBundle or save ends up here and is reported
                // with its message.
                player.m_5661_(Component.m_237113_("Bad dragon data: " + e.getMessage()), false);
            }
        });
        context.setPacketHandled(true);
    }
}
