/*
 * Shows an onboarding overlay that plays a short animated demonstration and then dismisses itself.
 * Construction inflates the content, pads its inner box for the system bars, adds edge scrims when
 * needed and launches one coroutine that fades the content in, pops the right handle and then the
 * left, and calls dismiss. The job override fades the content out and detaches it before the base
 * class's job runs.
 */
package app.launcher

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.Unit
import app.launcher.ViewAnimations.enterInterpolator
import app.launcher.ViewAnimations.exitInterpolator

class AlphabetOnboardingDialog(host: DialogHost, node: ResolverNode)
    : BaseDialog<ResolverNode>(host, node) {

    val container2: ViewGroup = inflateContent()

    init {
        doOnApplyWindowInsets(container2) { view, insets, padding, margin ->
            val systemWindowBox = container2.findViewById<View>(R.id.system_window_box)
            // The top gets the layout's extra offset on top of the inset, so a 24 px inset with 0
            // padding and a 16 px offset gives 40 px; the bottom gets only the inset.
            systemWindowBox.updatePadding(
                top = padding.top + insets.systemWindowInsetTop + dimens.extraTop,
                bottom = padding.bottom + insets.systemWindowInsetBottom
            )
        }

        val scrimViewLeft = container2.findViewById<View>(R.id.scrim_view_left)
        val scrimViewRight = container2.findViewById<View>(R.id.scrim_view_right)
        // Scrims are added only when the theme says the wallpaper is not dark.
        if (!host.footer.resolveBoolean(R.attr.isOnWallpaperDark)) {
            val scrimColor = context.getColor(R.color.scrim_intense)
            scrimViewLeft.background = ScrimDrawable.create(scrimColor, 8, Gravity.LEFT)
            scrimViewRight.background = ScrimDrawable.create(scrimColor, 8, Gravity.RIGHT)
        }

        // Starting transparent lets the fade-in run from zero, and hidden handles cannot be seen
        // before their scale animation sets them to zero.
        container2.alpha = 0f
        val handleLeft = container2.findViewById<View>(R.id.handle_left)
        val handleRight = container2.findViewById<View>(R.id.handle_right)
        handleLeft.visibility = View.INVISIBLE
        handleRight.visibility = View.INVISIBLE

        // Each step suspends until its animation ends, so dismiss comes after about 300 + 200 + 2
        // × (300 + 250) = 1600 ms.
        scope.launch {
            container2.fadeIn(animDuration = 300L).awaitEnd()
            delay(200)

            handleRight.visibility = View.VISIBLE
            animateView(handleRight)

            handleLeft.visibility = View.VISIBLE
            animateView(handleLeft)

            dismiss()
        }
    }

    /** The launcher's layout sizes: the box is pushed down by the same offset the screens keep below the top inset. */
    val dimens: InsetsLayoutMetrics get() = host.presenter.padding

    override val layoutId: Int
        get() = R.layout.dialog_alphabet_onboarding

    // Grows the view from its top edge, then shrinks it towards its bottom edge.
    suspend fun animateView(view: View): Unit {
        view.scaleY = 0f
        view.scaleX = 0f
        view.pivotX = view.width / 2f
        view.pivotY = 0f
        view.animate()
                .scaleX(1f)
                .setInterpolator(enterInterpolator)
                .setDuration(300)
                .scaleY(1f)
                .awaitEnd()

        view.pivotY = view.height.toFloat()
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(250)
                .setInterpolator(exitInterpolator)
                .awaitEnd()
    }

    override fun job() {
        scope.launch {
            container2.fadeOut().awaitEnd()
            // Removal waits for the fade-out so the content is not cut off partway through it.
            container.removeView(container2)
            super.job()
        }
    }

}
