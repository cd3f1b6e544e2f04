// Stand-in host example (the README's start command): loads the mod, starts a server on a game
// folder, joins an op player and prints what was registered and the NPC definitions the client got.
package standin;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.client.ClientNpcDefinitions;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        Host.loadMod(DmzNpc.class);
        Host.startServer(gameDir);
        ServerPlayer player = Host.join("Dev", true);
        System.out.println("Game folder: " + gameDir);
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            for (ResourceLocation id : registry.getKeys()) {
                if (id.m_135827_().equals("sdu")) System.out.println("Registered " + registry.getRegistryKey().m_135782_().m_135815_() + " " + id);
            }
        }
        System.out.println("Joined " + player.getScoreboardName() + " (op); NPC definitions on the client:");
        for (ResourceLocation id : ClientNpcDefinitions.ids()) {
            System.out.println("  " + id + " -> " + ClientNpcDefinitions.get(id).displayName
                    + " (" + ClientNpcDefinitions.get(id).modelId + ")");
        }
    }
}
