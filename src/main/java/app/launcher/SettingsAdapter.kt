/*
 * Shows one preference screen at a time in a RecyclerView, keeping a stack of screens that starts
 * with the root given to the constructor. The item count, view types, ids and binding all read the
 * screen on top of the stack, so a change to the stack must be followed by notifyDataSetChanged,
 * as pushScreen does. Rows are inflated from a built-in layout picked by view type, with a widget
 * layout added to the widget frame when the type is positive. Bound rows get a click listener
 * unless the page is an UnsetTypeIdResource or SeekBarPreference.
 */
package app.launcher

import android.animation.StateListAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import java.util.Stack

class SettingsAdapter(rootScreen: PreferenceScreen = ShortcutRootHolder.ROOT.value) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * currentScreen peeks this stack, so every adapter call reflects the most recently pushed
     * screen.
     */
    val screenStack = Stack<PreferenceScreen>().apply { push(rootScreen) }
    val currentScreen: PreferenceScreen get() = screenStack.peek()

    init {
        // Ids come from each page's hashCode, letting RecyclerView match rows across
        // notifyDataSetChanged calls.
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw UnsupportedOperationException("ModernAndroidPreferences requires a LinearLayoutManager")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The page's widget layout id doubles as the view type: -2, -3 and -4 select built-in
        // layouts, positive values are layout resources, and 0 falls to the plain preference
        // layout with no widget.
        return currentScreen.pages[position].getWidgetLayoutResId()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Negative view types pick a built-in layout, positive ones are widget layouts
        val res = when (viewType) {
            -3 -> R.layout.map_accent_button_preference
            -4 -> R.layout.map_image_preference
            -2 -> R.layout.map_preference_category
            else -> R.layout.map_preference
        }
        val view = inflater.inflate(res, parent, false)
        // Each row gets its own clone of the shared animator, so rows never share one instance; a
        // NoSuchMethodError leaves the row without one.
        view.stateListAnimator = try { stateAnimator?.clone() } catch (e: NoSuchMethodError) { null }
        if (viewType > 0) {
            // Attaching to the frame makes the widget its first child, which PreferenceHolder
            // reads as widget.
            inflater.inflate(viewType, view.findViewById(R.id.map_widget_frame), true)
        }
        return PreferenceHolder(view)
    }

    var stateAnimator: StateListAnimator? = null

    /** The row animator under the name the settings screen sets. */
    var idOffset: StateListAnimator?
        get() = stateAnimator
        set(value) { stateAnimator = value }

    /** Told when a row that is a screen is tapped. */
    var listener: ChildFocusListener? = null

    /** Shows screen, directly on the root. */
    fun setEvent(screen: PreferenceScreen) = pushScreen(screen)

    /** The screen shown, whose title heads the page. */
    fun headerPreference(): PreferenceScreen = currentScreen

    override fun getItemCount(): Int {
        return currentScreen.pages.size
    }

    override fun getItemId(position: Int): Long {
        return currentScreen.pages[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val p = holder as PreferenceHolder
        val page = currentScreen.pages[position]
        page.onBindView(p)

        // These page types get no row click listener.
        if (page !is UnsetTypeIdResource && page !is SeekBarPreference) {
            p.itemView.setOnClickListener(ItemClickListener(this, page, p))
        }
    }

    fun pushScreen(screen: PreferenceScreen) {
        // The outgoing screen is detached before the swap and the new one attached after the data
        // refresh.
        currentScreen.adapter = null
        // Pops back to ROOT first, so with [ROOT, A] on the stack, pushing B leaves [ROOT, B].
        while (!StringUtils2.areEqual(screenStack.peek(), ShortcutRootHolder.ROOT.value)) {
            screenStack.pop()
        }
        screenStack.push(screen)
        notifyDataSetChanged()
        currentScreen.adapter = this
    }

    class PreferenceHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val iconFrame: View = view.findViewById(R.id.map_icon_frame)
        @JvmField val icon: ImageView = view.findViewById(android.R.id.icon)
        @JvmField val title: TextView = view.findViewById(android.R.id.title)
        @JvmField val summary: TextView = view.findViewById(android.R.id.summary)
        @JvmField val badge: TextView = view.findViewById(R.id.map_badge)
        @JvmField val widgetFrame: ViewGroup? = view.findViewById(R.id.map_widget_frame)
        /**
         * Read once at construction, so it is the widget inflated with the row, or null when there
         * is no frame or it is empty.
         */
        val widget: View? = widgetFrame?.getChildAt(0)
        @JvmField val iconImage: ImageView = icon

        val itemGroup get() = itemView as ViewGroup

        fun setEnabledRecursive(view: View, enabled: Boolean) {
            view.setEnabled(enabled)
            if (view is ViewGroup) {
                // Enables or disables the view and every descendant.
                for (i in view.childCount - 1 downTo 0) {
                    setEnabledRecursive(view.getChildAt(i), enabled)
                }
            }
        }
    }

    interface PreferenceFilter {
        fun accept(screen: PreferenceScreen): Boolean
    }

    var filter: PreferenceFilter? = null
}
