/*
 * Collects a descriptor's elements as four parallel lists in insertion order, with a set that
 * rejects duplicate names. addElement applies flag-mask defaults, checks the name, then appends to
 * each list, so index i means the same element in all four.
 */
package app.launcher;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.collections.EmptyList;

public final class SerialDescriptorBuilder {

    public final List<String> names = new ArrayList();
    public final Set<String> registeredNames = new HashSet();
    public final List<SerialDescriptor> descriptors = new ArrayList();
    public final List<List<Annotation>> annotations = new ArrayList();
    public final List<Boolean> optionals = new ArrayList();

    /**
     * The serial name argument is not stored.
     */
    public SerialDescriptorBuilder(String serialName) {
    }

    // Metodo auxiliar para agregar elementos
    public static void addElement(SerialDescriptorBuilder builder, String elementName,
                                  SerialDescriptor descriptor, List annotations,
                                  boolean isOptional, int flags) {

        // Valores por defecto según la máscara de parámetros opcionales
        List defaultAnnotations = (flags & 4) != 0 ? EmptyList.INSTANCE : annotations;
        // Bit 8 forces the element to be required, and bit 4 above swaps in an empty annotation
        // list. For example, flags 12 gives a required element with no annotations.
        if ((flags & 8) != 0) isOptional = false;

        // The name is checked before any list is appended to, so a duplicate throws and leaves the
        // lists unchanged.
        if (!builder.registeredNames.add(elementName)) {
            throw new IllegalArgumentException(
                    ToastHelper.buildMessage("Element with name '", elementName, "' is already registered")
                            .toString());
        }

        builder.names.add(elementName);
        builder.descriptors.add(descriptor);
        builder.annotations.add(defaultAnnotations);
        builder.optionals.add(isOptional);
    }

}
