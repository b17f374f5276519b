/*
 * Maps a value by casting it to ProtoBase and calling process.
 */
package app.launcher;

public final class ValueTransformer implements ValueMapper
{
    @Override
    public final Object apply(final Object o) {
        return ((ProtoBase)o).process(4, null, null);
    }
}
