/*
 * Holds only the ValueType enum; the private constructor prevents instances.
 */
package app.launcher;

/**
 * The value message's types.
 */
public final class ValueProto {
    private ValueProto() {
    }

    public enum ValueType {
        UNKNOWN, STRING, NUMBER, BOOLEAN, STATEMENT
    }
}
