package app.launcher;

import java.util.List;

public class KeyframeListAnimator extends KeyframeListValue<FontDescriptor, FontDescriptor> {
    public KeyframeListAnimator(List<AnimationKeyframe<FontDescriptor>> list) {
        super(list);
    }

    /**
     * Each call builds a new FontFrameAnimation over the same keyframe list.
     */
    @Override
    public FrameAnimation createAnimator() {
        return new FontFrameAnimation(keyframes);
    }
}
