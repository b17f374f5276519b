package app.launcher;

import java.util.List;

/**
 * Keyframe animation whose animator steps through ColorValue keyframes.
 */
public class ColorKeyframeAnimation extends KeyframeAnimation<ColorValue, ColorValue> {

    public ColorKeyframeAnimation(List<Keyframe<ColorValue>> list) {
        super(list);
    }

    @Override
    public Animator<ColorValue, ColorValue> createAnimator() {
        return new ColorAnimator(keyframes);
    }
}
