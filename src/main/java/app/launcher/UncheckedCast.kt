package app.launcher

/**
 * This value as T, unchecked: a value of another type fails only where it is used as a T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.uncheckedCast(): T = this as T
