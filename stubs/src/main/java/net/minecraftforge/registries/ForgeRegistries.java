// Stand-in for Forge's ForgeRegistries, plus a lookup of every registry by key.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    /** In the order the host fires their RegisterEvents. */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Registries.key("sound_event"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.key("entity_type"));
    public static final IForgeRegistry<Item> ITEMS = make(Registries.key("item"));
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_);

    private ForgeRegistries() {}

    private static <T> IForgeRegistry<T> make(ResourceKey<Registry<T>> key) {
        IForgeRegistry<T> r = new IForgeRegistry<>(key);
        BY_KEY.put(key, r);
        return r;
    }

    /**
     * Only the four registries made here exist and any other key throws, while Forge resolves
     * every vanilla registry key.
     */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> forKey(ResourceKey<? extends Registry<T>> key) {
        IForgeRegistry<T> r = (IForgeRegistry<T>) BY_KEY.get(key);
        if (r == null) throw new IllegalArgumentException("No registry " + key);
        return r;
    }

    public static Iterable<IForgeRegistry<?>> all() { return BY_KEY.values(); }
}
