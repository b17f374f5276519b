/*
 * A Fragment exposing its toggle button as a public mutable field, null until assigned.
 */
package app.launcher;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Date picker page that YearToggleAccessibilityDelegate describes: toggleButton switches between day and year selection. */
public class DatePickerHost extends Fragment {
    public View toggleButton;
}
