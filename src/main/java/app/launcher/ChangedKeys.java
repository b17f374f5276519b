/*
 * Wraps each observer so that a value set on the observable reaches at most one observer, once,
 * and is then cleared back to null. The shared delivering flag controls delivery: the first
 * wrapper to flip it from true to false delivers, and the others skip. Wrappers added through
 * observeForever are tracked, so removeObserver can find them by the observer they wrap.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChangedKeys<T> extends ObservableValue<T> {
    /**
     * Only wrappers from observeForever are recorded here, and the list starts with room for two.
     */
    public final ArrayList<ChangedKeys<T>.SingleDeliveryObserver> observers = new ArrayList<>(2);
    public final AtomicBoolean delivering = new AtomicBoolean(false);

    @Override
    public void observe(DumpOwner owner, Consumer<? super T> observer) {
        super.observe(owner, new SingleDeliveryObserver(observer));
    }

    @Override
    public void observeForever(Consumer<? super T> observer) {
        SingleDeliveryObserver obj = new SingleDeliveryObserver(observer);
        super.observeForever(obj);
        this.observers.add(obj);
    }

    @Override
    public void removeObserver(Consumer<? super T> observer) {
        // A wrapper passed in directly is removed as is, because the base class already holds it.
        if (observer instanceof ChangedKeys.SingleDeliveryObserver) {
            super.removeObserver(observer);
            return;
        }
        // Remove the wrappers that were registered for this observer
        ArrayList lifecycleBoundObservers = new ArrayList<>();
        for (Object obj : this.observers) {
            if (StringUtils2.equal(((SingleDeliveryObserver) obj).delegate, observer)) {
                lifecycleBoundObservers.add(obj);
            }
        }
        if (lifecycleBoundObservers.isEmpty()) {
            return;
        }
        // Wrappers leave the tracking list before they are unregistered, so several wrappers
        // around the same observer are all removed.
        this.observers.removeAll(lifecycleBoundObservers);
        Iterator it = lifecycleBoundObservers.iterator();
        while (it.hasNext()) {
            super.removeObserver((SingleDeliveryObserver) it.next());
        }
    }

    public final class SingleDeliveryObserver implements Consumer<T> {

        public final Consumer<? super T> delegate;

        public SingleDeliveryObserver(Consumer<? super T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void accept(T value) {
            // Deliver only once per pending value, then clear it
            if (ChangedKeys.this.delivering.compareAndSet(true, false)) {
                if (value != null) {
                    this.delegate.accept(value);
                }
                ChangedKeys.this.setValue(null);
            }
        }
    }
}
