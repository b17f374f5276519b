/*
 * Picks a keyframe's documents rather than blending them. It shows the start document for any
 * progress below 1 and the end document only at exactly 1.
 */
package app.launcher;

import java.util.List;

/**
 * The animation of a text layer's documents (KeyframeListAnimator): text does not blend, so a
 * keyframe shows its start document until its end, where the end document takes over.
 */
public class FontFrameAnimation extends KeyframeAnimationBase<FontDescriptor, FontDescriptor> {
    public FontFrameAnimation(List<? extends Keyframe<FontDescriptor>> keyframes) {
        super(keyframes);
    }

    @Override
    public FontDescriptor getValue(Keyframe<FontDescriptor> keyframe, float keyframeProgress) {
        // The compare is exact: progress 0.999 still shows the start document, and a keyframe with
        // no end document keeps its start even at 1.
        if (keyframeProgress != 1.0f || keyframe.endValue == null) {
            return keyframe.startValue;
        }
        return keyframe.endValue;
    }
}
