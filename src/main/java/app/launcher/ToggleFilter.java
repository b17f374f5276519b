package app.launcher;

import android.content.Context;

/**
 * Filter that keeps only enabled work entries.
 */
public class ToggleFilter extends StateFilter {
  @Override
  public boolean isDisabled(final Object value) {
    // The value must be a non-null Boolean; false counts as disabled.
    return !((Boolean)value).booleanValue();
  }
  @Override
  public boolean accept(final WorkEntry entry) {
    return   ((WorkEntry) entry).info.enabled;
  }
  public ToggleFilter(Context context, TaskRunner runner) {

    // Backed by the first service of the shared app services.
    super(AppServices.getInstance(context,runner).firstService);
  }
}
