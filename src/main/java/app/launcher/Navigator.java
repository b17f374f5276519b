/*
 * Keeps the first-start flow's steps as a list with a cursor. navigate appends after the cursor
 * and shows the new step, navigateNext advances or ends the flow, and onBack steps back. Steps
 * past the cursor stay in the list until navigate replaces them, so navigateNext can show them
 * again.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The one navigator of the first-start flow's steps over the launcher, read as navigator on the
 * components. navigate shows a step after the one shown (FirstStartDialog: the setup step once the
 * terms are accepted), navigateNext goes on to the step after the shown one (a granted permission)
 * or, when there is none, closes the shown step and ends the flow, and onBack closes the shown step and shows the one
 * before it again (leaving the settings from their root). Without steps each call does nothing.
 */
public final class Navigator {
    /** One step of the flow: shown when it is navigated to or back to, closed when left backwards. */
    public interface Route {
        void show();

        default void close() {
        }
    }

    public final List<Route> steps = new ArrayList<>();
    /** The index of the step shown now, -1 while none is. */
    public int current = -1;

    /** Shows the step after the shown one; steps that were after it are dropped. */
    public void navigate(Route route) {
        // For example, with steps A, B, C and current 0, navigate(D) drops C and B and leaves A, D
        // with current 1; the shown step is not closed.
        while (steps.size() > current + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(route);
        current = steps.size() - 1;
        route.show();
    }

    /** Goes on to the step after the shown one; without one, the shown step closes and the flow ends. */
    public void navigateNext() {
        if (current + 1 < steps.size()) {
            current++;
            steps.get(current).show();
        } else if (current >= 0) {
            // Only the shown step is closed; the others are dropped without close.
            steps.get(current).close();
            steps.clear();
            current = -1;
        }
    }

    /** Closes the shown step and shows the one before it; false when no step was shown. */
    public boolean onBack() {
        if (current < 0) {
            return false;
        }
        steps.get(current).close();
        current--;
        // Backing out of the first step leaves current at -1 and shows nothing, yet still returns
        // true.
        if (current >= 0) {
            steps.get(current).show();
        }
        return true;
    }
}
