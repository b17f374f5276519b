/*
 * Stores a list of font keyframes and, when asked, builds a FontFrameAnimation over those stored
 * keyframes.
 */
package app.launcher;

import java.util.List;

public class KeyframeListAnimator extends KeyframesValue<FontDescriptor, FontDescriptor> {
    public KeyframeListAnimator(List<AnimationKeyframe<FontDescriptor>> list) {
        super(list);
    }

    @Override
    public KeyframeAnimationBase<FontDescriptor, FontDescriptor> createAnimatableValue() {
        return new FontFrameAnimation(keyframes);
    }
}
