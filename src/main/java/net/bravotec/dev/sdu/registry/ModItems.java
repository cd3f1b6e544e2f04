/*
 * Registers the mod's three items under "sdu": a spawn egg tied to the NPC entity type, and editor
 * and spawner items that are both built with m_41487_(1).
 */
package net.bravotec.dev.sdu.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.bravotec.dev.sdu.item.NpcEditorItem;
import net.bravotec.dev.sdu.item.NpcSpawnerItem;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "sdu");

    public static final RegistryObject<Item> NPC_SPAWN_EGG = ITEMS.register("npc_spawn_egg",
        () -> new ForgeSpawnEggItem(ModEntities.NPC, 0x5B8C5A, 0x2E4A2E, new Item.Properties()));

    public static final RegistryObject<Item> NPC_EDITOR = ITEMS.register("npc_editor",
        () -> new NpcEditorItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> NPC_SPAWNER = ITEMS.register("npc_spawner",
        () -> new NpcSpawnerItem(new Item.Properties().m_41487_(1)));

    private ModItems() {}
}
