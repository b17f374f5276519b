/*
 * Static helper for content with no children. When the searched path fully resolves to the
 * content's name at this depth, the partial path is extended by that name, resolved to the content
 * and added to the accumulator; otherwise nothing is added.
 */
package app.launcher;

import java.util.List;

/** Adds a content to the key paths found when the searched path ends at it. */
public final class KeyPathResolver {
    private KeyPathResolver() {
    }

    public static void resolveKeyPath(AnimationKeyPath keyPath, int depth, List<AnimationKeyPath> accumulator,
                                      AnimationKeyPath currentPartialKeyPath, KeyPathContent content) {
        if (keyPath.fullyResolvesTo(content.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(content.getName()).resolve(content));
        }
    }
}
