/*
 * An ItemListener that can also hand out a CancellationException.
 */
package app.launcher;

import java.util.concurrent.CancellationException;

public interface Cancellable extends ItemListener {
    CancellationException getCancellationException();
}
