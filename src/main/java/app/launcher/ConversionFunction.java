/*
 * Maps any input to a MappedValue built from the stored converter key. The input value is never
 * read, so the result depends only on that key.
 */
package app.launcher;

import androidx.annotation.NonNull;

public final class ConversionFunction implements ValueMapper {

    public final Conversions.Key converter;

    public ConversionFunction(Conversions.Key converter) {
        this.converter = converter;
    }

    @Override
    @NonNull
    public MappedValue apply(@NonNull Object value) {
        return MappedValues.create(this.converter);
    }
}
