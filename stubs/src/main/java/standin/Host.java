// Stand-in host: does Forge's part so a run can drive the mod. It loads the @Mod class (registries,
// attributes, config, setup and client events), starts a server on a game folder, joins players (the
// client is the single-player client of the last one joined), presses keys on the client, ticks the world
// and the client, and renders the HUD.
// Each config is read from gameDir/config/<modid>-<type>.toml when a server starts.
package standin;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    private static Object mod;
    private static String modId;
    private static MinecraftServer server;
    private static List<PreparableReloadListener> reloadListeners = List.of();
    private static List<KeyMapping> keyMappings = List.of();
    public static Map<String, IGuiOverlay> overlays = Map.of();
    public static Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    private Host() {}

    /** Loads the mod once per run, on the client dist (a single-player game). */
    public static synchronized Object loadMod(Class<?> modClass) throws ReflectiveOperationException {
        if (mod != null) return mod;
        FMLEnvironment.dist = net.minecraftforge.api.distmarker.Dist.CLIENT;
        for (String ki : new String[]{"ki_blast", "ki_wave", "ki_laser", "ki_disc"}) {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("dragonminez", ki),
                    EntityType.Builder.<AbstractKiProjectile>m_20704_((type, level) -> new AbstractKiProjectile(type, level) {}, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F).m_20712_(ki));
        }
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        attributes.put(EntityType.PLAYER, AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22278_, 0.0).m_22265_());

        modId = modClass.getAnnotation(net.minecraftforge.fml.common.Mod.class).value();
        mod = modClass.getConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(attributes);
        for (ModConfig config : ModLoadingContext.get().configs()) modBus.post(new ModConfigEvent.Loading(config));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyEvent);
        keyMappings = keyEvent.mappings;
        EntityRenderersEvent.RegisterRenderers rendererEvent = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(rendererEvent);
        renderers = rendererEvent.renderers;
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays = overlayEvent.overlays;
        RegisterClientReloadListenersEvent reloadEvent = new RegisterClientReloadListenersEvent();
        modBus.post(reloadEvent);
        reloadListeners = reloadEvent.listeners;
        reloadResources();
        return mod;
    }

    /** A fresh server on gameDir (config in gameDir/config, world in gameDir/world); posts ServerStartingEvent. */
    public static MinecraftServer startServer(Path gameDir) {
        FMLPaths.setGameDir(gameDir);
        for (ModConfig config : ModLoadingContext.get().configs()) {
            Path file = gameDir.resolve("config").resolve(modId + "-" + config.getType().name().toLowerCase() + ".toml");
            try {
                config.getSpec().load(Files.exists(file) ? Files.readAllLines(file) : List.of());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
        server = new MinecraftServer(gameDir.resolve("world"));
        ServerLifecycleHooks.setCurrentServer(server);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = null;
        mc.m_91152_(null);
        mc.f_91073_ = new Level(server.overworld().m_46472_(), true, server.overworld().floorY());
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        return server;
    }

    public static MinecraftServer server() { return server; }

    /** Joins a player at (0, floor, 0) facing south; an op has permission level 4. */
    public static ServerPlayer join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server.overworld(), name, op ? 4 : 0);
        player.m_7678_(0, server.overworld().floorY(), 0, 0, 0);
        server.m_6846_().m_11314_().add(player);
        server.overworld().m_7967_(player);
        Minecraft.m_91087_().f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Each tick runs the server's world, then the client's tick. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.overworld().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * The player presses a key (a GLFW key code) on the client; with no screen open, the mappings bound
     * to it see a click on the next tick (an open screen takes the key itself).
     */
    public static void pressKey(int key) {
        if (Minecraft.m_91087_().screen == null) for (KeyMapping mapping : keyMappings) mapping.press(key);
    }

    /** Runs every client reload listener on the client resources (classpath plus added packs). */
    public static void reloadResources() {
        for (PreparableReloadListener l : reloadListeners) l.onReload(Minecraft.m_91087_().m_91098_());
    }

    public static GuiGraphics renderHud() {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = new GuiGraphics();
        for (IGuiOverlay overlay : overlays.values()) overlay.render(new ForgeGui(), g, 0F, mc.guiWidth, mc.guiHeight);
        return g;
    }

    /** Renders the open screen with the mouse at (mouseX, mouseY) in window coordinates. */
    public static GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        Minecraft.m_91087_().screen.m_88315_(g, mouseX, mouseY, 0F);
        return g;
    }
}
