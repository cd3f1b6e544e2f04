/*
 * Boots the mod: the constructor hooks registries, config, event handlers and networking onto the
 * mod and game buses. Each server start loads NPC definitions, placements and saga bindings. Each
 * login sends definitions and language data to the player. Newly joined ki projectiles play a
 * sound, and undefined NPCs standing near a placement take its definition. Client-only classes add
 * a key, renderers, an overlay and a model reload listener, and a client tick turns key clicks
 * into opening the dragon pack screen.
 */
package net.bravotec.dev.sdu;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.api.distmarker.Dist;
import net.bravotec.dev.sdu.client.ClientKeyGate;
import net.bravotec.dev.sdu.client.gui.wish.DragonPacksScreen;
import net.bravotec.dev.sdu.client.hud.CompassOverlay;
import net.bravotec.dev.sdu.client.model.NpcModelManager;
import net.bravotec.dev.sdu.client.render.NpcRenderer;
import net.bravotec.dev.sdu.compat.BidenBlastSound;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.npc.NpcDefinition;
import net.bravotec.dev.sdu.npc.NpcDefinitionManager;
import net.bravotec.dev.sdu.npc.NpcPlacementCache;
import net.bravotec.dev.sdu.registry.ModCreativeTabs;
import net.bravotec.dev.sdu.registry.ModEntities;
import net.bravotec.dev.sdu.registry.ModItems;
import net.bravotec.dev.sdu.registry.ModSounds;
import net.bravotec.dev.sdu.saga.SagaSpawnBindings;

/** The mod: registers its content, config and network, and wires the game events it handles. */
@Mod("sdu")
public class DmzNpc {
    public static final Logger LOGGER = LoggerFactory.getLogger("sdu");

    public DmzNpc() {
        // Deferred registers have to attach to the mod bus here in the constructor, before the
        // registry events they answer are fired.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        // Registering SPEC as COMMON makes Forge load it and fire ModConfigEvent, which
        // Config.onLoad, registered on the next line, needs in order to fill its fields.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.register(Config.class);
        // The handlers are static, so the class itself is registered, not an instance.
        modBus.register(DmzNpc.class);
        // These classes use client-only types such as KeyMapping, so they are registered only on
        // the client dist.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.register(ClientEvents.class);
            MinecraftForge.EVENT_BUS.register(ClientGameEvents.class);
        }
        MinecraftForge.EVENT_BUS.register(GameEvents.class);
        DmzNet.register();
    }

    @SubscribeEvent
    static void onAttributes(EntityAttributeCreationEvent event) {
        // Gives the NPC entity type the attribute set built by DmzNpcEntity.createAttributes.
        event.put(ModEntities.NPC.get(), DmzNpcEntity.createAttributes().m_22265_());
    }

    /** Game-bus handlers. */
    static final class GameEvents {
        @SubscribeEvent
        static void onServerStarting(ServerStartingEvent event) {
            MinecraftServer server = event.getServer();
            // Runs on every server start, so opening another world reloads definitions, placements
            // and saga bindings for that server.
            NpcDefinitionManager.loadAll();
            NpcPlacementCache.loadFrom(server);
            SagaSpawnBindings.loadFrom(server);
        }

        @SubscribeEvent
        static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
            // Anything other than a server-side player returns here before any sync is sent.
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            DmzNet.syncDefinitionsTo(player);
            DmzNet.syncLangTo(player);
        }

        @SubscribeEvent
        static void onJoin(EntityJoinLevelEvent event) {
            if (event.getLevel().f_46443_) return;
            // Ki projectiles are handed to the compat sound call as they enter a level.
            if (event.getEntity() instanceof AbstractKiProjectile ki) {
                BidenBlastSound.play(ki);
            } else if (event.getEntity() instanceof DmzNpcEntity npc && npc.getDefinitionId() == null) {
                // A placed NPC near a placements.json entry takes that entry's definition.
                ResourceLocation id = NpcPlacementCache.matchDefinition(event.getLevel().m_46472_().m_135782_(),
                        npc.m_20185_(), npc.m_20186_(), npc.m_20189_());
                // If there is no placement match, or the matched id has no loaded definition, the
                // NPC is left unchanged. NPCs that already carry a definition id never reach the
                // lookup.
                NpcDefinition def = id == null ? null : NpcDefinitionManager.get(id);
                if (def != null) npc.applyDefinition(def);
            }
        }
    }

    /** Client-only mod-bus handlers; registered only on the client dist. */
    static final class ClientEvents {
        /**
         * Defaults to K under the mod's own key category. onKeys registers it, and the client tick
         * reads its clicks.
         */
        static final KeyMapping DRAGON_PACKS_KEY = new KeyMapping("key.sdu.dragons", GLFW.GLFW_KEY_K, "key.categories.sdu");

        @SubscribeEvent
        static void onKeys(RegisterKeyMappingsEvent event) {
            event.register(DRAGON_PACKS_KEY);
        }

        @SubscribeEvent
        static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.NPC.get(), NpcRenderer::new);
            // KI_BLAST is given NoopRenderer, so the entity type has a renderer but nothing of it
            // is drawn.
            event.registerEntityRenderer(ModEntities.KI_BLAST.get(), NoopRenderer::new);
        }

        @SubscribeEvent
        static void onOverlays(RegisterGuiOverlaysEvent event) {
            // Registered above all other overlays under the name "compass".
            event.registerAboveAll("compass", CompassOverlay.COMPASS);
        }

        @SubscribeEvent
        static void onReloadListeners(RegisterClientReloadListenersEvent event) {
            // The model manager is reloaded together with client resources.
            event.registerReloadListener(new NpcModelManager());
        }
    }

    static final class ClientGameEvents {
        /** Each click of the key opens the dragon pack list, where client features are enabled. */
        @SubscribeEvent
        static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in both START and END phases; only END is handled, so clicks are
            // read once per tick.
            if (event.phase != TickEvent.Phase.END) return;
            // The loop drains every queued click. Clicks made while client features are off are
            // therefore used up, not kept for later.
            while (ClientEvents.DRAGON_PACKS_KEY.m_90859_()) {
                if (ClientKeyGate.clientFeaturesEnabled()) DragonPacksScreen.open();
            }
        }
    }
}
