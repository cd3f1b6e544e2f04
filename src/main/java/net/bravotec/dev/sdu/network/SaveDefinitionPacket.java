/*
 * Turns client editor state into a saved NpcDefinition. On the server thread it checks canEdit,
 * sanitizes the client-sent path, builds an id in the "sdu" namespace, saves the definition and
 * pushes all definitions to every player. The sender gets a chat message on refusal and on
 * success.
 */
package net.bravotec.dev.sdu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.npc.NpcDefinition;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/** Client -> server: save the current editor state as a {@link NpcDefinition} and sync definitions to all players. */
public class SaveDefinitionPacket {

    private final String idPath;
    private final NpcConfigData config;

    public SaveDefinitionPacket(String idPath, NpcConfigData config) {
        this.idPath = idPath;
        this.config = config;
    }

    public void encode(FriendlyByteBuf buf) {
        // The path is written before the config, and decode reads them in that same order.
        buf.m_130070_(idPath);
        config.encode(buf);
    }

    public static SaveDefinitionPacket decode(FriendlyByteBuf buf) {
        return new SaveDefinitionPacket(buf.m_130277_(), NpcConfigData.decode(buf));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // A null sender is dropped silently; a sender who fails canEdit gets the no_permission
            // message.
            if (sender == null || !NpcEditorItem.canEdit(sender)) {
                if (sender != null) sender.m_5661_(Component.m_237115_("message.sdu.no_permission"), true);
                return;
            }
            // idPath comes straight from the client, so it goes through sanitize before it becomes
            // the path of the ResourceLocation.
            String path = NpcDefinitionManager.sanitize(idPath);
            ResourceLocation id = new ResourceLocation("sdu", path);
            NpcDefinition def = new NpcDefinition(id, config);
            NpcDefinitionManager.save(def);
            // The definition is saved even when the server is null; only the sync to all players is
            // skipped.
            if (sender.m_20194_() != null) {
                DmzNet.syncDefinitionsToAll(sender.m_20194_());
            }
            // The message shows the full id; for example, the path "guard" is reported as
            // 'sdu:guard'.
            sender.m_5661_(Component.m_237113_("Saved NPC definition '" + id + "'"), true);
        });
        context.setPacketHandled(true);
    }
}
