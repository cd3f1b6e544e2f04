/*
 * Registers one creative-mode tab under the "sdu" namespace whose icon is the NPC spawn egg and
 * whose contents are the mod's three items. The register only takes effect once it is attached to
 * the mod event bus.
 */
package net.bravotec.dev.sdu.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.f_279569_, "sdu");

    public static final RegistryObject<CreativeModeTab> MAIN = CREATIVE_MODE_TABS.register("main",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.sdu"))
            .m_257737_(() -> ModItems.NPC_SPAWN_EGG.get().m_7968_())
            .m_257501_((params, output) -> {
                // Items appear in the tab in this order: spawn egg, editor, spawner.
                output.m_246326_(ModItems.NPC_SPAWN_EGG.get());
                output.m_246326_(ModItems.NPC_EDITOR.get());
                output.m_246326_(ModItems.NPC_SPAWNER.get());
            })
            .m_257652_());

    private ModCreativeTabs() {}
}
