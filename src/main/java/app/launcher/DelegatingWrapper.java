/*
 * Base for okio sources that wrap another source. toString prints the class's simple name with the
 * delegate in parentheses, and timeout forwards to the delegate. Reading and closing are left to
 * subclasses.
 */
package app.launcher;

import okio.Source;
import okio.Timeout;

public abstract class DelegatingWrapper implements Source {
    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append((Object)this.getClass().getSimpleName()).append('(');
        Source target = this.delegate;
        return builder.append(target).
                append(')').toString();
    }
    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    public final Source delegate;

    public DelegatingWrapper(final Source delegate) {
        this.delegate = delegate;
    }
}
