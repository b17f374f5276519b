/*
 * A clickable preference whose checked state enables or disables other preferences. updateSummary
 * forwards to updateDependents. That method records the state in the shared DependencyRegistry
 * under a key built from the screen id and this preference's key, then pushes the state into every
 * dependent that is still reachable. The preference must already be attached to a screen, or the
 * update throws.
 */
package app.launcher;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class DependentPreference extends ClickablePreference {

    public DependentPreference(String key) {
        super(key);
    }

    /** Called when the checked state is loaded or changed: hands it on to the dependents. */
    public void updateSummary() {
        updateDependents();
    }

    public final void updateDependents() {
        DependencyRegistry dependencyRegistry = DependencyRegistry.INSTANCE;
        PreferenceScreen screen = this.screen;
        if (screen == null) {
            throw new IllegalStateException("Preference must be attached to a screen first".toString());
        }
        DependencyRegistry.Key key = new DependencyRegistry.Key(screen.screenId, this.key);
        // Throws ClassCastException unless this object is a TogglePreference. XOR with false
        // leaves the checked value as it is.
        boolean value = ((TogglePreference) this).getChecked() ^ false;
        DependencyRegistry.states.put(key, value);
        Iterable iterable = (LinkedList) DependencyRegistry.dependents.get(key);
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                // Dependents are held through weak references. Any that have been collected return
                // null and are skipped, but they stay in the list.
                ClickablePreference clickablePreference = (ClickablePreference) ((WeakReference) it.next()).get();
                if (clickablePreference != null) {
                    clickablePreference.enabled2 = value;
                    clickablePreference.notifyChanged();
                }
            }
        }
    }
}
