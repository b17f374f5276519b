/*
 * Holds a path of content names that acts as a search pattern through an animation's contents.
 * addKey and resolve return new paths and leave the original unchanged. fullyResolvesTo decides
 * whether a name met at a given depth completes the pattern.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of content names into an animation ("*" matches one name, "**" any number), and the
 * content it resolved to once resolved.
 */
public class AnimationKeyPath {
    public final List<String> keys;
    /** The content this path reaches, or null while it is a search pattern. */
    public Object resolvedElement;

    protected AnimationKeyPath(List<String> keys) {
        this.keys = keys;
    }

    /** A copy with one more name at the end. */
    public AnimationKeyPath addKey(String key) {
        List<String> longer = new ArrayList<>(keys);
        longer.add(key);
        return new AnimationKeyPath(longer);
    }

    /** A copy that reaches the given content. */
    public AnimationKeyPath resolve(Object element) {
        // The new path shares this path's name list and differs only in the content it reaches.
        AnimationKeyPath resolved = new AnimationKeyPath(keys);
        resolved.resolvedElement = element;
        return resolved;
    }

    /** Whether the name at this depth is the last one the pattern needs. */
    public boolean fullyResolvesTo(String key, int depth) {
        // A depth past the pattern's end never completes it.
        if (depth >= keys.size()) {
            return false;
        }
        boolean lastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            // With ["a", "b"], "b" at depth 1 completes the pattern; with ["a", "**"], "a" at
            // depth 0 completes it as well, because a trailing "**" needs no further name.
            return (lastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        // With ["**", "c"], meeting "c" at depth 0 lets "**" match nothing and completes the
        // pattern.
        if (!lastDepth && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (lastDepth) {
            // A "**" in the last place matches any name at this depth.
            return true;
        }
        if (depth + 1 < keys.size() - 1) {
            // Any other name at a "**" that is followed by more than one name cannot complete the
            // pattern here.
            return false;
        }
        return keys.get(depth + 1).equals(key);
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }
}
