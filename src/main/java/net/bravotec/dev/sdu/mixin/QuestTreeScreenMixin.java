package net.bravotec.dev.sdu.mixin;

import com.dragonminez.common.quest.Quest;
import com.dragonminez.common.quest.QuestReward;
import com.dragonminez.common.quest.rewards.CommandReward;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a quest's technique {@link CommandReward}s visible on the quest screen.
 *
 * <p>Only {@code CommandReward}s whose command starts with {@code "sdu givetechnique"} are
 * appended to the list returned by {@code getDisplayRewards}, if not already present; every other
 * reward is left untouched.
 */
@Mixin(targets = "com.dragonminez.client.gui.character.QuestTreeScreen", remap = false)
public abstract class QuestTreeScreenMixin {

    /**
     * This runs at RETURN and adds to the returned list in place rather than replacing it. With
     * require = 0 the screen still loads if getDisplayRewards is absent.
     */
    @Inject(method = "getDisplayRewards", at = @At("RETURN"), require = 0, remap = false)
    private void sdu$includeTechniqueRewards(Quest quest, CallbackInfoReturnable<List<QuestReward>> cir) {
        if (quest == null || quest.getRewards() == null) return;
        List<QuestReward> shown = cir.getReturnValue();
        if (shown == null) return;

        for (QuestReward r : quest.getRewards()) {
            if (!(r instanceof CommandReward cr)) continue;
            String cmd = cr.getCommand();
            if (cmd == null || !cmd.startsWith("sdu givetechnique")) continue;
            // contains stops a reward from being listed twice when the original list already shows
            // it. Added rewards follow the existing entries, in the quest's own order.
            if (!shown.contains(r)) {
                shown.add(r);
            }
        }
    }
}
