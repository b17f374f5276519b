/*
 * Two-way lookup between transport Priority values and integer codes, filled once in a static
 * block and queried by the two converters.
 */
package app.launcher;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.EnumMap;

public final class PriorityMapping {
    public static EnumMap<Priority, Integer> valueByPriority = new EnumMap<>(Priority.class);
    public static SparseArray<Priority> priorityByValue = new SparseArray<>();

    public static Priority fromValue(int value) {
        // An unmapped code such as 5 yields null and is turned into an IllegalArgumentException.
        final Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(ToastHelper.concat("Unknown Priority for value ", value));
        }
        return priority;
    }

    public static int toValue(Priority priority) {
        final Integer value = valueByPriority.get(priority);
        // Priority constants without an entry in the forward map raise IllegalStateException.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // The reverse map is built from the forward one, so both always agree: 0 gives DEFAULT, 1
        // VERY_LOW, 2 HIGHEST.
        for (Priority p : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(p), p);
        }
    }
}
