/*
 * Builder callback for a pair descriptor. It adds two elements in order, "first" and then
 * "second", taking their descriptors from the captured key and value serializers, and returns
 * Unit.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PairDescriptorBuilder extends Lambda implements Function1 {
    /**
     * The captured serializers supply only their descriptors here; no values pass through them.
     */
    public final KSerializer $keySerializer;
    public final KSerializer $valueSerializer;

    public PairDescriptorBuilder(KSerializer kSerializer, KSerializer kSerializer2) {
        super(1);
        this.$keySerializer = kSerializer;
        this.$valueSerializer = kSerializer2;
    }

    @Override
    public Object invoke(Object o) {
        SerialDescriptorBuilder this_buildClassSerialDescriptor = (SerialDescriptorBuilder) o;
        SerialDescriptorBuilder.addElement(this_buildClassSerialDescriptor, "first", this.$keySerializer.getDescriptor(), null, false, 12);
        SerialDescriptorBuilder.addElement(this_buildClassSerialDescriptor, "second", this.$valueSerializer.getDescriptor(), null, false, 12);
        return Unit.INSTANCE;
    }
}
