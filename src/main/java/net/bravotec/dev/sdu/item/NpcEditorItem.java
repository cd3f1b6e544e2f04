package net.bravotec.dev.sdu.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.bravotec.dev.sdu.Config;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.network.NpcNetwork;

/**
 * The NPC editor tool. Right-clicking a {@link DmzNpcEntity} opens the config GUI: the server
 * sends the entity's current data to the client.
 */
public class NpcEditorItem extends Item {

    public NpcEditorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Any other target gets PASS. A DmzNpcEntity always gets SUCCESS, even when editing is
        // refused, and the message or editor packet is only sent on the server.
        if (!(target instanceof DmzNpcEntity npc)) return InteractionResult.PASS;
        if (!canEdit(player)) {
            if (!player.m_9236_().f_46443_) {
                player.m_5661_(Component.m_237115_("message.sdu.no_permission"), true);
            }
            return InteractionResult.SUCCESS;
        }
        if (!player.m_9236_().f_46443_) {
            NpcNetwork.requestEditor(player, npc);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The edit, save-definition, save-dragon and delete packet handlers check this again, because
     * those packets come from the client. With requireOpToEdit off, every player passes.
     */
    public static boolean canEdit(Player player) {
        if (!Config.requireOpToEdit) return true;
        return player.m_20310_(2) || player.m_7500_();
    }
}
