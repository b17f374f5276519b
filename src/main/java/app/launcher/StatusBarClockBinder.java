/*
 * Fills a clock view once from an AnimationOwner and a root view: current time, formatted date and
 * placeholder battery text. It hides the weather views and then launches a ClockUpdater coroutine
 * on the owner's host. That coroutine gets the views, the calendar, the formatter and new state
 * holders.
 */
package app.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;

public final class StatusBarClockBinder extends LambdaBase implements Function2 {
	/**
	 * The class has no fields, so one shared instance can serve every call.
	 */
	public static final StatusBarClockBinder INSTANCE = new StatusBarClockBinder();

	public StatusBarClockBinder() {
		super(2);
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		AnimationOwner owner = (AnimationOwner) obj;
		View root = (View) obj2;

		TextView timeView = root.findViewById(R.id.clock);
		TextView dateView = root.findViewById(R.id.date);
		TextView batteryText = root.findViewById(R.id.battery_text);
		ImageView batteryIcon = root.findViewById(R.id.battery_icon);

		java.util.Calendar calendar = java.util.Calendar.getInstance();
		LauncherReceiverSetup hub = dralalio.launcher.core.LauncherApplication.from(root.getContext());
		ClockFormatter clockFormatter = hub.getClock();

		// The time uses the formatter's timeFormat pattern with Android's DateFormat, applied to
		// the calendar read just above.
		CharSequence timeText = android.text.format.DateFormat.format(clockFormatter.timeFormat, calendar);
		timeView.setText(timeText);
		AnalyticsManager.FontSet fonts = hub.fontManager.getFontSet();
		Objects.requireNonNull(fonts);
		timeView.setTypeface(fonts.select(true, false));

		dateView.setText(clockFormatter.formatDate());

		// With alpha 0 and VISIBLE, the battery text keeps its layout space but does not show.
		batteryText.setAlpha(0f);
		batteryText.setVisibility(View.VISIBLE);
		root.findViewById(R.id.weather_icon).setVisibility(View.GONE);
		root.findViewById(R.id.weather_temperature).setVisibility(View.GONE);

		// New holders are made on each call, angle 0.0, flag false and counter 0, so every binding
		// hands ClockUpdater the same starting values.
		AngleState batteryLevel = new AngleState();
		batteryLevel.angle = 0.0;
		FlagState flag = new FlagState();
		flag.value = false;
		CounterState counter = new CounterState();
		counter.value = 0;
		batteryText.setText("100%");

		CoroutineUtils.launch(owner.host, null, 0,
			new ClockUpdater(owner, batteryText, batteryLevel, flag, batteryIcon, calendar, timeView, clockFormatter, counter, dateView, null),
			3, null);
		return kotlin.Unit.INSTANCE;
	}
}
