/*
 * A single method exposes a ViewModelStore, whose view models a caller can walk.
 */
package app.launcher;

import androidx.lifecycle.ViewModelStore;

/**
 * Supplies the store whose components ComponentDumper dumps (an owner that is also a DumpOwner).
 */
public interface DumpProvider {
    ViewModelStore getStore();
}
