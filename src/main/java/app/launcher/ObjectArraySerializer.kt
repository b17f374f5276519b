package app.launcher

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ArrayClassDesc
import kotlinx.serialization.internal.CollectionLikeSerializer
import kotlin.reflect.KClass

/**
 * Generic arrays cannot be created without a runtime class, so elementClass supplies it and the
 * casts go unchecked.
 */
@Suppress("UNCHECKED_CAST")
class ObjectArraySerializer<ElementKlass : Any, Element : ElementKlass?>(
    val elementClass: KClass<ElementKlass>,
    serializer: KSerializer<Element>,
) : CollectionLikeSerializer<Element, Array<Element>, ArrayList<Element>>(serializer) {

    override val descriptor: SerialDescriptor = ArrayClassDesc(serializer.descriptor)

    override fun Array<Element>.collectionSize(): Int = size

    override fun Array<Element>.collectionIterator(): Iterator<Element> = iterator()

    override fun builder(): ArrayList<Element> = ArrayList()

    override fun ArrayList<Element>.builderSize(): Int = size

    override fun ArrayList<Element>.checkCapacity(size: Int) {
        ensureCapacity(size)
    }

    override fun ArrayList<Element>.toResult(): Array<Element> {
        // A reflective array sized to the list is filled in place by toArray, giving a typed array
        // rather than Object[].
        val result = java.lang.reflect.Array.newInstance(elementClass.java, size)
        return this.toArray(result as Array<Element>)
    }

    /**
     * Copied so insert can grow it.
     */
    override fun Array<Element>.toBuilder(): ArrayList<Element> = ArrayList(this.asList())

    override fun ArrayList<Element>.insert(index: Int, element: Element) {
        add(index, element)
    }
}
