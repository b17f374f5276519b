/*
 * Wraps one Json instance. encode and decode forward to it, and encodeToString and
 * decodeFromString only delegate to them, so both sets of names behave identically.
 */
package app.launcher;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

/**
 * The app's JSON format: writes and reads values through their serializers with
 * kotlinx.serialization's default JSON settings.
 */
public final class JsonCodec {
    public final Json json;

    public JsonCodec() {
        this(Json.Default);
    }

    public JsonCodec(Json json) {
        this.json = json;
    }

    public <T> String encode(SerializationStrategy<? super T> serializer, T value) {
        // The raw cast lets a serializer for a supertype of T be passed where encodeToString
        // expects one for the value's own type.
        return json.encodeToString((SerializationStrategy) serializer, value);
    }

    public <T> T decode(DeserializationStrategy<? extends T> deserializer, String text) {
        // Malformed text, or a shape the deserializer rejects, makes decodeFromString throw a
        // SerializationException.
        return json.decodeFromString(deserializer, text);
    }

    /** encode under the name the Kotlin callers read. */
    public <T> String encodeToString(SerializationStrategy<? super T> serializer, T value) {
        return encode(serializer, value);
    }

    /** decode under the name the Kotlin callers read. */
    public <T> T decodeFromString(DeserializationStrategy<? extends T> deserializer, String text) {
        return decode(deserializer, text);
    }
}
