// Stand-in for Forge's NetworkEvent.Context: the receiving side's view of one message.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The sending player on the server side; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** The host runs one thread, so queued work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing else handles a message here, so the mark changes nothing. */
        public void setPacketHandled(boolean handled) {}
    }
}
