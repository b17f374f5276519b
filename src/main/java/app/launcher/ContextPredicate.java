/*
 * Constraint tracker fed by the secondService from AppServices; it applies to task specs that
 * require network and reports a state as new only when its Boolean value is false.
 */
package app.launcher;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class ContextPredicate extends ConstraintTracker {
    public ContextPredicate(Context context, TaskExecutor instanceState) {
        super(AppServices.getInstance(context, instanceState).secondService);
    }

    @Override
    public boolean matches(TaskSpec spec) {
        return spec.constraints.requiresNetwork();
    }

    @Override
    public boolean isNewState(Object currentState) {
        return !((Boolean) currentState).booleanValue();
    }
}
