/*
 * Serializes object arrays by reusing the list-style collection serializer base. When encoding, it
 * reports the array's size and walks its iterator. When decoding, elements are collected in an
 * ArrayList builder and then copied into a new array whose runtime element type comes from
 * elementClass. The descriptor wraps the element descriptor under the serial name "kotlin.Array".
 */
package app.launcher

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class ObjectArraySerializer<ElementKlass : Any, Element : ElementKlass?>(
    val elementClass: KClass<ElementKlass>,
    serializer: KSerializer<Element>,
) : CollectionSerializer2<Element, Array<Element>, ArrayList<Element>>(serializer, null) {

    override val descriptor: SerialDescriptor = object : ListLikeDescriptor(serializer.descriptor, null) {
        override val serialName: String = "kotlin.Array"
    }

    override fun collectionSize(collection: Array<Element>): Int = collection.size

    override fun collectionIterator(collection: Array<Element>): Iterator<Element> = collection.iterator()

    override fun createBuilder(): ArrayList<Element> = ArrayList()

    override fun checkCapacity(builder: ArrayList<Element>): Int = builder.size

    override fun ensureCapacity(builder: ArrayList<Element>, size: Int) {
        builder.ensureCapacity(size)
    }

    override fun toResult(builder: ArrayList<Element>): Array<Element> {
        // Reflection creates an array of the runtime element class with exactly builder.size
        // slots, so toArray fills this array in place.
        val result = java.lang.reflect.Array.newInstance(elementClass.java, builder.size)
        return builder.toArray(result as Array<Element>)
    }

    override fun toBuilder(collection: Array<Element>): ArrayList<Element> = ArrayList(collection.asList())

    override fun insertElement(builder: ArrayList<Element>, index: Int, element: Element) {
        // Inserting at index shifts later elements right, so index must lie within 0..size.
        builder.add(index, element)
    }
}
