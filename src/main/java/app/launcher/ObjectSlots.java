package app.launcher;

public final class ObjectSlots {
    public int position;
    public final Slot<Object>[] slots;
    public final Object[] values;
    public final ComponentOwner owner;

    public ObjectSlots(ComponentOwner componentOwner, int size) {
        this.owner = componentOwner;
        this.values = new Object[size];
        this.slots = new Slot[size];
    }
}
