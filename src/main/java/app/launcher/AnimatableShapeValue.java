/*
 * Animates an x/y scale by reusing the point animation unchanged.
 */
package app.launcher;

import android.graphics.PointF;

import java.util.List;

/**
 * An x/y scale animated between its keyframes' values.
 */
public class AnimatableShapeValue extends AnimatedPointValue {
    public AnimatableShapeValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
