/*
 * Adds no behaviour to KClass; the package-private constructor keeps creation inside this package.
 */
package app.launcher;

/** A type key as handed out by {@link TypeReference#get}. */
public final class ClassReference extends KClass {
    ClassReference(Class<?> type) {
        super(type);
    }
}
