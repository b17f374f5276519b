/*
 * These are helpers for kotlinx.serialization descriptors: converting a list to an array,
 * resolving a type's class, and collecting element names.
 */
package app.launcher

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.descriptors.SerialDescriptor

val EMPTY_DESCRIPTORS: Array<SerialDescriptor> = emptyArray()

fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> {
    // Null and empty lists share the one empty array instead of allocating a new one.
    return if (this == null || this.isEmpty()) EMPTY_DESCRIPTORS else this.toTypedArray()
}

@Suppress("UNCHECKED_CAST")
fun KType.serializerOfClassifier(): KClass<Any> {
    val typeClassifier = classifier
    // Classifiers that are not classes, such as type parameters, throw IllegalStateException.
    return typeClassifier as? KClass<Any>
            ?: throw IllegalStateException("Only KClass supported as classifier, got ${typeClassifier}")
}

fun SerialDescriptor.elementNames(): Set<String> {
    if (this is GeneratedSerialDescriptor) return elementNames()
    // The set is sized to the element count; duplicate names collapse into one entry.
    val result = HashSet<String>(elementsCount)
    repeat(elementsCount) { result += getElementName(it) }
    return result
}
