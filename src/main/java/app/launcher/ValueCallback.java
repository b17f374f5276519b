/*
 * Implementations get the keyframe's bounds plus both raw and eased progress, and return the value
 * to draw.
 */
package app.launcher;

/**
 * Replaces an animated value: given the keyframe's values and frames and the progress between
 * them, returns the value to use.
 */
public interface ValueCallback<T> {
    T getValue(float startValue, float endValue, float startFrame, Float endFrame, float currentFrame,
               float linearProgress, float interpolatedProgress);
}
