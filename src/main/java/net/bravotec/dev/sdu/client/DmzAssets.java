package net.bravotec.dev.sdu.client;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** Asset folders found in the client resources, for the dragon editor's pickers. */
public final class DmzAssets {
    private DmzAssets() {}

    /** Folder names directly under assets/<ns>/dragons/, sorted. */
    public static List<String> dragonModels() { return folders("dragons"); }

    /** Folder names directly under assets/<ns>/dragonballs/, sorted. */
    public static List<String> dragonballSets() { return folders("dragonballs"); }

    /** The namespace holding <kind>/<folder>/, else the default resource namespace. */
    public static String namespaceForAsset(String kind, String folder) {
        for (ResourceLocation id : list(kind)) {
            if (folder != null && folder.equals(folderOf(kind, id))) return id.m_135827_();
        }
        return "acme_dmz_resources";
    }

    private static List<String> folders(String kind) {
        return list(kind).stream().map(id -> folderOf(kind, id)).filter(Objects::nonNull).distinct().sorted().toList();
    }

    private static Set<ResourceLocation> list(String kind) {
        return Minecraft.m_91087_().m_91098_().m_214159_(kind, id -> true).keySet();
    }

    /** "ns:dragons/kami/kami.geo.json" gives "kami"; a file directly in the kind folder gives null. */
    private static String folderOf(String kind, ResourceLocation id) {
        String path = id.m_135815_();
        if (!path.startsWith(kind + "/")) return null;
        String rest = path.substring(kind.length() + 1);
        int slash = rest.indexOf('/');
        return slash <= 0 ? null : rest.substring(0, slash);
    }
}
