/*
 * Wraps the activity's own inflater factory so each TextView it creates gets its typeface replaced
 * by one resolved through the app component's manager; other views and null results pass through
 * unchanged.
 */
package app.launcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

class FontInflaterFactory(
    private val host: BaseLauncherActivity,
) : LayoutInflater.Factory2 {
    /**
     * The cast throws at construction if the host's delegate is not a Factory2.
     */
    private val delegate =
        host.delegate as LayoutInflater.Factory2
    /**
     * Looked up on the first TextView without synchronization, so it expects single-threaded
     * inflation.
     */
    private val fontManager by lazy(LazyThreadSafetyMode.NONE) { host.appComponent.analyticsManager }
    private fun applyFont(tv: TextView) {
        tv.typeface = fontManager.resolveTypeface(tv.typeface, null)
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? =
        delegate.onCreateView(parent, name, context, attrs)?.apply {
            if (this is TextView) applyFont(this)
        }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet,
    ): View? =
        delegate.onCreateView(name, context, attrs)?.apply {
            if (this is TextView) applyFont(this)
        }

    companion object
}
