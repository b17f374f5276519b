/*
 * Read interface over keyframes of type K: their list, whether there are none, and a snapshot as
 * an animatable value.
 */
package app.launcher;

import java.util.List;

public interface LookupTable<K, A> {
    List<Keyframe<K>> keys();

    boolean isEmpty();

    AnimatableValue<K, A> snapshot();
}
