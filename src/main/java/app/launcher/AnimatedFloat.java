package app.launcher;

import java.util.List;

/** A float property of a shape as parsed: its keyframes. */
public class AnimatedFloat implements AnimatedValue<Float, Float> {
    public final List<Keyframe<Float>> keyframes;

    public AnimatedFloat(List<Keyframe<Float>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public FloatAnimation createAnimation() {
        return new FloatAnimation(keyframes);
    }
}
