/*
 * Describes a LinkedHashSet to kotlinx.serialization by reusing the list-like element descriptor
 * and changing only the serial name.
 */
package app.launcher;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LinkedHashSetSerializer extends ListLikeDescriptor {
    public LinkedHashSetSerializer(SerialDescriptor elementDescriptor) {
        super(elementDescriptor, null);
    }

    @Override
    public String getSerialName() {
        return "kotlin.collections.LinkedHashSet";
    }
}
