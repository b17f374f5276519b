package app.launcher;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Constraint tracker of charging: keeps only the work entries that need the device charging.
 */
public class ToggleFilter extends ConstraintTracker {
  @Override
  public boolean isNewState(final Object value) {
    // The value must be a non-null Boolean; false (not charging) counts as not met.
    return !((Boolean)value).booleanValue();
  }
  @Override
  public boolean matches(final TaskSpec entry) {
    return   ((TaskSpec) entry).constraints.charging;
  }
  public ToggleFilter(Context context, TaskExecutor runner) {

    // Backed by the first service of the shared app services.
    super(AppServices.getInstance(context,runner).firstService);
  }
}
