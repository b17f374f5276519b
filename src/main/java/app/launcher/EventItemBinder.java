/*
 * Fills a two-row calendar preview with the first two events returned by getPreviewEvents(), then
 * hands both rows to a coroutine. For each event it sets the title, builds a subtitle from a time
 * range, a relative-time text and the description, and tints the row's icon with the event colour.
 * Both row views are looked up inside the item view passed as the second argument. The coroutine
 * runs on the host of the AnimationOwner passed as the first argument.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import java.util.Calendar;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Kotlin-style two-argument lambda that holds its outer CalendarEventHelper so it can read events
 * and app dependencies when it is invoked.
 */
public final class EventItemBinder extends LambdaBase implements Function2 {
	public final CalendarEventHelper outer;

	public EventItemBinder(CalendarEventHelper calendarEventsHolder) {
		super(2);
		this.outer = calendarEventsHolder;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		SubtextInfo subtextInfo;
		AnimationOwner animationOwner = (AnimationOwner) obj;
		View itemView = (View) obj2;
		List<EventItem> events = this.outer.getPreviewEvents();
		View findViewById = itemView.findViewById(R.id.event_1);
		View findViewById2 = itemView.findViewById(R.id.event_2);
		TextView textView = (TextView) findViewById.findViewById(R.id.header_text_view);
		TextView textView2 = (TextView) findViewById.findViewById(R.id.content_text_view);
		ImageView imageView = (ImageView) findViewById.findViewById(R.id.icon_image_view);
		AppDependencies dependencies = this.outer.getHost();
		// The list must hold at least two events; events.get(1) further down throws
		// IndexOutOfBoundsException otherwise.
		EventItem eventItem = events.get(0);
		long j = eventItem.startTime;
		String str = eventItem.title;
		// All-day events get null start and end times, so their subtitle shows only the
		// description.
		Long valueOf = !eventItem.allDay ? Long.valueOf(j) : null;
		Long valueOf2 = !eventItem.allDay ? eventItem.endTime : null;
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(j);
		instance.get(6);
		instance.get(1);
		int i3 = eventItem.color;
		// True when there is any time to show. For all-day events both values are null, so this is
		// false.
		boolean z = (valueOf == null && valueOf2 == null) ? false : true;
		String str2 = eventItem.description;
		boolean hasDescription = !StringsKt.isBlank(str2);
		// For a timed event with a description this builds "start - end • relative\ndescription".
		// If endTime is null, the " - end" part is left out.
		if (z) {
			StringBuilder sb = new StringBuilder();
			ClockFormatter clockFormatter = dependencies.getScope();
			if (valueOf != null) {
				sb.append(clockFormatter.formatAltTime(valueOf.longValue()));
			}
			if (valueOf2 != null) {
				sb.append(" - ");
				sb.append(clockFormatter.formatAltTime(valueOf2.longValue()));
			}
			if (valueOf != null) {
				boolean z2 = false;
				subtextInfo = new SubtextInfo(dependencies.context, valueOf.longValue(), z2, z2, 12);
				sb.append(" • ");
				sb.append(subtextInfo.getText());
			}
			if (hasDescription) {
				sb.append('\n');
				sb.append(str2);
			}
			str2 = sb.toString();
		} else if (!hasDescription) {
			str2 = null;
		}
		new IconLayerDrawable(dependencies.context, i3);
		textView.setText(str);
		// Hides the content line (GONE = 8) when the subtitle is null or empty, and shows it
		// (VISIBLE = 0) otherwise.
		if (!(!(str2 == null || str2.length() == 0))) {
			textView2.setVisibility(8);
		} else {
			textView2.setVisibility(0);
			textView2.setText(str2);
		}
		imageView.setImageTintList(ColorStateList.valueOf(i3));
		TextView textView3 = (TextView) findViewById2.findViewById(R.id.header_text_view);
		TextView textView4 = (TextView) findViewById2.findViewById(R.id.content_text_view);
		ImageView imageView2 = (ImageView) findViewById2.findViewById(R.id.icon_image_view);
		AppDependencies dependencies2 = this.outer.getHost();
		// Same steps as the first row, applied to the second event and the second row view.
		EventItem eventItem2 = events.get(1);
		long j2 = eventItem2.startTime;
		String str3 = eventItem2.title;
		Long valueOf3 = !eventItem2.allDay ? Long.valueOf(j2) : null;
		Long valueOf4 = !eventItem2.allDay ? eventItem2.endTime : null;
		Calendar instance2 = Calendar.getInstance();
		instance2.setTimeInMillis(j2);
		instance2.get(6);
		instance2.get(1);
		int i6 = eventItem2.color;
		boolean z3 = (valueOf3 == null && valueOf4 == null) ? false : true;
		String str4 = eventItem2.description;
		boolean hasDescription2 = !StringsKt.isBlank(str4);
		if (z3) {
			StringBuilder sb2 = new StringBuilder();
			ClockFormatter clockFormatter2 = dependencies2.getScope();
			if (valueOf3 != null) {
				sb2.append(clockFormatter2.formatAltTime(valueOf3.longValue()));
			}
			if (valueOf4 != null) {
				sb2.append(" - ");
				sb2.append(clockFormatter2.formatAltTime(valueOf4.longValue()));
			}
			if (valueOf3 != null) {
				boolean z4 = false;
				subtextInfo = new SubtextInfo(dependencies2.context, valueOf3.longValue(), z4, z4, 12);
				sb2.append(" • ");
				sb2.append(subtextInfo.getText());
			}
			if (hasDescription2) {
				sb2.append('\n');
				sb2.append(str4);
			}
			str4 = sb2.toString();
		} else if (!hasDescription2) {
			str4 = null;
		}
		new IconLayerDrawable(dependencies2.context, i6);
		textView3.setText(str3);
		if (!(!(str4 == null || str4.length() == 0))) {
			textView4.setVisibility(8);
		} else {
			textView4.setVisibility(0);
			textView4.setText(str4);
		}
		imageView2.setImageTintList(ColorStateList.valueOf(i6));
		// Both rows start fully transparent, so they are invisible until something raises their
		// alpha. The EventsFadeIn coroutine launched next receives both views.
		findViewById.setAlpha(0.0f);
		findViewById2.setAlpha(0.0f);
		CoroutineUtils.launch(animationOwner.host, null, 0, new EventsFadeIn(findViewById, findViewById2, null), 3, null);
		return Unit.INSTANCE;
	}
}
