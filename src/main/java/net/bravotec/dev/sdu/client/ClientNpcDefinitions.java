/*
 * Keeps the client's NPC definitions by id; replace swaps in a whole map, which ids, get and size
 * then read.
 */
package net.bravotec.dev.sdu.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.network.NpcConfigData;

public final class ClientNpcDefinitions {
    private static Map<ResourceLocation, NpcConfigData> defs = new LinkedHashMap<>();
    private ClientNpcDefinitions() {}

    /**
     * Stores the given map itself, not a copy.
     */
    public static void replace(Map<ResourceLocation, NpcConfigData> incoming) { defs = incoming; }
    /**
     * Returns a new list in the map's iteration order.
     */
    public static List<ResourceLocation> ids() { return new ArrayList<>(defs.keySet()); }
    public static NpcConfigData get(ResourceLocation id) { return defs.get(id); }
    public static int size() { return defs.size(); }
}
