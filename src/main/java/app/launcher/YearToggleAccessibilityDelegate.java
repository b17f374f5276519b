/*
 * Accessibility delegate for a date picker's toggle control. It keeps the default node info and
 * adds a hint whose text depends on whether the host's toggle button is visible.
 */
package app.launcher;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import dralalio.launcher.R;

public class YearToggleAccessibilityDelegate extends AccessibilityDelegateCompat {
	public final DatePickerHost host;

	public YearToggleAccessibilityDelegate(DatePickerHost host) {
		this.host = host;
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(view, info);

		String description;
		// Only VISIBLE gets the year-selection hint; INVISIBLE and GONE both get the day-selection
		// hint.
		if (host.toggleButton.getVisibility() == View.VISIBLE)
			description = host.getString(R.string.mtrl_picker_toggle_to_year_selection);
		else
			description = host.getString(R.string.mtrl_picker_toggle_to_day_selection);

		info.setHintText(description);
	}
}
