/*
 * Each field is kept as a two-element long array holding tag and value, appended in arrival order
 * to an ArrayList.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The lite runtime's unknown fields: a list of (tag, value) pairs in the order they came.
 */
public final class DefaultSchema extends UnknownFieldSchema<List<long[]>, List<long[]>> {
    @Override
    public List<long[]> newUnknownSet() {
        return new ArrayList<>();
    }

    /**
     * Field 5 with value 7 is stored as {40, 7}, since 5 shifted left by 3 is 40.
     */
    @Override
    public void addField(List<long[]> unknownFields, int fieldNumber, int value) {
        // Wire type 0 (varint) in the tag's low three bits.
        unknownFields.add(new long[] {fieldNumber << 3, value});
    }
}
