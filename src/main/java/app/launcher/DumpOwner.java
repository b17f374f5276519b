package app.launcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Anything with a lifecycle (an activity, a fragment) that observers can be bound to.
 */
public interface DumpOwner extends LifecycleOwner {
}
