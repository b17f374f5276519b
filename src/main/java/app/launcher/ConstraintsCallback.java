/*
 * Both methods take lists of work spec IDs, so one change can report several pieces of work at
 * once.
 */
package app.launcher;

import java.util.List;

/**
 * Told which pieces of work have their constraints met or not met.
 */
public interface ConstraintsCallback {
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsNotMet(List<String> workSpecIds);
}
