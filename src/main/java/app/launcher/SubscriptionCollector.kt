/*
 * A flow collector whose onSubscription and emit both end by throwing NullPointerException; the
 * file-wide suppression lets it use kotlinx.coroutines' internal SafeCollector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.launcher

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector as ShareSubscription

class SubscriptionCollector<T> : FlowCollector<T> {
    suspend fun onSubscription() {
        val subscription = ShareSubscription<T>(
            this,
            coroutineContext
        )
        try {
            throw NullPointerException()
        } finally {
            // Runs before the exception leaves, releasing the SafeCollector's intercepted
            // continuation.
            subscription.releaseIntercepted()
        }
    }

    override suspend fun emit(value : T) {
        throw NullPointerException()
    }
}
