// lifecycle is internal to the lifecycle library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/**
 * Runs block on this scope's lifecycle once it reaches STARTED, suspending the caller until block
 * finishes; whenStateAtLeast pauses block whenever the lifecycle drops below STARTED.
 */
internal suspend fun LifecycleCoroutineScope.launchWhenStarted(
    block: suspend CoroutineScope.() -> Unit
) = lifecycle.whenStateAtLeast(
    Lifecycle.State.STARTED,
    block
)
