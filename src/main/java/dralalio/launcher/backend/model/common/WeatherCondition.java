/*
 * Holds one weather condition as an integer id, a text description and an icon id, and converts it
 * to and from any kotlinx.serialization format. The nested serializer writes the three elements in
 * fixed order. When reading, it records each element it meets in a bit mask. The mask-taking
 * constructor refuses an instance unless all three arrived, while the three-argument constructor
 * builds one directly with no check. The companion returns the single serializer instance.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class WeatherCondition {

    /**
     * Static holder through which callers reach serializer(), as Kotlin expects for a serializable
     * class.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Weather condition id
     */
    public final int id;

    /**
     * Never null on a decoded instance, because a missing element fails the mask check; hashCode
     * calls description.hashCode() directly and needs a non-null value.
     */
    public final String description;

    /**
     * Weather icon id
     */
    public final String icon;

    /**
     * Decoding entry point, where bits 1, 2 and 4 stand for id, description and icon. A mask of 5
     * (id and icon but no description) gives 5 & 7 = 5, not 7, so it throws before any field is
     * set.
     */
    public WeatherCondition(int seen, int id, String description, String icon) {
        // seen has one bit per decoded element; all three elements are required
        if (7 != (seen & 7)) {
            // throwMissingFieldException raises MissingFieldException listing the absent elements.
            // The following throw is never reached and only closes the branch for the Java
            // compiler.
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.description = description;
        this.icon = icon;
    }

    /**
     * Builds a condition by hand, skipping the mask check and storing the arguments as given, so
     * the caller must pass non-null strings for hashCode to work.
     */
    public WeatherCondition(int id, String description, String icon) {
        this.id = id;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WeatherCondition)) return false;

        WeatherCondition weatherState = (WeatherCondition)other;
        if (id != weatherState.id) return false;
        // Intrinsics.areEqual handles nulls on either side before deferring to String.equals.
        if (!Intrinsics.areEqual(description, weatherState.description)) return false;
        if (!Intrinsics.areEqual(icon, weatherState.icon)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(id);
        // Fields are folded in declaration order with multiplier 31; e.g. id 800 starts the result
        // at 800, which becomes 800 * 31 + description.hashCode(), then that times 31 plus
        // icon.hashCode().
        result = result * 31 + description.hashCode();
        result = result * 31 + icon.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "WeatherCondition(id=" + id + ", description=" + description + ", icon=" + icon + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public final KSerializer<WeatherCondition> serializer() {
            return WeatherCondition.$serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<WeatherCondition> {

        public static final WeatherCondition.$serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        @Override
        public SerialDescriptor getDescriptor() {
            return WeatherCondition.$serializer.descriptor;
        }

        @Override
        public void serialize(Encoder encoder, WeatherCondition weatherState) {
            SerialDescriptor serialDesc = getDescriptor();
            // Writes id, description and icon at indexes 0, 1 and 2, the same order as the
            // addElement calls below.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            output.encodeIntElement(serialDesc, 0, weatherState.id);
            output.encodeStringElement(serialDesc, 1, weatherState.description);
            output.encodeStringElement(serialDesc, 2, weatherState.icon);
            output.endStructure(serialDesc);
        }

        @Override
        public WeatherCondition deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder inputController = decoder.beginStructure(serialDesc);
            int id;
            int seen;
            String description;
            String icon;
            // A sequential decoder supplies all three elements in index order, so they are read
            // directly and the mask is set to 7 without checks.
            if (inputController.decodeSequentially()) {
                id = inputController.decodeIntElement(serialDesc, 0);
                description = inputController.decodeStringElement(serialDesc, 1);
                icon = inputController.decodeStringElement(serialDesc, 2);
                seen = 7;
            } else {
                boolean decodeSuccess = true;
                icon = null;
                description = null;
                id = 0;
                seen = 0;
                // Otherwise the decoder names elements by index, in any order, until it returns -1
                // for done. Each element found sets its bit, and a missing one leaves its local at
                // null or 0 for the constructor to reject.
                while (decodeSuccess) {
                    int index = inputController.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        decodeSuccess = false;
                    } else if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                // Any index outside 0 to 2 is not in the descriptor and ends
                                // decoding with UnknownFieldException.
                                throw new UnknownFieldException(index);
                            }
                            icon = inputController.decodeStringElement(serialDesc, 2);
                            seen |= 4;
                        } else {
                            description = inputController.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                        }
                    } else {
                        id = inputController.decodeIntElement(serialDesc, 0);
                        seen |= 1;
                    }
                }
            }
            // endStructure closes the input before the constructor validates the mask.
            inputController.endStructure(serialDesc);
            return new WeatherCondition(seen, id, description, icon);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Per-element serializers in index order: one int serializer and two string
            // serializers.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        private $serializer() {
        }

        static {
            INSTANCE = new WeatherCondition.$serializer();
            // Built once on class load with the serial name, owning serializer and element count
            // of three. All three elements are non-optional, matching the full mask of 7 the
            // constructor requires.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.WeatherCondition", INSTANCE, 3);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("description", false);
            generatedDescriptor.addElement("icon", false);
            descriptor = generatedDescriptor;
        }
    }
}
