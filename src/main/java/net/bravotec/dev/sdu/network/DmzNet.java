/*
 * Sets up the mod's single Forge channel, registering ten client-to-server edit and save packets
 * and three server-to-client packets, and offers helpers that push definitions, generated lang
 * entries and form data from the server. register() must run before anything is sent, and each
 * message's id comes from its place in the registration order, so both sides need the same classes
 * in the same order.
 */
package net.bravotec.dev.sdu.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import com.dragonminez.common.forms.FormSync;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.bravotec.dev.sdu.lang.GeneratedLangStore;
import net.bravotec.dev.sdu.npc.NpcDefinition;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;

/** The mod's network channel and the syncs the server pushes to clients. */
public final class DmzNet {
    /**
     * The same string is the channel version and both acceptance checks, so a client and server
     * connect only when their values are equal; changing it cuts off peers still using the old
     * value.
     */
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sdu", "main"), () -> VERSION, VERSION::equals, VERSION::equals);
    /**
     * Counter shared by toServer and toClient: each registration takes the current value and then
     * increments it, giving ids 0 to 12 in the order register() lists the packets.
     */
    private static int nextId;

    private DmzNet() {}

    public static void register() {
        toServer(ApplyEditPacket.class, ApplyEditPacket::encode, ApplyEditPacket::decode, ApplyEditPacket::handle);
        toServer(SaveDefinitionPacket.class, SaveDefinitionPacket::encode, SaveDefinitionPacket::decode, SaveDefinitionPacket::handle);
        toServer(SpawnDefinitionPacket.class, SpawnDefinitionPacket::encode, SpawnDefinitionPacket::decode, SpawnDefinitionPacket::handle);
        toServer(SaveDragonPacket.class, SaveDragonPacket::encode, SaveDragonPacket::decode, SaveDragonPacket::handle);
        toServer(DeleteDragonPacket.class, DeleteDragonPacket::encode, DeleteDragonPacket::decode, DeleteDragonPacket::handle);
        toServer(SaveWishPacket.class, SaveWishPacket::encode, SaveWishPacket::decode, SaveWishPacket::handle);
        toServer(SaveSagaPacket.class, SaveSagaPacket::encode, SaveSagaPacket::decode, SaveSagaPacket::handle);
        toServer(SaveSideQuestPacket.class, SaveSideQuestPacket::encode, SaveSideQuestPacket::decode, SaveSideQuestPacket::handle);
        toServer(SaveFormPacket.class, SaveFormPacket::encode, SaveFormPacket::decode, SaveFormPacket::handle);
        toServer(SaveFormTypePacket.class, SaveFormTypePacket::encode, SaveFormTypePacket::decode, SaveFormTypePacket::handle);
        toClient(OpenEditorPacket.class, OpenEditorPacket::encode, OpenEditorPacket::decode, OpenEditorPacket::handle);
        toClient(SyncDefinitionsPacket.class, SyncDefinitionsPacket::encode, SyncDefinitionsPacket::decode, SyncDefinitionsPacket::handle);
        toClient(SyncLangPacket.class, SyncLangPacket::encode, SyncLangPacket::decode, SyncLangPacket::handle);
    }

    private static <M> void toServer(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The fixed direction makes Forge refuse the message if it arrives travelling the other
        // way.
        CHANNEL.registerMessage(nextId++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    private static <M> void toClient(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                     BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        CHANNEL.registerMessage(nextId++, type, encoder, decoder, handler, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static <M> void sendToServer(M message) { CHANNEL.sendToServer(message); }

    public static <M> void sendToPlayer(M message, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /** Sends every loaded NPC definition to the player, replacing the client's list. */
    public static void syncDefinitionsTo(ServerPlayer player) {
        // A LinkedHashMap keeps the order NpcDefinitionManager.all() returns; if two definitions
        // share an id, the later one's config replaces the earlier.
        Map<ResourceLocation, NpcConfigData> defs = new LinkedHashMap<>();
        for (NpcDefinition def : NpcDefinitionManager.all()) defs.put(def.id, def.config);
        sendToPlayer(new SyncDefinitionsPacket(defs), player);
    }

    public static void syncDefinitionsToAll(MinecraftServer server) {
        // Rebuilds the definition map for each player, sending every one a separate packet.
        for (ServerPlayer p : server.m_6846_().m_11314_()) syncDefinitionsTo(p);
    }

    /** Sends the generated lang entries, which the client lays over its language. */
    public static void syncLangTo(ServerPlayer player) { sendToPlayer(new SyncLangPacket(GeneratedLangStore.all()), player); }

    /**
     * Each player triggers a fresh read of the lang file, because syncLangTo calls
     * GeneratedLangStore.all() every time; a missing or unreadable file sends an empty map instead
     * of failing.
     */
    public static void syncLangToAll(MinecraftServer server) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) syncLangTo(p);
    }

    /** Asks DMZ to resend its form data (and with it the form auras) to every player. */
    public static void syncFormAurasToAll() { FormSync.resendToAll(); }
}
