/*
 * Describes a list-like serial descriptor that wraps one element descriptor and reports the Kotlin
 * ArrayList type as its serial name.
 */
package app.launcher;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListSerializer extends ListLikeDescriptor {
    public ArrayListSerializer(SerialDescriptor serialDescriptor) {
        super(serialDescriptor, null);
    }

    @Override
    public final String getSerialName() {
        return "kotlin.collections.ArrayList";
    }
}
