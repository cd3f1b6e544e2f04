/*
 * Lets an editor spawn an NPC from a named definition. The client sends only the definition id,
 * and the server looks the definition up, picks a point with targetPosition, creates a
 * DmzNpcEntity, places it, applies the definition and passes it to m_7967_. Unlike the save
 * packets, the guard checks the sender and canEdit but not m_20194_.
 */
package net.bravotec.dev.sdu.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.npc.NpcDefinition;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;
import net.bravotec.dev.sdu.registry.ModEntities;

/**
 * Client → server: spawn an NPC from the definition {@code id} where the
 * player is looking.
 */
public class SpawnDefinitionPacket {

    private final ResourceLocation id;

    public SpawnDefinitionPacket(ResourceLocation id) {
        this.id = id;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(id);
    }

    public static SpawnDefinitionPacket decode(FriendlyByteBuf buf) {
        return new SpawnDefinitionPacket(buf.m_130281_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A missing sender or a player that canEdit rejects ends the handler with no message.
            if (player == null || !NpcEditorItem.canEdit(player)) return;
            NpcDefinition def = NpcDefinitionManager.get(id);
            // NpcDefinitionManager.get gives null for an id it does not know. The player is told
            // about it and no entity is created.
            if (def == null) {
                player.m_5661_(Component.m_237113_("Unknown NPC definition: " + id), true);
                return;
            }
            ServerLevel level = player.m_284548_();
            Vec3 pos = targetPosition(player, level);
            DmzNpcEntity npc = ModEntities.NPC.get().m_20615_(level);
            // If creating the entity yields null, the handler stops without telling the player.
            if (npc == null) return;
            // The fourth argument is the player's m_146908_ value offset by 180, and the last
            // argument is 0.
            npc.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, player.m_146908_() + 180, 0);
            // The position and the definition are both set before the entity is handed to m_7967_.
            npc.applyDefinition(def);
            level.m_7967_(npc);
            player.m_5661_(
                    Component.m_237113_("Spawned '" + def.displayName() + "'"), true);
        });
        context.setPacketHandled(true);
    }

    /** Where to spawn: the block the player is looking at within 12 blocks, else 3 blocks ahead. */
    private static Vec3 targetPosition(ServerPlayer player, ServerLevel level) {
        Vec3 eye = player.m_146892_();
        // The 12 passed to m_82490_ sets the length of the ray from the eye point. The fallback
        // below uses 3 in the same way.
        Vec3 look = eye.m_82549_(player.m_20154_().m_82490_(12));
        // The ray is clipped against block outlines with fluids ignored, so aiming at water
        // targets the block behind it if that block is within range.
        HitResult hit = level.m_45547_(new ClipContext(eye, look,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // On a block hit the point comes from the hit result itself. Any other result, such as a
        // miss, falls through to the shorter point, which can be in open air.
        if (hit.m_6662_() == HitResult.Type.BLOCK) return ((BlockHitResult) hit).m_82450_();
        return eye.m_82549_(player.m_20154_().m_82490_(3));
    }
}
