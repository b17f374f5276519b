/*
 * Handles a click on one calendar event row. It builds a VIEW intent for the event in the calendar
 * provider, with its begin and end times, and launches it with animation options. If the launch
 * fails, it shows an error toast. It always notifies the holder's adapter last.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;

import dralalio.launcher.R;

import java.util.Objects;

public final class CalendarEventClickListener implements View.OnClickListener {
        public final CalendarFeedAdapter.EventViewHolder holder;
        public final CalendarFeedAdapter.EventItem item;

        public CalendarEventClickListener(CalendarFeedAdapter.EventViewHolder holder, CalendarFeedAdapter.EventItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            CalendarFeedAdapter.EventItem item = this.item;
            Context context = this.holder.rootView.getContext();
            DateRange dateRange = item.dateRange;
            Objects.requireNonNull(dateRange);
            // The id appended to the Events URI is the date range's startMillis.
            Uri withAppendedId = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, dateRange.startMillis);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(withAppendedId);
            long j = dateRange.startUtc;
            // When adjustForZone is set, the stored UTC instant is shifted by the zone's offset at
            // that instant. A +2h zone adds 7,200,000 ms. The same flag also marks the event as
            // all-day further down.
            if (dateRange.adjustForZone) {
                j += (long) dateRange.timeZone.getOffset(j);
            }
            long j2 = dateRange.endUtc;
            if (dateRange.adjustForZone) {
                j2 += (long) dateRange.timeZone.getOffset(j2);
            }
            if (dateRange.adjustForZone) {
                intent.putExtra("allDay", true);
            }
            intent.putExtra("beginTime", j);
            intent.putExtra("endTime", j2);
            ErrorLogger.addNewTaskFlagsWithDefaults(intent, false, 1);
            // The source bounds are the clicked view's rectangle on screen, or null when there is
            // no view.
            intent.setSourceBounds(view != null ? ErrorLogger.getViewRectOnScreen(view) : null);
            Bundle options = ViewAnimations.FadeAnimator.optionsFor(view);
            // If the clicked view yields no animation options, the default options for the context
            // are used instead.
            if (options == null) {
                options = ViewAnimations.FadeAnimator.defaultOptions(context);
            }
            try {
                context.startActivity(intent, options);
            } catch (ActivityNotFoundException unused) {
                // No app handles the event URI, so the app-not-available message is shown. Any
                // other failure is caught below and shown with the exception attached.
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
            } catch (Exception e) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null);
            }
            // This runs after both a successful launch and a failure toast.
            CalendarFeedAdapter.onEventClicked(this.holder.adapter);
        }
    }
