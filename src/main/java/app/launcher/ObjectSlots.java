/*
 * Holds two arrays of equal length, slots and values, sized at construction, plus their coroutine
 * context and an int position starting at zero.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

public final class ObjectSlots {
    public int position;
    public final Slot<Object>[] slots;
    public final Object[] values;
    public final CoroutineContext owner;

    public ObjectSlots(CoroutineContext componentOwner, int size) {
        this.owner = componentOwner;
        this.values = new Object[size];
        this.slots = new Slot[size];
    }
}
