/*
 * Marker interface with two type parameters and no declared methods.
 */
package app.launcher;

public interface TypeConverter<T, V>
{
}
