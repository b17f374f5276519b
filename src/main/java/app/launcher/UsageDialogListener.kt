/*
 * Built with the year's first and last use times in milliseconds and the launch count. It is
 * invoked with the dialog's content view and fills that view's two text views.
 */
package app.launcher

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** Fills the yearly usage dialog's content: the year's number of launches and the span they cover. */
class UsageDialogListener(
    private val first: Long,
    private val last: Long,
    private val total: Int
) : (View) -> kotlin.Unit {

    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.header_text_view).text = total.toString()
        view.findViewById<TextView>(R.id.content_text_view).text = DateUtils.formatDateRange(
            view.context, first, last, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        )
    }
}
