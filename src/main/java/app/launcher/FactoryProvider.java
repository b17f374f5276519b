/*
 * A caller checks supportsType and asks getFactory for a message class's ProtoInfo.
 */
package app.launcher;

/**
 * Gives the schema information of the message classes it supports.
 */
public interface FactoryProvider {
    ProtoInfo getFactory(Class<?> messageClass);

    boolean supportsType(Class<?> messageClass);
}
