/*
 * Wraps a collection and, when called, returns an unmodifiable list holding a copy of its elements
 * taken at that moment; the task argument is ignored.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;

public final class CollectionSnapshotCallable implements EventCallable {
    public final Collection items;

    public CollectionSnapshotCallable(Collection collection) {
        this.items = collection;
    }

    @Override
    public final Object call(Task task) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.items);
        return ListUtils.unmodifiable(arrayList);
    }
}
