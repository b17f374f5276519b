/*
 * Value type naming an encoding: two instances are equal exactly when their names are equal.
 */
package app.launcher;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(final String name) {
        // A null name throws NullPointerException with the message "name is null".
        this.name = Objects.requireNonNull(name, "name is null");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Encoding)) {
            return false;
        } else {
            final Encoding that = (Encoding)other;
            return this.name.equals(that.name);
        }
    }

    @Override
    public int hashCode() {
        // Built only from the name, so equal encodings always hash alike.
        return 1000003 ^ this.name.hashCode();
    }

    @Override
    public String toString() {
        // For the name "gzip" this yields Encoding{name="gzip"}.
        StringBuilder builder = (new StringBuilder("Encoding{")).append("name=\"").append(this.name).append('"');
        builder.append('}');
        return builder.toString();
    }
}
