/*
 * Extends SerialDescriptor with a single method that returns its element names as a Set.
 */
package app.launcher

import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor that keeps the set of its element names, so they need not be collected again. */
interface GeneratedSerialDescriptor : SerialDescriptor {
    fun elementNames(): Set<String>
}
