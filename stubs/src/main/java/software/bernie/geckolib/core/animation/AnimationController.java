// Stand-in for GeckoLib's AnimationController: runs its predicate each frame and keeps the animation chosen.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    /**
     * The animatable and transition ticks are ignored, so there is no blending between animations,
     * unlike GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return current; }

    public void setAnimation(RawAnimation animation) { this.current = animation; }

    @SuppressWarnings("unchecked")
    public PlayState process(AnimationState<?> state) {
        PlayState result = handler.handle(((AnimationState<T>) state).withController(this));
        if (result == PlayState.STOP) current = null;
        return result;
    }
}
