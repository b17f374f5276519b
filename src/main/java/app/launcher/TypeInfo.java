/*
 * Canonicalizes the type with Gson's helpers first, so equal types compare equal, and derives the
 * raw class from that canonical form; for List<String> the raw type is List.
 */
package app.launcher;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * A type to construct, full (possibly generic) and raw.
 */
public final class TypeInfo<T> {
    public final Type type;
    public final Class<? super T> rawType;

    @SuppressWarnings("unchecked")
    public TypeInfo(Type type) {
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    }
}
