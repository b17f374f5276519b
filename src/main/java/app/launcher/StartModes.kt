/*
 * indexOf returns mode unchanged when it is a valid CoroutineStart ordinal, else -1.
 */
package app.launcher

import kotlinx.coroutines.CoroutineStart

/** A coroutine's start modes (kotlinx's CoroutineStart, by ordinal): the branch of start() a mode takes, -1 for none. */
object StartModes {
    fun indexOf(mode: Int): Int = CoroutineStart.entries.getOrNull(mode)?.ordinal ?: -1
}
