package app.launcher;

import android.view.View;

import dralalio.launcher.R;

public class YearToggleAccessibilityDelegate extends AccessibilityDelegateBase {
	public final DatePickerHost host;

	public YearToggleAccessibilityDelegate(DatePickerHost host) {
		this.host = host;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View view, UbUd2YzctX0qSlqf info) {
		// The base delegate fills the node first, so only the description is overridden.
		originalDelegate.onInitializeAccessibilityNodeInfo(view, info.BWqcuFOitgVlx2brLnmx8CE3);

		String description;
		// The spoken description follows the toggle button's visibility: visible offers year
		// selection, otherwise day selection.
		if (host.toggleButton.getVisibility() == View.VISIBLE)
			description = host.getString(R.string.mtrl_picker_toggle_to_year_selection);
		else
			description = host.getString(R.string.mtrl_picker_toggle_to_day_selection);

		info.vl4LShRgO1WmdO2Ki4(description);
	}
}
