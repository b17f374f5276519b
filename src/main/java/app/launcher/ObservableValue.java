/*
 * Wraps a MutableLiveData so that callers pass plain consumers and can set the value from any
 * thread. Each consumer is wrapped in a LiveData observer that is kept in a map, which
 * removeObserver uses to find what to unregister. An observer bound to an owner also gets a
 * lifecycle observer that drops its map entry when the owner is destroyed.
 */
package app.launcher;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A value that tells its observers each change, on the main thread. Observers bound to an owner
 * are only told while the owner is started, and are dropped when it is destroyed.
 */
public class ObservableValue<T> {
    private final MutableLiveData<T> data;
    /**
     * Holds one wrapper per consumer; observing the same consumer again replaces its entry. The
     * map is only touched under its own lock.
     */
    private final Map<Consumer<? super T>, Observer<T>> observers = new HashMap<>();

    public ObservableValue() {
        data = new MutableLiveData<>();
    }

    public ObservableValue(T value) {
        data = new MutableLiveData<>(value);
    }

    public T getValue() {
        return data.getValue();
    }

    public T get() {
        return data.getValue();
    }

    /** Set at once on the main thread; from another thread, posted to the main thread. */
    public void setValue(T value) {
        // LiveData.setValue must run on the main thread, so other threads post instead; a get
        // right after a posted set can still return the old value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            // LiveData delivers only the last of several posts made before the main thread runs.
            data.postValue(value);
        }
    }

    public void set(T value) {
        setValue(value);
    }

    public void observe(DumpOwner owner, Consumer<? super T> observer) {
        // A destroyed owner gets nothing registered, and no map entry is made.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Observer<T> wrapper = wrap(observer);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    synchronized (observers) {
                        // Removes the entry only if it is still this wrapper, so a later observe
                        // of the same consumer keeps its own entry.
                        if (observers.get(observer) == wrapper) {
                            observers.remove(observer);
                        }
                    }
                }
            }
        });
        data.observe(owner, wrapper);
    }

    public void observeForever(Consumer<? super T> observer) {
        // Stays registered until removeObserver is called with the same consumer.
        data.observeForever(wrap(observer));
    }

    public void removeObserver(Consumer<? super T> observer) {
        Observer<T> wrapper;
        synchronized (observers) {
            wrapper = observers.remove(observer);
        }
        if (wrapper != null) {
            data.removeObserver(wrapper);
        }
    }

    private Observer<T> wrap(Consumer<? super T> observer) {
        Observer<T> wrapper = observer::accept;
        synchronized (observers) {
            observers.put(observer, wrapper);
        }
        return wrapper;
    }

    /** As setValue: on the main thread at once, from another thread posted to it. */
    public void schedule(T value) {
        setValue(value);
    }
}
