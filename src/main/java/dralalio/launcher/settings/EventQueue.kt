/*
 * Passes each value given to markChanged to every current subscriber. On the main thread it does
 * so at once, and from any other thread it posts the delivery to the main looper.
 */
package dralalio.launcher.settings

import android.os.Handler
import android.os.Looper
import app.launcher.ValueObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its subscribers each value marked as changed, in order, on the main thread: the look
 * settings mark the preference keys they change, and the open look screen redraws its preview.
 * A value marked while nobody subscribes reaches no one.
 */
class EventQueue<T> {
    /**
     * Delivery loops over a snapshot of the list, so an observer that unsubscribes during
     * onChanged does not break the loop.
     */
    private val subscribers = CopyOnWriteArrayList<ValueObserver<T>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun subscribe(observer: ValueObserver<T>) {
        // Adding an observer twice keeps a single entry, so it is never called twice for one
        // value.
        subscribers.addIfAbsent(observer)
    }

    fun unsubscribe(observer: ValueObserver<T>) {
        subscribers.remove(observer)
    }

    fun markChanged(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(value)
        } else {
            mainHandler.post { deliver(value) }
        }
    }

    private fun deliver(value: T) {
        for (observer in subscribers) {
            observer.onChanged(value)
        }
    }
}
