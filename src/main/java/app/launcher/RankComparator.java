/*
 * Orders EntityBatchItem objects by scaledWeight in descending order, since the first weight is
 * subtracted from the second.
 */
package app.launcher;

import java.util.Comparator;

public final class RankComparator<T>
implements Comparator {
    public static final RankComparator INSTANCE = new RankComparator();

    @Override
    public final int compare(Object object, Object object2) {
        return ((EntityBatch.EntityBatchItem)object2).scaledWeight - ((EntityBatch.EntityBatchItem)object).scaledWeight;
    }
}
