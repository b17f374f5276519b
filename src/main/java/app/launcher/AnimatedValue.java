/*
 * Each parsed animated property produces the keyframe animation of its value.
 */
package app.launcher;

/** A shape's animated property as parsed, which makes the animation of its value. */
public interface AnimatedValue<K, A> {
    KeyframeAnimation<K, A> createAnimation();
}
