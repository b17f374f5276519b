/*
 * Ignores the factory it is given; each construct call returns a new, empty ArrayDeque.
 */
package app.launcher;

import java.util.ArrayDeque;

/**
 * Makes an empty queue (ArrayDeque) to read JSON into.
 */
public final class QueueFactory implements ObjectMaker {
    public QueueFactory(ObjectConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }
}
