@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.launcher

/** Marker states of a job's completion. */
object JobMarkers {
    /** Completion is waiting for the job's children: the result is reported once they are done. */
    @JvmField
    val WAITING: Any = kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
}
