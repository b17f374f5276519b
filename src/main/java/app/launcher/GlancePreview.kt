package app.launcher

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/**
 * The home page's events as the calendar events dialog previews them (dialog_content_at_a_glance_preview):
 * the first two events in the rows event_1 and event_2, each with its title, its times with how far
 * off it is, and its description, and the icon in the event's colour (as EventItemBinder binds them).
 */
class GlancePreview(private val dependencies: AppDependencies) {

    fun bind(view: View, events: List<EventItem>) {
        intArrayOf(R.id.event_1, R.id.event_2).forEachIndexed { index, rowId ->
            val row = view.findViewById<View>(rowId) ?: return@forEachIndexed
            val event = events.getOrNull(index)
            row.visibility = if (event == null) View.GONE else View.VISIBLE
            if (event != null) {
                bindRow(row, event)
            }
        }
    }

    private fun bindRow(row: View, event: EventItem) {
        val header = row.findViewById<TextView>(R.id.header_text_view)
        val content = row.findViewById<TextView>(R.id.content_text_view)
        val icon = row.findViewById<ImageView>(R.id.icon_image_view)
        header.text = event.title
        val description = event.description.orEmpty()
        // Timed events show "start - end • relative time", with the description on the next line;
        // all-day events show the description alone.
        val text = if (event.allDay) {
            description.ifBlank { null }
        } else {
            val clock = dependencies.getScope()
            buildString {
                append(clock.formatAltTime(event.startTime))
                append(" - ")
                append(clock.formatAltTime(event.endTime))
                append(" • ")
                append(SubtextInfo(dependencies.context, event.startTime, false, false).text)
                if (description.isNotBlank()) {
                    append('\n')
                    append(description)
                }
            }
        }
        content.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = text
        icon.imageTintList = ColorStateList.valueOf(event.color)
    }
}
