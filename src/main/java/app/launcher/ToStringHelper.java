/*
 * Builds a debug string for an object from its simple class name followed by name=value pairs in
 * braces. Callers chain add calls, then toString joins the pairs in insertion order.
 */
package app.launcher;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ToStringHelper
{
    public final List<String> outputList;
    public final Object outputObject;
    
    public ToStringHelper(final Object outputObject, final ToStringHelperAccess access) {
        Objects.requireNonNull(outputObject, "null reference");
        this.outputObject = outputObject;
        this.outputList = new ArrayList<String>();
    }
    
    @NonNull
    public final ToStringHelper add(@NonNull final String str, final Object obj) {
        final List<String> outputList = this.outputList;
        final String valueOf = String.valueOf(obj);
        // The builder is sized exactly for name, equals sign and value; a null value is written as
        // null.
        final String value = new StringBuilder(str.length() + 1 + valueOf.length()).append(str).append("=").append(valueOf).toString();
        outputList.add(value);
        return this;
    }
    
    @NonNull
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(100);
        sb.append(this.outputObject.getClass().getSimpleName());
        sb.append('{');
        // The separator goes only between pairs: adding id=7 then name=null on a Foo gives
        // Foo{id=7, name=null}, and no adds gives Foo{}.
        for (int i = 0, size = this.outputList.size(); i < size; ++i) {
            sb.append(this.outputList.get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
