/*
 * Saves the full wish list for one dragon. The client sends the set as one JSON text, and the
 * server turns it into WishSetData and hands it to WishFileManager.save. Unlike the form, saga and
 * side-quest saves, this one reloads and syncs nothing, and on success the message reports how
 * many wishes the set held.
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
import net.bravotec.dev.sdu.wish.WishFileManager;
import net.bravotec.dev.sdu.wish.WishSetData;

/** Client → server: save a whole wish set for one dragon. */
public class SaveWishPacket {

    private static final Gson GSON = new Gson();
    private final String bundle;

    public SaveWishPacket(String bundle) {
        this.bundle = bundle;
    }

    public void encode(FriendlyByteBuf buf) {
        // The 1000000 limit is shared with decode.
        buf.m_130072_(bundle, 1000000);
    }

    public static SaveWishPacket decode(FriendlyByteBuf buf) {
        return new SaveWishPacket(buf.m_130136_(1000000));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_20194_() == null || !NpcEditorItem.canEdit(player)) return;
            try {
                WishSetData set = WishSetData.fromBundle(GSON.fromJson(bundle, JsonObject.class));
                // Returns null on success and an error text otherwise.
                String err = WishFileManager.save(player.m_20194_(), set);
                player.m_5661_(err == null
                        ? Component.m_237113_("Saved " + set.wishes.size() + " wishes for '" + set.dragon
                            + "'. Rejoin if the dragon's list doesn't refresh.")
                        : Component.m_237113_("Wish save failed: " + err), false);
            } catch (Exception e) {
                // Bad JSON or a fromBundle failure is caught here and nothing is saved.
                player.m_5661_(Component.m_237113_("Bad wish data: " + e.getMessage()), false);
            }
        });
        context.setPacketHandled(true);
    }
}
