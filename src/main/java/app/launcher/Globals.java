/*
 * Cannot be instantiated; the private constructor leaves only SafeParcelCodec's statics.
 */
package app.launcher;

/**
 * Another name of SafeParcelCodec, whose statics its callers reach through this class.
 */
public final class Globals extends SafeParcelCodec {
    private Globals() {
    }
}
