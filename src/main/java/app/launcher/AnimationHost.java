package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the owner of an animated-visibility change (a drawable's show/hide animation in the
 * design library, not in the build); only the members its listeners read: the callbacks told when
 * the animation ends.
 */
public class AnimationHost {
    public final List<AnimationCallback> callbacks = new ArrayList<>();

    /** The animations this host drives, as the layer of a Lottie content (GradientFillContent adds its own). */
    public final List<AnimatableValue<?, ?>> animations = new ArrayList<>();

    public void addAnimation(AnimatableValue<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }
}
