/*
 * Item whose use opens the client-side NPC spawner screen and changes nothing in the world.
 */
package net.bravotec.dev.sdu.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.bravotec.dev.sdu.client.gui.NpcSpawnerScreen;

/** The NPC spawner: using it opens the list of definitions on the client. */
public class NpcSpawnerItem extends Item {

    public NpcSpawnerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The screen is opened only when the level's f_46443_ flag is set, the same flag the
        // result holder receives below.
        if (level.f_46443_) {
            // DistExecutor runs the opener only on the physical client, so a dedicated server
            // never loads the screen class.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> NpcSpawnerScreen::open);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
