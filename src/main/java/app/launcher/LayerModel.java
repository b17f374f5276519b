/*
 * Collects the animated values a renderer layer drives, in the order they are added; addAnimation
 * skips null values, so only non-null ones come in through it.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: an animation layer of the renderer (Lottie's layer base, whose constructor is
 * package-private); only the members its contents call: the animations the layer drives.
 */
public class LayerModel {
    public final List<AnimatableValue<?, ?>> animations = new ArrayList<>();

    public void addAnimation(AnimatableValue<?, ?> animation) {
        // A property without animation has none to add.
        if (animation != null) {
            animations.add(animation);
        }
    }
}
