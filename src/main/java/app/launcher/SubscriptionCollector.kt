package app.launcher

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionCollector<T> : FlowCollector<T> {
    /**
     * The release in finally runs even though the try block always throws.
     */
    suspend fun onSubscription() {
        val subscription = ShareSubscription<T>(
            null,
            coroutineContext
        )
        try {
            throw NullPointerException()
        } finally {
            subscription.release()
        }
    }

    override suspend fun emit(value : T) {
        throw NullPointerException()
    }
}
