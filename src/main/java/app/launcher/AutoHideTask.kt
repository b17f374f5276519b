/*
 * Adds extension members to BaseFullscreenActivity under the names its auto-hide code reads. One
 * re-applies the system UI flags, and the other reads and writes the activity's job field.
 */
package app.launcher

import kotlinx.coroutines.Job

// BaseFullscreenActivity's auto-hide (its AutoHideTask) is pendingResetCoroutine: once the bars
// have shown for a while, they are hidden again. These are the names it reads.

/** Hides the system bars again (the fullscreen flag set, unforced: only while they show). */
fun BaseFullscreenActivity.applyUiFlags() = updateSystemUiFlags(true, false)

/** The pending auto-hide run, cleared once it has run. */
var BaseFullscreenActivity.pendingId: Job?
    get() = job
    set(value) {
        job = value
    }
