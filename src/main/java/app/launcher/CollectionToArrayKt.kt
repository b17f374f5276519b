/*
 * Copies a collection's elements into an array in the way Java's toArray does, and copes with a
 * collection whose size changes while it is iterated. The array starts at the reported size, grows
 * by half when more elements appear, and is cut down when fewer appear. toArrayInto reuses the
 * caller's array when it is large enough; toArray always allocates a new one, or returns the
 * shared EMPTY_ARRAY.
 */
package app.launcher

@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray<Any?>()

/**
 * When the collection is empty, index 0 of the given array is set to null and the same array is
 * returned.
 */
fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // The new array is created by reflection so that it has the same component type as the
    // caller's array.
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        when {
            i >= result.size -> {
                if (!iterator.hasNext()) return result
                // Grow by half, capped just below Int.MAX_VALUE
                val newSize = (i * 3 + 1).ushr(1).let {
                    if (it <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        2147483645
                    } else it
                }
                result = result.copyOf(newSize)
            }
            !iterator.hasNext() -> {
                // In the reused array, a null right after the last element marks the end, since
                // the first branch has already shown that i < array.size.
                return if (result === array) {
                    array[i] = null
                    array
                } else {
                    result.copyOf(i)
                }
            }
        }
    }
}

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        array[i++] = iterator.next()
        when {
            i >= array.size -> {
                if (!iterator.hasNext()) return array
                // Grow by half, capped just below Int.MAX_VALUE
                val newSize = (i * 3 + 1).ushr(1).let {
                    if (it <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        2147483645
                    } else it
                }
                array = array.copyOf(newSize)
            }
            // Iteration ended early, so the copy is trimmed to the i elements actually read.
            !iterator.hasNext() -> return array.copyOf(i)
        }
    }
}
