/*
 * Three aliases that each build a fresh ClassReference for the class; because keys compare by
 * class, the results of all three are interchangeable as lookup keys.
 */
package app.launcher;

/** Type keys for the dependency container. */
public final class TypeReference {
    private TypeReference() {}

    public static ClassReference of(Class<?> type) {
        return new ClassReference(type);
    }

    public static ClassReference typeOf(Class<?> type) {
        return new ClassReference(type);
    }

    public static ClassReference get(Class<?> type) {
        return new ClassReference(type);
    }
}
