/*
 * Answers whether the device runs at least a given Android release, reading SDK_INT each time a
 * property is read.
 */
package app.launcher

import android.os.Build

/** Which Android release the device runs at least. */
object AndroidVersion {
    /**
     * Each check is an "at least" test: on API 28, isM through isP are true and isQ is false.
     */
    val isM: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    val isN: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    val isNMr1: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
    val isO: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    val isOMr1: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
    val isP: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    val isQ: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
