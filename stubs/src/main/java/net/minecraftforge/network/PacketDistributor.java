// Stand-in for Forge's PacketDistributor: which players a server message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {}

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> List.of((ServerPlayer) input.get()));
    }
}
