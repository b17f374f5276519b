/*
 * Keys compare by the class they wrap, not by the key's own class, so any TypeKey subclass for the
 * same class matches and hashing on that class stays consistent; of returns the ClassReference
 * subtype.
 */
package app.launcher;

/** The key a definition is registered and looked up by: the class of the instance. */
public class TypeKey {
    public final Class<?> type;

    TypeKey(Class<?> type) {
        this.type = type;
    }

    public static TypeKey of(Class<?> type) {
        return new ClassReference(type);
    }

    @Override
    public boolean equals(Object other) {
        // == is enough here because a class has one Class object per loader.
        return other instanceof TypeKey && ((TypeKey) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
