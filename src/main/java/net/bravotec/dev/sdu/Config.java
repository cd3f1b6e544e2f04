/*
 * Declares a common Forge config with two entries, an edit switch and a health cap held in
 * 1..1,000,000, and copies their loaded values into plain static fields. The mod registers SPEC
 * and this class on its bus. Until a load event arrives, the fields keep their initializers, which
 * match the spec defaults.
 */
package net.bravotec.dev.sdu;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Common config; the static fields hold the loaded values. */
public final class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue REQUIRE_OP_TO_EDIT = BUILDER
            .comment("Only operators (or creative players) may use the NPC editor and the save packets.")
            .define("requireOpToEdit", true);
    private static final ForgeConfigSpec.IntValue MAX_NPC_HEALTH = BUILDER
            .comment("Highest max health the editor may give an NPC.")
            .defineInRange("maxNpcHealth", 1024, 1, 1_000_000);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean requireOpToEdit = true;
    public static int maxNpcHealth = 1024;

    private Config() {}

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // A config event for any other spec is skipped, so only this spec's values are copied.
        if (event.getConfig().getSpec() != SPEC) return;
        requireOpToEdit = REQUIRE_OP_TO_EDIT.get();
        maxNpcHealth = MAX_NPC_HEALTH.get();
    }
}
