package app.launcher;

import java.util.List;

/**
 * Keyframe animation whose animator steps through colour keyframes (ARGB ints).
 */
public class ColorKeyframeAnimation extends KeyframedValue<Integer, Integer> {

    public ColorKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public KeyframeValue<Integer, Integer> createKeyframeValue() {
        return new ColorAnimator(keyframes);
    }
}
