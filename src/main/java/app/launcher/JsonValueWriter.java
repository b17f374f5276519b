package app.launcher;

import java.io.IOException;

/**
 * Writes named values.
 */
public interface JsonValueWriter
{
    /**
     * Writes the provided name and object value.
     *
     * @param name  the value name to be set.
     * @param value the value which will be set.
     */
    JsonValueWriter writeObjectField(String name, Object value) throws IOException;

    /**
     * Writes the provided name and boolean value.
     *
     * @param name  the value name to be set.
     * @param value the value which will be set.
     */
    JsonValueWriter writeBooleanField(String name, boolean value) throws IOException;

    /**
     * Writes the provided name and int value.
     *
     * @param name  the value name to be set.
     * @param value the value which will be set.
     */
    JsonValueWriter writeIntField(String name, int value) throws IOException;

    /**
     * Writes the provided name and long value.
     *
     * @param name  the value name to be set.
     * @param value the value which will be set.
     */
    JsonValueWriter writeLongField(String name, long value) throws IOException;
}
