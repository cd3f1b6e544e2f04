/*
 * Renders NPC entities through GeckoLib. Each NPC's model id selects a definition that supplies
 * the geometry, texture and animation, plus a size factor that is combined with the NPC's own.
 */
package net.bravotec.dev.sdu.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.bravotec.dev.sdu.client.model.NpcModelDef;
import net.bravotec.dev.sdu.client.model.NpcModelRegistry;
import net.bravotec.dev.sdu.entity.DmzNpcEntity;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Draws an NPC with the model its model id names, scaled by the model's and the NPC's scale. */
public class NpcRenderer extends GeoEntityRenderer<DmzNpcEntity> {

    public NpcRenderer(EntityRendererProvider.Context context) {
        // The anonymous model looks up all three resources from the NPC it is given on every call,
        // so one renderer serves NPCs with different models.
        super(context, new GeoModel<>() {
            @Override public ResourceLocation getModelResource(DmzNpcEntity npc) { return def(npc).geo(); }
            @Override public ResourceLocation getTextureResource(DmzNpcEntity npc) { return def(npc).texture(); }
            @Override public ResourceLocation getAnimationResource(DmzNpcEntity npc) { return def(npc).animation(); }
        });
    }

    private static NpcModelDef def(DmzNpcEntity npc) {
        return NpcModelRegistry.get(npc.getModelId());
    }

    @Override
    public void m_7392_(DmzNpcEntity npc, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // The two scales multiply: a definition scale of 1.5 and an NPC scale of 2 draw the model
        // at 3 times size. The calls on either side of the superclass draw keep this scale to this
        // one entity.
        float s = def(npc).scale() * npc.getModelScale();
        pose.m_85836_();
        pose.m_85841_(s, s, s);
        super.m_7392_(npc, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
