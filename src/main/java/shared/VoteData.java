/*
 * Wraps one JSON element; equality, hash and text all come from that element, so two instances
 * holding equal JSON trees are equal and hash alike.
 */
package shared;

import kotlinx.serialization.json.JsonElement;

/** The data of one vote option, kept as the JSON the stream delivers it in. */
public final class VoteData {
    public final JsonElement json;

    public VoteData(JsonElement json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object other) {
        // json must be non-null here, since equals is called on it.
        return other instanceof VoteData && json.equals(((VoteData) other).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
