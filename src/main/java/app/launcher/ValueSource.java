/*
 * Adds nothing to its base; the keyframes go unchanged to AnimatableFloatValue's constructor.
 */
package app.launcher;

import java.util.List;

/** Another name of AnimatableFloatValue: a stroke's width, dash or offset as parsed. */
public class ValueSource extends AnimatableFloatValue {
    public ValueSource(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
