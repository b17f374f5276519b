/*
 * Adds to ValueSink one call that writes an int into a numbered slot.
 */
package app.launcher;

/**
 * A value sink addressed by slot index.
 */
public interface IndexedValueSink extends ValueSink {
    void put(int index, int value);
}
