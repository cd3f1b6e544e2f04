/*
 * Asks the server to register a plain form type, register a stack form type with a list of costs,
 * or remove a type, and the server reports the result in chat. On the wire the packet is the type
 * name, two booleans, a cost count and then the costs. decode reads them back in that order and
 * rejects a count larger than the bytes left before it allocates the list.
 */
package net.bravotec.dev.sdu.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.form.FormTypeManager;
import net.bravotec.dev.sdu.item.NpcEditorItem;

/**
 * Client → server: register or remove a form type. {@code stack} registers it
 * as a stack form type with the given costs.
 */
public class SaveFormTypePacket {

    private final String type;
    private final boolean remove;
    private final boolean stack;
    /**
     * Never null, because the constructor turns a null list into an empty one. The costs are only
     * used when stack is set and remove is not.
     */
    private final List<Integer> costs;

    public SaveFormTypePacket(String type, boolean remove, boolean stack, List<Integer> costs) {
        this.type = type;
        this.remove = remove;
        this.stack = stack;
        this.costs = costs == null ? List.of() : costs;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(type);
        buf.writeBoolean(remove);
        buf.writeBoolean(stack);
        buf.m_130130_(costs.size());
        // Negative costs are clamped on the wire, so a cost of -5 reaches the server as 0.
        for (int c : costs) buf.m_130130_(Math.max(0, c));
    }

    public static SaveFormTypePacket decode(FriendlyByteBuf buf) {
        String t = buf.m_130277_();
        boolean r = buf.readBoolean();
        boolean s = buf.readBoolean();
        int n = buf.m_130242_();
        // Every cost takes at least one byte, so the count can never exceed what is left.
        if (n < 0 || n > buf.readableBytes()) {
            throw new IllegalArgumentException("Invalid cost count: " + n);
        }
        List<Integer> c = new ArrayList<>(n);
        for (int i = 0; i < n; i++) c.add(buf.m_130242_());
        return new SaveFormTypePacket(t, r, s, c);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Returns silently, with no message, for a missing sender, a null m_20194_, or a
            // player that canEdit rejects.
            if (player == null || player.m_20194_() == null || !NpcEditorItem.canEdit(player)) return;
            // remove is checked first, so remove=true ignores both stack and costs. Otherwise
            // stack chooses addStack over add. Each call returns null on success and an error text
            // otherwise.
            String err = remove ? FormTypeManager.remove(type)
                    : stack ? FormTypeManager.addStack(type, costs)
                            : FormTypeManager.add(type);
            // The text comes from the two flags, so remove=true with stack=true reads "Removed
            // stack form type 'x'".
            player.m_5661_(err == null
                    ? Component.m_237113_((remove ? "Removed" : "Registered") + (stack ? " stack" : "")
                        + " form type '" + type + "'. Rejoin if it doesn't apply immediately.")
                    : Component.m_237113_("Form type change failed: " + err), false);
        });
        context.setPacketHandled(true);
    }
}
