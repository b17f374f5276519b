/*
 * Receives the host whose animation has just ended.
 */
package app.launcher;

/** Told when an {@link AnimationHost}'s animation ends. */
public interface AnimationCallback {
    void onEnd(AnimationHost host);
}
