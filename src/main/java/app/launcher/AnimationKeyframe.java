/*
 * Gives Keyframe a second name that is built from a single value.
 */
package app.launcher;

/**
 * Another name of Keyframe.
 */
public class AnimationKeyframe<T> extends Keyframe<T> {
    public AnimationKeyframe(T value) {
        super(value);
    }
}
