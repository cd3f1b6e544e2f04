/*
 * Shared helpers for the tests below. start loads the mod class through Host, sets the client to
 * singleplayer and starts a server in the given directory. npc, animation and registered read the
 * server, the renderers and the registries that start set up, so they work only after it. click,
 * screen and button act on whatever screen the client has open at that moment.
 */
package net.bravotec.dev.sdu;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import net.bravotec.dev.sdu.client.render.NpcRenderer;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;
import net.bravotec.dev.sdu.registry.ModEntities;
import standin.Host;

/** Test support: the mod loaded once on the stand-in host, and a fresh server per test. */
public final class Game {
    private Game() {}

    /**
     * Tests call this, or op, once with their own temp directory, so every test gets a fresh
     * server and world files.
     */
    public static MinecraftServer start(Path dir) throws Exception {
        Host.loadMod(DmzNpc.class);
        Minecraft.m_91087_().singleplayer = true;
        return Host.startServer(dir);
    }

    /**
     * Joins a player named Op with the true flag. The editor tests rely on such a player being
     * allowed to edit, while a guest joined with false is refused.
     */
    public static ServerPlayer op(Path dir) throws Exception {
        start(dir);
        return Host.join("Op", true);
    }

    /**
     * Positions the NPC at the overworld's floor height at (x, z) with zero rotations before
     * adding it, so tests can compare its y and facing against known values.
     */
    public static DmzNpcEntity npc(double x, double z) {
        DmzNpcEntity npc = ModEntities.NPC.get().m_20615_(Host.server().overworld());
        npc.m_7678_(x, Host.server().overworld().floorY(), z, 0, 0);
        Host.server().overworld().m_7967_(npc);
        return npc;
    }

    /** Renders the NPC with its registered renderer and returns the animation its controller picked. */
    public static String animation(DmzNpcEntity npc) {
        ((NpcRenderer) Host.renderers.get(ModEntities.NPC.get())).m_7392_(npc, 0, 0, new PoseStack(), null, 0);
        // Reads the first stage of the 'main' controller's current raw animation. The render call
        // above is what makes the controller choose it, so it reflects the NPC's state at this
        // moment.
        return npc.getAnimatableInstanceCache().getManagerForId(npc.m_19879_()).getAnimationControllers().get("main")
                .getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    /** Clicks a scaled screen of virtual size uiW x uiH at virtual (vx, vy), in window coordinates. */
    public static void click(int uiW, int uiH, double vx, double vy) {
        Minecraft mc = Minecraft.m_91087_();
        // Fits the virtual UI inside the window minus a 4 px margin on each side and never
        // enlarges it. For example, a 300x318 UI in a 427x240 window gives min(1, 419/300,
        // 232/318) ≈ 0.73, and ox and oy then centre the scaled UI.
        double scale = Math.min(1.0, Math.min((mc.guiWidth - 8) / (double) uiW, (mc.guiHeight - 8) / (double) uiH));
        double ox = (mc.guiWidth - uiW * scale) / 2, oy = (mc.guiHeight - uiH * scale) / 2;
        Screen s = screen();
        s.m_6375_(ox + vx * scale, oy + vy * scale, 0);
        // The second call goes only to the screen that received the first one. If the first call
        // closed or replaced the screen, the second is skipped.
        if (screen() == s) s.m_6348_(ox + vx * scale, oy + vy * scale, 0);
    }

    public static Screen screen() { return Minecraft.m_91087_().screen; }

    /** The button of the open screen whose label reads text. */
    public static AbstractButton button(String text) {
        for (AbstractWidget w : screen().children()) {
            // The label must match exactly, including any formatting prefix such as the
            // section-sign colour code on the editor's toggles.
            if (w instanceof AbstractButton b && b.m_6035_().getString().equals(text)) return b;
        }
        // The failure message lists every child's label, so a renamed button shows up directly in
        // the test output.
        throw new AssertionError("No button '" + text + "' in " + screen().children().stream().map(w -> w.m_6035_().getString()).toList());
    }

    public static Object registered(String registry, String id) {
        ResourceLocation rl = new ResourceLocation(id);
        return switch (registry) {
            case "entity" -> ForgeRegistries.ENTITY_TYPES.getValue(rl);
            case "item" -> ForgeRegistries.ITEMS.getValue(rl);
            case "sound" -> ForgeRegistries.SOUND_EVENTS.getValue(rl);
            // Any registry name other than the three above, such as "tab", falls through to the
            // creative mode tabs.
            default -> ForgeRegistries.CREATIVE_MODE_TABS.getValue(rl);
        };
    }
}
