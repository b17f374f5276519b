/*
 * Implementers are asked for the offset on every call, and nothing here caches it.
 */
package app.launcher;

/** Gives the offset added to generated ids (IntValueProvider). */
public interface IdOffsetSource {
    long getIdOffset();
}
