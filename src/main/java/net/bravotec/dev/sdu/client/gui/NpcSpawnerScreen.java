package net.bravotec.dev.sdu.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.client.ClientNpcDefinitions;
import net.bravotec.dev.sdu.network.DmzNet;
import net.bravotec.dev.sdu.network.NpcConfigData;
import net.bravotec.dev.sdu.network.SpawnDefinitionPacket;

/**
 * Spawner for NPC definitions. Each entry is a wide textured button rendered on
 * the shared 256 atlas; clicking one asks the server to spawn that definition.
 */
public class NpcSpawnerScreen extends ScaledScreen {

    private static final int UI_W = 200;
    private static final int UI_H = 240;
    /**
     * At most eight definitions get a button, so the rows end above Cancel; the rest are not listed.
     */
    private static final int MAX_ROWS = 8;

    private final List<ResourceLocation> ids = new ArrayList<>();

    public NpcSpawnerScreen() {
        super(Component.m_237115_("gui.sdu.spawner.title"), UI_W, UI_H);
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new NpcSpawnerScreen());
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Rebuilt from ClientNpcDefinitions on each call, so the list reflects its current
        // contents.
        ids.clear();
        ids.addAll(ClientNpcDefinitions.ids());

        // Row i sits at y = 30 + 22 * i, e.g. the third row at 74 and the eighth at 184 (to 202).
        int shown = Math.min(ids.size(), MAX_ROWS);
        int y = 30;
        for (int i = 0; i < shown; i++) {
            ResourceLocation id = ids.get(i);
            NpcConfigData cfg = ClientNpcDefinitions.get(id);
            // Uses the definition's path when there is no config or its display name is blank.
            String label = (cfg != null && cfg.displayName != null && !cfg.displayName.isBlank())
                    ? cfg.displayName : id.m_135815_();
            m_142416_(new DmzTextureButton(25, y, 150, 18, Component.m_237113_(label),
                    DmzTextures.MENU_BIG, 142, 0, 79, 21, 256, () -> {
                // Each button captures its own id; the screen closes right after the request is
                // sent.
                DmzNet.sendToServer(new SpawnDefinitionPacket(id));
                this.m_7379_();
            }));
            y += 22;
        }

        m_142416_(new DmzTextureButton(60, 214, 80, 18, Component.m_237115_("gui.sdu.editor.cancel"),
                DmzTextures.MENU_BIG, 142, 0, 79, 21, 256, this::m_7379_));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_85837_(this.originX(), this.originY(), 0);
        pose.m_85841_((float) this.guiScale, (float) this.guiScale, 1.0F);

        // Drawn in virtual coordinates after the translate and scale above.
        DmzTextures.panel(graphics, 0, 0, UI_W, UI_H);
        graphics.m_280653_(this.f_96547_, this.f_96539_, UI_W / 2, 12, 0xFFF6E27A);

        // With no definitions, only this message and the cancel button are shown.
        if (ids.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.sdu.spawner.none"), UI_W / 2, UI_H / 2, 0xFFAAAAAA);
        }

        // The mouse is converted so button hover matches the scaled layout.
        super.m_88315_(graphics, (int) Math.round(toVirtualX(mouseX)), (int) Math.round(toVirtualY(mouseY)), partialTick);

        pose.m_85849_();
    }
}
