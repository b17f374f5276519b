/*
 * A toggle preference for the given key that uses the map switch widget layout.
 */
package app.launcher;

import dralalio.launcher.R;

public final class MapSwitchPreference extends TogglePreference {
	
    public MapSwitchPreference(String prefKey) {
        super(prefKey);
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.map_preference_widget_switch;
    }
}
