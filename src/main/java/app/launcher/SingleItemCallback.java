/*
 * Adapts a callback that takes one value to a slot that reports a collection of selected ids.
 */
package app.launcher;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/**
 * A sheet's single-pick callback in its selection slot (PreferenceDsl.onItemsSelected): of the
 * selected ids it hands on the first; an empty selection calls nothing.
 */
public final class SingleItemCallback implements Function1<Collection<?>, Unit> {
    public final Function1 callback;

    public SingleItemCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Collection<?> ids) {
        // A null callback also makes the call do nothing.
        if (callback != null && !ids.isEmpty()) {
            // The id passed on is the first in the collection's iteration order, so for an
            // unordered set the chosen id is not fixed.
            callback.invoke(ids.iterator().next());
        }
        return Unit.INSTANCE;
    }
}
