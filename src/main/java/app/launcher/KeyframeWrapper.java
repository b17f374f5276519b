/*
 * Only delegates to Keyframe's copy constructor, so values, frames, both easing forms and tangents
 * carry over under the given composition.
 */
package app.launcher;

import android.graphics.PointF;

/**
 * A keyframe of an animated position (PathDataParser): the parsed keyframe taken over for the
 * composition, its easing and path tangents with it.
 */
public class KeyframeWrapper extends Keyframe<PointF> {
    public KeyframeWrapper(Composition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe);
    }
}
