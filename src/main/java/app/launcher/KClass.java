/*
 * Adds nothing to TypeKey. Its constructor is package-private, so only code in this package can
 * create instances.
 */
package app.launcher;

/** A type key (see {@link TypeKey}). */
public class KClass extends TypeKey {
    KClass(Class<?> type) {
        super(type);
    }
}
