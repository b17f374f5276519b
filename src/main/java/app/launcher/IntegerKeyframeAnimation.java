/*
 * Keyframed animation of integer values; each value holder it creates is an IntegerKeyframeValue
 * given this animation's keyframes.
 */
package app.launcher;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframedValue<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> list) {
        super(list);
    }

    @Override
    public KeyframeValue<Integer, Integer> createKeyframeValue() {
        return new IntegerKeyframeValue(this.keyframes);
    }
}
