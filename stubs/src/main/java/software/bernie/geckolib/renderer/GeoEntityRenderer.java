// Stand-in for GeckoLib's GeoEntityRenderer: draws nothing, but each render runs the entity's animation
// controllers and keeps what it would have drawn (geometry, texture, animation file, pose scale).
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    public record Drawn(ResourceLocation geo, ResourceLocation texture, ResourceLocation animation, double scale) {}

    protected final GeoModel<T> model;
    public Drawn lastDrawn;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override public ResourceLocation m_5478_(T entity) { return model.getTextureResource(entity); }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        boolean moving = entity.getDeltaMovement().length() > 1.0E-3;
        // Limb swing values are passed as zero, while GeckoLib derives them from the entity's walk
        // animation.
        AnimationState<T> state = new AnimationState<>(entity, 0, 0, partialTick, moving);
        for (AnimationController<?> c : entity.getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).getAnimationControllers().values())
            c.process(state);
        lastDrawn = new Drawn(model.getModelResource(entity), m_5478_(entity), model.getAnimationResource(entity), pose.current()[3]);
    }
}
