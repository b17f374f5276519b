/*
 * The same two operations as KeyPathContent, but over KeyPath and ValueCallback instead of
 * AnimationKeyPath and AnimationValueCallback, for PathHolder content.
 */
package app.launcher;

import java.util.List;

/** A content a key path can reach, whose properties take value callbacks. */
public interface KeyPathElement extends PathHolder {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, ValueCallback<T> callback);
}
