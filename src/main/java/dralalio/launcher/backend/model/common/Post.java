/*
 * Holds one post as an immutable value and maps it to and from a serial form through the nested
 * $serializer singleton. Decoding collects up to eight elements and records which ones arrived in
 * a bit mask, then passes the values and the mask to the mask-taking constructor. That constructor
 * rejects input that lacks any of the first five elements and sets each of the last three to null
 * when it is absent. Encoding writes the same eight elements by index and skips a null optional
 * one unless the format asks for defaults. The descriptor is built once in the serializer's static
 * block and fixes the element names, indices and optional flags that both directions and the
 * missing-field check rely on.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import app.launcher.Outlines;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Equality, hashing and the text form all cover the same eight fields, so two posts decoded from
 * identical input compare equal.
 */
@Serializable
public final class Post {
    /**
     * Built with the marker constructor and null; its serializer() returns the shared
     * $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Carried in the serial form under the element name id, at index 0.
     */
    public final int postId;
    public final String title;
    /**
     * Carried under the element name type, at index 2.
     */
    public final String postType;
    public final boolean proOnly;
    public final long timestamp;
    /**
     * imgUrl, content and voteOptions are the optional elements 5 to 7; each is null when its
     * element was absent from the input.
     */
    public final String imgUrl;
    public final String content;
    public final List<VoteOption> voteOptions;

    // Used by the serializer; the bits of seenFields tell which properties were present.
    public Post(int seenFields, int postId, String title, String postType, boolean proOnly, long timestamp,
            String imgUrl, String content, List<VoteOption> voteOptions) {
        // The first five properties are required, the others default to null.
        if (31 != (seenFields & 0x1f)) {
            // Mask 31 covers bits 0 to 4, the five required elements. For example, seenFields 95
            // passes because 95 & 31 is 31, while 94 lacks bit 0 (id) and is reported together
            // with the expected mask and the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 31, $serializer.INSTANCE.getDescriptor());
            // Makes the constructor stop here even if the helper returned, so no post is built
            // from incomplete input.
            throw null;
        }
        this.postId = postId;
        this.title = title;
        this.postType = postType;
        this.proOnly = proOnly;
        this.timestamp = timestamp;
        // Continuing the example, 95 has bit 0x40 set but not 0x20 or 0x80, so imgUrl and
        // voteOptions become null and only content is kept.
        if ((seenFields & 0x20) == 0) {
            this.imgUrl = null;
        } else {
            this.imgUrl = imgUrl;
        }
        if ((seenFields & 0x40) == 0) {
            this.content = null;
        } else {
            this.content = content;
        }
        if ((seenFields & 0x80) == 0) {
            this.voteOptions = null;
        } else {
            this.voteOptions = voteOptions;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Post)) {
            return false;
        }
        Post post = (Post) o;
        if (postId != post.postId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, post.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(postType, post.postType)) {
            return false;
        }
        if (proOnly != post.proOnly) {
            return false;
        }
        if (timestamp != post.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(imgUrl, post.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(content, post.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(voteOptions, post.voteOptions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash to the running result and multiplies by 31; for example,
        // postId 2 starts the result at 62.
        int result = postId * 31;
        // title and postType go through Outlines.hashStep with the same multiplier 31, in field
        // order.
        result = Outlines.hashStep(title, result, 31);
        result = Outlines.hashStep(postType, result, 31);
        // true adds 1 and false adds 0, so proOnly changes the hash of otherwise equal posts.
        result = (result + (proOnly ? 1 : 0)) * 31;
        result = (Long.hashCode(timestamp) + result) * 31;
        // A null field adds 0, which agrees with equals treating two nulls as equal.
        result = (result + (imgUrl == null ? 0 : imgUrl.hashCode())) * 31;
        result = (result + (content == null ? 0 : content.hashCode())) * 31;
        // The last field is added without a further multiply by 31.
        return result + (voteOptions != null ? voteOptions.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels id and type match the serial element names rather than the field names postId
        // and postType.
        return Outlines.newStringBuilder("Post(id=").append(postId).append(", title=").append(title)
                .append(", type=").append(postType).append(", proOnly=").append(proOnly)
                .append(", timestamp=").append(timestamp).append(", imgUrl=").append(imgUrl)
                .append(", content=").append(content).append(", voteOptions=").append(voteOptions).append(')')
                .toString();
    }

    /**
     * One stateless instance serves every call, and INSTANCE and descriptor are set in the static
     * block below, so getDescriptor returns the same object each time.
     */
    public static final class $serializer implements GeneratedSerializer<Post> {
        public static final Post.$serializer INSTANCE;
        public static final SerialDescriptor descriptor;

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array order matches element indices 0 to 7, and the three optional elements are
            // wrapped in NullableSerializer so that a null value can be written and read.
            return new KSerializer[] {IntSerializer.INSTANCE, stringSerializer, stringSerializer, BooleanSerializer.INSTANCE, LongSerializer.INSTANCE, new NullableSerializer<>(stringSerializer), new NullableSerializer<>(stringSerializer), new NullableSerializer<>(new ArrayListSerializer<>(VoteOption.$serializer.INSTANCE))};
        }

        @Override
        public Post deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seenFields;
            int postId;
            String title;
            String postType;
            boolean proOnly;
            long timestamp;
            String imgUrl;
            String content;
            List<VoteOption> voteOptions;
            // A format that reports sequential decoding supplies all eight elements in index
            // order, so each one is read once by index and the mask is set to 255, with all eight
            // bits on.
            if (input.decodeSequentially()) {
                postId = input.decodeIntElement(descriptor, 0);
                title = input.decodeStringElement(descriptor, 1);
                postType = input.decodeStringElement(descriptor, 2);
                proOnly = input.decodeBooleanElement(descriptor, 3);
                timestamp = input.decodeLongElement(descriptor, 4);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                imgUrl = input.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null);
                content = input.decodeNullableSerializableElement(descriptor, 6, stringSerializer, null);
                voteOptions = (List<VoteOption>) input.decodeNullableSerializableElement(descriptor, 7, (KSerializer) new ArrayListSerializer<>(VoteOption.$serializer.INSTANCE), null);
                seenFields = 255;
            } else {
                // These are the start values for elements that never arrive; the constructor's
                // mask check decides whether a missing element is allowed.
                voteOptions = null;
                content = null;
                postType = null;
                imgUrl = null;
                timestamp = 0L;
                postId = 0;
                seenFields = 0;
                title = null;
                proOnly = false;
                boolean decoding = true;

                while (decoding) {
                    // Elements may come in any order, and each decoded index sets its own bit in
                    // seenFields.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        // -1 signals that no elements remain.
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            postId = input.decodeIntElement(descriptor, 0);
                            seenFields |= 1;
                            break;
                        case 1:
                            title = input.decodeStringElement(descriptor, 1);
                            seenFields |= 2;
                            break;
                        case 2:
                            postType = input.decodeStringElement(descriptor, 2);
                            seenFields |= 4;
                            break;
                        case 3:
                            proOnly = input.decodeBooleanElement(descriptor, 3);
                            seenFields |= 8;
                            break;
                        case 4:
                            timestamp = input.decodeLongElement(descriptor, 4);
                            seenFields |= 16;
                            break;
                        case 5:
                            // The current value is passed as the previous one, so a repeated
                            // element is handed what was read before and the decoder decides the
                            // result.
                            imgUrl = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, imgUrl);
                            seenFields |= 32;
                            break;
                        case 6:
                            content = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, content);
                            seenFields |= 64;
                            break;
                        case 7:
                            voteOptions = (List<VoteOption>) input.decodeNullableSerializableElement(descriptor, 7, (KSerializer) new ArrayListSerializer<>(VoteOption.$serializer.INSTANCE), voteOptions);
                            seenFields |= 128;
                            break;
                        // An index outside 0 to 7 stops decoding with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed before the object is built, so a missing required element is
            // reported only after the whole structure has been read.
            input.endStructure(descriptor);
            return new Post(seenFields, postId, title, postType, proOnly, timestamp, imgUrl, content, voteOptions);
        }

        static {
            INSTANCE = new $serializer();
            // Eight elements are registered, and the order of the addElement calls fixes the
            // indices that serialize and deserialize use.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.Post", INSTANCE, 8);
            // The second argument marks an element as optional; the first five are false, which is
            // why the constructor demands bits 0 to 4.
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("title", false);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("proOnly", false);
            serialDescriptor.addElement("timestamp", false);
            serialDescriptor.addElement("imgUrl", true);
            serialDescriptor.addElement("content", true);
            serialDescriptor.addElement("voteOptions", true);
            descriptor = serialDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Post value) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Required elements are always written, in index order, with their values as stored.
            output.encodeIntElement(descriptor, 0, value.postId);
            output.encodeStringElement(descriptor, 1, value.title);
            output.encodeStringElement(descriptor, 2, value.postType);
            output.encodeBooleanElement(descriptor, 3, value.proOnly);
            output.encodeLongElement(descriptor, 4, value.timestamp);
            // Optional properties are written only when set or when defaults must be encoded.
            if (output.shouldEncodeElementDefault(descriptor, 5) || value.imgUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, value.imgUrl);
            }
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.content != null) {
                output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.content);
            }
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.voteOptions != null) {
                output.encodeNullableSerializableElement(descriptor, 7, new ArrayListSerializer<>(VoteOption.$serializer.INSTANCE), value.voteOptions);
            }
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument only selects this overload; the static Companion field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * This is the same singleton as $serializer.INSTANCE, so all callers share one descriptor.
         */
        public final KSerializer<Post> serializer() {
            return Post.$serializer.INSTANCE;
        }
    }
}
