/*
 * A fun interface, so a Kotlin lambda can stand for it directly.
 */
package app.launcher

/** Told each value an [dralalio.launcher.settings.EventQueue] marks as changed. */
fun interface ValueObserver<T> {
    fun onChanged(value: T)
}
