/*
 * Copies a ValueSequence into a new ArrayList by walking its iterator once, so elements keep
 * iteration order.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects a sequence's elements into a list.
 */
public final class SequenceCollector {
    private SequenceCollector() {
    }

    public static <T> List<T> toList(ValueSequence<T> sequence) {
        List<T> list = new ArrayList<>();
        // Each call asks for a fresh iterator; an empty sequence yields an empty list.
        for (Iterator<T> it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }
}
