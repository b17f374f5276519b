/*
 * Each tap launches a new coroutine in the prompt's listener scope and returns at once; that
 * coroutine runs the home-recreating step.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.launch

/**
 * The pro-benefit sheet's "Use free version" button: recreates the home screen
 * (RecreateHomeCoroutine), in the scope of the sheet's launcher services.
 */
class UseFreeVersionAction(@JvmField val outer: ProBenefitPrompt) : (View) -> kotlin.Unit {
    override fun invoke(view: View) {
        outer.listener.launch { RecreateHomeCoroutine(this@UseFreeVersionAction)() }
    }
}
