package app.launcher;

/** A resource found by ResourceLookup.find. */
public interface ResourceHandle {
}
