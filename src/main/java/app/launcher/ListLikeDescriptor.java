/*
 * Serial descriptor for list-shaped collections: its kind is LIST, it reports one element whose
 * descriptor is elementDescriptor, element names are decimal indices, and subclasses supply the
 * serial name. equals and hashCode combine the element descriptor with the serial name, so two
 * lists of the same element type but different names differ. Nullability, inline and annotations
 * come from SerialDescriptor's default implementations.
 */
package app.launcher;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor.DefaultImpls;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Describes a list-like collection: a LIST whose elements, named by their index, all share one
 * element descriptor.
 */
public abstract class ListLikeDescriptor implements SerialDescriptor {
    public final SerialDescriptor elementDescriptor;

    public ListLikeDescriptor(SerialDescriptor elementDescriptor, Placeholder placeholder) {
        this.elementDescriptor = elementDescriptor;
    }

    @Override
    public SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public int getElementsCount() {
        // One element slot describes every entry, and the index checks accept any non-negative
        // index, not only 0.
        return 1;
    }

    @Override
    public String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public int getElementIndex(String name) {
        try {
            // For example, "3" gives 3, while "x" raises NumberFormatException, which is rethrown
            // as IllegalArgumentException naming the input.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid list index");
        }
    }

    @Override
    public boolean isElementOptional(int index) {
        checkIndex(index);
        return false;
    }

    @Override
    public List<Annotation> getElementAnnotations(int index) {
        checkIndex(index);
        return CollectionsKt.emptyList();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        checkIndex(index);
        return elementDescriptor;
    }

    @Override
    public boolean isNullable() {
        return DefaultImpls.isNullable(this);
    }

    @Override
    public boolean isInline() {
        return DefaultImpls.isInline(this);
    }

    @Override
    public List<Annotation> getAnnotations() {
        return DefaultImpls.getAnnotations(this);
    }

    private void checkIndex(int index) {
        // Only negative indices are rejected because a list has no upper bound here; index 5
        // passes, while -1 throws with the serial name in the message.
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + getSerialName() + " expects only non-negative indices");
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListLikeDescriptor && elementDescriptor.equals(((ListLikeDescriptor) other).elementDescriptor)
                && getSerialName().equals(((ListLikeDescriptor) other).getSerialName());
    }

    @Override
    public int hashCode() {
        // Built from the same two values that equals compares, so equal descriptors always hash
        // alike.
        return elementDescriptor.hashCode() * 31 + getSerialName().hashCode();
    }

    @Override
    public String toString() {
        return getSerialName() + '(' + elementDescriptor + ')';
    }
}
