package net.bravotec.dev.sdu.mixin;

import com.dragonminez.common.stats.StatsData;
import com.dragonminez.common.stats.character.BonusStats;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.bravotec.dev.sdu.compat.DmzForms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Surfaces the SDU stat multiplier on the character screen's stats panel.
 *
 * <p>The {@code "*"} bonuses that SDU adds to {@code BonusStats} per stat (form rage and racial)
 * are multiplied together and drawn next to each stat row as a percentage, e.g. {@code +15%}.
 *
 * <h3>Layout</h3>
 * Drawn at x {@value #SDU_BONUS_X} in {@link #SDU_PURPLE}, in {@value #SDU_STAT_ROW_HEIGHT}-px rows
 * starting at {@code uiHeight/2 - 3}. Rows whose bonus is below 0.05 % get no label.
 */
@Mixin(targets = "com.dragonminez.client.gui.character.CharacterStatsScreen", remap = false)
public abstract class CharacterStatsScreenMixin {

    /**
     * Index i is drawn on row i, so this order must match the order of the panel's stat rows.
     */
    private static final String[] SDU_STAT_KEYS = {"STR", "SKP", "RES", "VIT", "PWR", "ENE"};
    private static final DecimalFormat SDU_PCT = new DecimalFormat("0.#");

    private static final int SDU_BONUS_X = 98;
    private static final int SDU_PURPLE = 0xC77DFF;
    private static final int SDU_STAT_ROW_HEIGHT = 12;

    /** Accessor for the shadowed field of the target class. */
    @Shadow private StatsData statsData;

    /**
     * Both fields are static, so every screen instance shares the cached lookup and the failure
     * latch. Once the latch is set, labels stay off, since nothing here clears it.
     */
    private static Method sdu$getUiHeight;
    private static boolean sdu$uiHeightFailed;

    /**
     * With require = 0 the screen still loads if renderStatsInfo is absent. TAIL draws the labels
     * after the panel itself.
     */
    @Inject(method = "renderStatsInfo", at = @At("TAIL"), require = 0)
    private void sdu$renderBonusPercents(GuiGraphics graphics, int mouseX, int mouseY, CallbackInfo ci) {
        try {
            StatsData sd = this.statsData;
            if (sd == null) return;
            BonusStats bonus = sd.getBonusStats();
            if (bonus == null) return;

            int uiHeight = sdu$uiHeight();
            if (uiHeight <= 0) return;

            // Example: uiHeight 200 gives baseY 97, with rows at 97, 109, 121, 133, 145 and 157.
            int baseY = uiHeight / 2 - 3;
            Font font = Minecraft.m_91087_().f_91062_;
            for (int i = 0; i < SDU_STAT_KEYS.length; i++) {
                double pct = sdu$bonusPercent(bonus, SDU_STAT_KEYS[i]);
                // Below 0.05, "0.#" would print a label like "+0%". Factors under 1 give negative
                // values, so they are skipped as well.
                if (pct < 0.05) continue;
                int y = baseY + i * SDU_STAT_ROW_HEIGHT;
                graphics.m_280056_(font, "+" + SDU_PCT.format(pct) + "%", SDU_BONUS_X, y, SDU_PURPLE, true);
            }
        } catch (Throwable ignored) {
            // Purely cosmetic: never let this break the screen.
        }
    }

    /** Looks up {@code getUiHeight()} reflectively on this class or one of its superclasses and
     *  caches it; returns 0 once the lookup or call has failed. */
    private int sdu$uiHeight() {
        if (sdu$uiHeightFailed) return 0;
        try {
            if (sdu$getUiHeight == null) {
                Method m = null;
                // getDeclaredMethod sees only methods declared on that exact class, so the loop
                // walks up until it finds the class that declares getUiHeight.
                for (Class<?> c = getClass(); c != null && m == null; c = c.getSuperclass()) {
                    try {
                        m = c.getDeclaredMethod("getUiHeight");
                    } catch (NoSuchMethodException ignored) {
                        // keep walking up
                    }
                }
                if (m == null) {
                    sdu$uiHeightFailed = true;
                    return 0;
                }
                // This is needed when getUiHeight is not public.
                m.setAccessible(true);
                sdu$getUiHeight = m;
            }
            return (int) sdu$getUiHeight.invoke(this);
        } catch (Throwable t) {
            sdu$uiHeightFailed = true;
            return 0;
        }
    }

    /** Product of the stat's own {@code "*"} bonuses contributed by SDU systems, as a percent
     *  above 1 (so a 1.15 factor shows as {@code 15.0}). SDU-scoped names only, so another
     *  mod's multipliers on the same stat are not attributed to SDU. */
    private static double sdu$bonusPercent(BonusStats bonus, String stat) {
        double mult = 1.0;
        try {
            List<BonusStats.StatBonus> list = bonus.getBonuses(DmzForms.bonusKey(stat));
            if (list != null) {
                for (BonusStats.StatBonus b : list) {
                    if (b == null || !"*".equals(b.operation)) continue;
                    if ("sdu_form_rage".equals(b.name) || "sdu_racial".equals(b.name)) {
                        mult *= b.value;
                    }
                }
            }
        } catch (Throwable ignored) {
            // treat as no contribution
        }
        // Example: rage 1.1 and racial 1.05 multiply to 1.155. That returns 15.5, which is drawn
        // as "+15.5%".
        return (mult - 1.0) * 100.0;
    }
}
