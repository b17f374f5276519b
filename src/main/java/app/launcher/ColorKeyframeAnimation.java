package app.launcher;

import java.util.List;

/**
 * Keyframe animation whose animator steps through gradient colour keyframes.
 */
public class ColorKeyframeAnimation extends KeyframedValue<GradientColor, GradientColor> {

    public ColorKeyframeAnimation(List<Keyframe<GradientColor>> list) {
        super(list);
    }

    @Override
    public KeyframeValue<GradientColor, GradientColor> createKeyframeValue() {
        return new ColorAnimator(keyframes);
    }
}
