/*
 * Serializer for Pair values under the serial name "kotlin.Pair". The constructor builds its
 * descriptor once, using PairDescriptorBuilder. getFirst, getSecond and create provide the pair
 * accessors that the AbstractPairSerializer base works with.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PairSerializer<K, V> extends AbstractPairSerializer {
    public final SerialDescriptor descriptor;

    public PairSerializer(KSerializer<K> kSerializer, KSerializer<V> kSerializer2) {
        super(kSerializer, kSerializer2, null);
        // The type-parameter array is empty, so the element list comes only from the builder's two
        // addElement calls.
        this.descriptor = CoroutineUtils.buildClassDescriptor("kotlin.Pair", new SerialDescriptor[0], new PairDescriptorBuilder(kSerializer, kSerializer2));
    }

    @Override
    public Object getFirst(Object pair) {
        return ((Pair) pair).first;
    }

    @Override
    public Object getSecond(Object pair) {
        return ((Pair) pair).second;
    }

    @Override
    public Object create(Object first, Object second) {
        return new Pair<>(first, second);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
