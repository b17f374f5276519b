/*
 * Shows a locked-feature purchase panel listing benefits, an upcoming item and two link buttons in
 * a RecyclerView, with an optional promotion at the top. The constructor builds the items, hands
 * them to the adapter, then pushes the list below the toolbar, either at once or from a one-shot
 * layout listener if the list has not been laid out yet. setLayoutRes later adds an offset to the
 * bottom padding saved at that point, and show and remove fade the panel in and out.
 */
package app.launcher

import android.graphics.Rect
import app.BaseActivity
import android.view.View
import android.view.WindowInsets
import androidx.recyclerview.widget.RecyclerView
import app.launcher.PurchaseTileAdapter.BulletPointItem
import app.launcher.PurchaseTileAdapter.ButtonItem
import app.launcher.PurchaseTileAdapter.HeadlineItem
import app.launcher.PurchaseTileAdapter.PromotionItem
import app.launcher.PurchaseTileAdapter.TileItem
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.ui.MotionLayoutRubberBandChild
import dralalio.launcher.ui.RubberBandLayout
import kotlin.Unit

class PurchaseLockedScreen(
    host: BannerHost
) : OverlayPanel(host, R.layout.purchase_activity_locked) {

    // The host has to be a PurchaseProActivity whose component is already set
    private val dependencies = run {
        (host as PurchaseProActivity).activityComponent!!
        (host as BaseActivity).dependencies!!
    }
    private val context = dependencies.appContext
    private val benefitsList = panelView.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Bottom padding captured once the list has a layout; before that it is 0, so an early
     * setLayoutRes call uses 0 as the base.
     */
    private var bottomPadding = 0

    init {
        // Starts invisible so that show() fades it in from zero.
        panelView.alpha = 0f

        val adapter = PurchaseTileAdapter(dependencies, host as BaseActivity)
        val featuredBanner = viewModel.featuredBanner()
        // index is post-incremented to give sequential ids; with no banner, let is skipped, a null
        // entry is added and the first bullet gets id 0 instead of 1.
        val items = buildList<TileItem?> {
            var index = 0

            add(featuredBanner?.let {
                PromotionItem(index++, it.title, it.context.getDrawable(it.iconRes), it.details.timestamp)
            })

            add(BulletPointItem(index++, context.getString(R.string.purchase_pro_benefit_calendar_and_weather), 1))
            add(BulletPointItem(index++, context.getString(R.string.pop_up_pro_benefit_widgets_title), 1))
            add(BulletPointItem(index++, context.getString(R.string.purchase_pro_benefit_support_development), 1))

            add(HeadlineItem(index++, context.getString(R.string.purchase_pro_upcoming_title)))
            add(BulletPointItem(index++, context.getString(R.string.purchase_pro_upcoming_less_distractions), 3))

            add(HeadlineItem(index++, context.getString(R.string.button_learn_more)))
            add(ButtonItem(index++, context.getString(R.string.purchase_pro_button_all_features)) {
                CustomTabLauncher.launchUrl(context, "https://help.app.example/article/40-pro-features")
            })
            // No increment on the last item, because nothing follows it; with a banner the ids run
            // 0 to 8.
            add(ButtonItem(index, context.getString(R.string.purchase_pro_button_announcement)) {
                CustomTabLauncher.launchUrl(context, "https://blog.app.example/announcing-pro")
            })
        }
        adapter.items.submitList(items)

        benefitsList.adapter = adapter

        when {
            // Until layout completes, the toolbar height and list width are not final, so the same
            // steps are deferred to a listener.
            !benefitsList.isLaidOut || benefitsList.isLayoutRequested -> {
                benefitsList.addOnLayoutChangeListener(PaddingLayoutChangeListener(benefitsList, this))
            }
            else -> {
                bottomPadding = benefitsList.paddingBottom
                val toolbarHeight = panelView.findViewById<View>(R.id.toolbar_background).height
                // Clips everything above half the toolbar height (a 112 px toolbar gives 56) and
                // nothing below.
                benefitsList.clipBounds = Rect(0, (toolbarHeight / 2f).toInt(), benefitsList.width, Int.MAX_VALUE)
                benefitsList.setPadding(benefitsList.paddingLeft, benefitsList.paddingTop + toolbarHeight, benefitsList.paddingRight, benefitsList.paddingBottom)
                benefitsList.scrollToPosition(0)
            }
        }

        val motionLayout = panelView.findViewById<MotionLayoutRubberBandChild>(R.id.motion_layout)
        ActionContext.doOnApplyWindowInsets(motionLayout, TopInsetPaddingListener::invoke)
        motionLayout.setRubberBandLayout(panelView.findViewById<RubberBandLayout>(R.id.rubber_band_layout))
    }

    override fun setLayoutRes(offset: Int) {
        // Rebuilt from the saved base each time, so repeated calls do not pile up: a base of 24
        // with offset 80 gives 104, and offset 0 restores 24.
        benefitsList.setPadding(benefitsList.paddingLeft, benefitsList.paddingTop, benefitsList.paddingRight, bottomPadding + offset)
    }

    override suspend fun show() {
        FadeAnimator.fadeIn(panelView, 300L).awaitEnd()
    }

    override suspend fun remove() {
        // The view is detached only after the fade-out ends, so the animation stays visible.
        FadeAnimator.fadeOut(panelView).awaitEnd()
        container.removeView(panelView)
    }

    private class PaddingLayoutChangeListener(
        private val recyclerView: RecyclerView,
        private val screen: PurchaseLockedScreen
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            i: Int,
            i1: Int,
            i2: Int,
            i3: Int,
            i4: Int,
            i5: Int,
            i6: Int,
            i7: Int
        ) {
            val recyclerView2 = recyclerView
            // Unregisters first so the steps run once; setting padding triggers another layout,
            // which would otherwise add the toolbar height again.
            view.removeOnLayoutChangeListener(this)
            screen.bottomPadding = recyclerView2.paddingBottom
            val toolbarHeight = screen.panelView.findViewById<View>(R.id.toolbar_background).height
            val clipRect = Rect(0, (toolbarHeight / 2f).toInt(), recyclerView2.width, Integer.MAX_VALUE)
            recyclerView2.clipBounds = clipRect
            recyclerView2.setPadding(recyclerView2.paddingLeft, recyclerView2.paddingTop + toolbarHeight, recyclerView2.paddingRight, recyclerView2.paddingBottom)
            recyclerView2.scrollToPosition(0)
        }
    }

    /**
     * Replaces only the top padding with the system window top inset and ignores both Rect
     * arguments.
     */
    private object TopInsetPaddingListener : (View, WindowInsets, Rect, Rect) -> Unit {
        override fun invoke(view: View, windowInsets: WindowInsets, firstRect: Rect, secondRect: Rect) {
            view.setPadding(view.paddingLeft, windowInsets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        }
    }
}
