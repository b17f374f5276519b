/*
 * Shape content that a key path search visits: resolveKeypath adds the paths matching it to the
 * accumulator, and addValueCallback binds a callback to one of its properties.
 */
package app.launcher;

import java.util.List;

/** Shape content a key path can reach, whose properties take value callbacks. */
public interface KeyPathContent extends ShapeContent {
    <T> void addValueCallback(T property, AnimationValueCallback<T> callback);

    void resolveKeypath(AnimationKeyPath keyPath, int depth, List<AnimationKeyPath> accumulator,
                        AnimationKeyPath currentPartialKeyPath);
}
