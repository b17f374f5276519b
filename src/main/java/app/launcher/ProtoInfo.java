/*
 * Three getters a schema reads; the syntax is a plain int code.
 */
package app.launcher;

/**
 * What a message schema is built from: the message's default instance and its syntax.
 */
public interface ProtoInfo {
    boolean isMessageSetWireFormat();

    MessageDefault getDefaultInstance();

    int getSyntax();
}
