/*
 * Support helpers for protobuf message schemas. Static fields look up the GeneratedMessageV3 class
 * and an unknown-field-set schema by reflection, and any lookup or construction failure yields
 * null. mergeFields copies every extension entry of one message into another. filterUnknownFields
 * removes the integer values a predicate rejects from a list and moves each one into an
 * unknown-field set through addUnknownField, which creates that set only when the first value is
 * rejected.
 */
package app.launcher;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.function.IntPredicate;

public final class ProtoSchemas2 {
    /**
     * Null when the protobuf runtime class cannot be loaded, so any use must check for null first.
     */
    public static final Class<?> GENERATED_MESSAGE_CLASS = getGeneratedMessageClass();
    /**
     * Both schemas are built once at class initialization with false and true as the constructor
     * flag, and either may be null.
     */
    public static final UnknownFieldSchema<?, ?> FULL_SCHEMA = createUnknownFieldSetSchema(false);
    public static final UnknownFieldSchema<?, ?> LITE_SCHEMA = createUnknownFieldSetSchema(true);

    public static final UnknownFieldSchema<?, ?> DEFAULT_SCHEMA = new DefaultSchema();

    /**
     * Returns the {@code GeneratedMessageV3} class, or null if it isn't available.
     */
    private static Class<?> getGeneratedMessageClass() {
        try {
            return Class.forName("com.google.protobuf.GeneratedMessageV3");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Finds the class by name and calls its constructor that takes one boolean. Any Throwable,
     * whether the class is missing or the constructor fails, returns null instead of propagating.
     */
    public static UnknownFieldSchema<?, ?> createUnknownFieldSetSchema(final boolean proto3) {
        Class<?> unknownFieldSetSchemaClass;
        try {
            unknownFieldSetSchemaClass = Class.forName("com.google.protobuf.UnknownFieldSetSchema");
        } catch (Throwable t) {
            return null;
        }

        if (unknownFieldSetSchemaClass == null) {
            return null;
        }

        try {
            @SuppressWarnings("unchecked")
                    Constructor<? extends UnknownFieldSchema<?, ?>> constructor =
                    (Constructor<? extends UnknownFieldSchema<?, ?>>)
                            unknownFieldSetSchemaClass.getConstructor(boolean.class);
            return constructor.newInstance(proto3);
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T, FT extends Accessor.Element<FT>> void mergeFields(
            ProtocolHandlerBase<FT> extensionSchema,
            T message,
            T other) {
        Accessor<FT> otherValue = extensionSchema.wrapValue(other);
        // Unwraps the target only when other has entries, either in the array part or in the
        // overflow part.
        if (otherValue.entries.getArrayEntryCount() > 0
                || otherValue.entries.getOverflowEntries().iterator().hasNext()) {
            Accessor<FT> target = extensionSchema.unwrapValue(message);
            // Array entries are merged first, in index order, and then the overflow entries, each
            // through mergeEntry.
            for (int i = 0; i < otherValue.entries.getArrayEntryCount(); i++) {
                target.mergeEntry(otherValue.entries.getArrayEntry(i));
            }
            for (Map.Entry<FT, Object> entry : otherValue.entries.getOverflowEntries()) {
                target.mergeEntry(entry);
            }
        }
    }

    public static boolean safeEquals(Object a, Object b) {
        // Null-tolerant equality: two nulls are equal, and a null and a non-null value are not.
        return (a == b) || (a != null && a.equals(b));
    }

    public static <UT, UB> UB filterUnknownFields(
            int fieldNumber,
            List<Integer> fieldAccessorWrapper,
            IntPredicate filter,
            UB unknownFields,
            UnknownFieldSchema<UT, UB> schema) {
        // With no filter every value is kept, and the unknown-field set is returned unchanged,
        // which may be null.
        if (filter == null) {
            return unknownFields;
        }
        if (fieldAccessorWrapper instanceof RandomAccess) {
            // Compact the accepted values in place instead of
            // individually removing the rejected ones from the list.
            int writePos = 0;
            // Example: for [3, 7, 5] and a filter that accepts 3 and 5, the 3 stays at index 0,
            // the 7 goes to unknown fields, and the 5 is written to index 1. The tail from index 2
            // is then cleared, leaving [3, 5].
            for (int readPos = 0, n = fieldAccessorWrapper.size(); readPos < n; ++readPos) {
                int value = fieldAccessorWrapper.get(readPos);
                if (filter.test(value)) {
                    if (readPos != writePos) {
                        fieldAccessorWrapper.set(writePos, value);
                    }
                    ++writePos;
                } else {
                    unknownFields = addUnknownField(fieldNumber, value, unknownFields, schema);
                }
            }
            // Truncates once at the end through a subList view instead of removing the rejected
            // values one by one.
            if (writePos != fieldAccessorWrapper.size()) {
                fieldAccessorWrapper.subList(writePos, fieldAccessorWrapper.size()).clear();
            }
        } else {
            // Remove through the iterator to avoid a ConcurrentModificationException
            Iterator<Integer> it = fieldAccessorWrapper.iterator();
            while (it.hasNext()) {
                int value = it.next();
                if (!filter.test(value)) {
                    unknownFields = addUnknownField(fieldNumber, value, unknownFields, schema);
                    it.remove(); // Remove only after it's added.
                }
            }
        }
        return unknownFields;
    }

    public static <UT, UB> UB addUnknownField(
            int fieldNumber, int value, UB unknownFields, UnknownFieldSchema<UT, UB> schema) {
        // The set is created on the first rejected value, so a call that rejects nothing returns
        // the null it was given.
        if (unknownFields == null) {
            unknownFields = schema.newUnknownSet();
        }
        // Records the value under the given field number and returns the same set, so later
        // additions go into it.
        schema.addField(unknownFields, fieldNumber, value);
        return unknownFields;
    }
}
