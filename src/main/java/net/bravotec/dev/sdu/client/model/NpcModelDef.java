/*
 * Holds an immutable description of one NPC model: resource locations for geometry, texture and
 * animation file, a scale, a pose list and extra animation files. The constructor resolves every
 * AnimSlot to a prebuilt GeckoLib RawAnimation, so anim() is a plain lookup.
 */
package net.bravotec.dev.sdu.client.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.RawAnimation;

public final class NpcModelDef {

    /**
     * Each slot carries the animation name used when the definition gives none, and whether it
     * loops (idle, walk) or plays once (attack, hurt, death).
     */
    public enum AnimSlot {
        IDLE("idle", true),
        WALK("walk", true),
        ATTACK("attack", false),
        HURT("hurt", false),
        DEATH("death", false);

        public final String defaultName;
        public final boolean looping;

        AnimSlot(String defaultName, boolean looping) {
            this.defaultName = defaultName;
            this.looping = looping;
        }
    }

    private final ResourceLocation id;
    private final String displayName;
    private final ResourceLocation geo;
    private final ResourceLocation texture;
    private final ResourceLocation animation;
    private final float scale;
    /**
     * This map is filled for every AnimSlot in the constructor, so anim() returns non-null for any
     * non-null slot.
     */
    private final Map<AnimSlot, RawAnimation> animations;
    private final List<String> poses;
    private final List<ResourceLocation> extraAnimations;

    public NpcModelDef(ResourceLocation id,
                       String displayName,
                       ResourceLocation geo,
                       ResourceLocation texture,
                       ResourceLocation animation,
                       float scale,
                       Map<AnimSlot, String> animNames,
                       List<String> poses,
                       List<ResourceLocation> extraAnimations) {
        this.id = id;
        this.displayName = displayName;
        this.geo = geo;
        this.texture = texture;
        this.animation = animation;
        this.scale = scale;
        // Null lists become empty ones, and the given lists are copied into immutable lists, so
        // later changes by the caller do not leak in.
        this.poses = poses == null ? List.of() : List.copyOf(poses);
        this.extraAnimations = extraAnimations == null ? List.of() : List.copyOf(extraAnimations);
        this.animations = new EnumMap<>(AnimSlot.class);
        for (AnimSlot slot : AnimSlot.values()) {
            // animNames must be non-null, while slots missing from it use their default name. For
            // example, an empty map makes WALK the looping animation "walk" and DEATH a play-once
            // "death".
            String name = animNames.getOrDefault(slot, slot.defaultName);
            RawAnimation raw = slot.looping
                    ? RawAnimation.begin().thenLoop(name)
                    : RawAnimation.begin().thenPlay(name);
            this.animations.put(slot, raw);
        }
    }

    public ResourceLocation id() {return id;}

    public String displayName() {return displayName;}

    public ResourceLocation geo() {return geo;}

    public ResourceLocation texture() {return texture;}

    public ResourceLocation animation() {return animation;}

    public float scale() {return scale;}

    public List<String> poses() {return poses;}

    public List<ResourceLocation> extraAnimations() {return extraAnimations;}

    public RawAnimation anim(AnimSlot slot) {
        return animations.get(slot);
    }
}
