/*
 * Binds each event item to a plain TextView row that shows its time and the range's zoneName in an
 * opaque colour, with a click listener. Replacing items redraws the whole list. A scroll listener,
 * added when the adapter is attached, tracks the first visible row and runs ViewClickHandler
 * whenever that row changes, and the companion's onEventClicked closes the dialog.
 */
package app.launcher

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The forecast dialog's coming calendar events (ForecastActionContext): a row each, its start time
 * (none all day) and title in its calendar's colour. A tap opens the event in the calendar app
 * (CalendarEventClickListener) and closes the dialog; scrolling another row to the top ticks
 * (ViewClickHandler).
 */
class CalendarFeedAdapter(private val dialog: ActionContext<*>, private val clock: ClockFormatter) :
    RecyclerView.Adapter<CalendarFeedAdapter.EventViewHolder>() {

    @JvmField val host: CalendarFeedAdapter = this
    @JvmField val feedback = Feedback()
    /**
     * Starts at 0, so a list that opens on row 0 does not trigger the scroll handler.
     */
    private var firstShown = 0

    var items: List<EventItem> = emptyList()
        set(value) {
            // A whole-list refresh, so any change rebinds every row.
            field = value
            notifyDataSetChanged()
        }

    /** An event's row: its instance's times (DateRange: id, title, begin, end, all day) and colour. */
    class EventItem(@JvmField val dateRange: DateRange?, @JvmField val color: Int)

    class EventViewHolder(@JvmField val rootView: TextView, @JvmField val adapter: CalendarFeedAdapter) :
        RecyclerView.ViewHolder(rootView)

    /** The feed's haptic feedback: the system's, of the given kind, on the view. */
    class Feedback {
        fun perform(view: View, constant: Int) = view.performHapticFeedback(constant)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val row = TextView(parent.context)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The padding is in pixels, not density-scaled units.
        row.setPadding(0, 8, 0, 8)
        return EventViewHolder(row, this)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]
        // An item without a date range gets no text, colour or listener here.
        val range = item.dateRange ?: return
        // When adjustForZone is set, no time is shown and listOfNotNull leaves only zoneName.
        // Otherwise the time and zoneName are joined by two spaces.
        val time = if (range.adjustForZone) null else clock.formatAltTime(range.startUtc)
        holder.rootView.text = listOfNotNull(time, range.zoneName).joinToString("  ")
        // Sets the alpha byte to full so the colour is opaque; for example, 0x3366CC becomes
        // 0xFF3366CC.
        holder.rootView.setTextColor(item.color or (0xFF shl 24))
        holder.rootView.setOnClickListener(CalendarEventClickListener(holder, item))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                // With any other kind of layout manager, the check ends here.
                val first = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                // NO_POSITION, which appears when no row is visible, is never stored.
                if (first != firstShown && first != RecyclerView.NO_POSITION) {
                    firstShown = first
                    ViewClickHandler(this@CalendarFeedAdapter).invoke(list)
                }
            }
        })
    }

    companion object {
        /** After an event was opened the dialog closes. */
        @JvmStatic
        fun onEventClicked(adapter: CalendarFeedAdapter) {
            adapter.dialog.dismiss()
        }
    }
}
