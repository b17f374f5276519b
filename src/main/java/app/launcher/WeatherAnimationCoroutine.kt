package app.launcher

import android.view.View
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay

/**
 * After a 600 ms suspend, loads the weather Lottie animation into the root's animation view and
 * plays it.
 */
suspend fun weatherAnimation(rootView: View) {
    delay(600)
    val view = rootView.findViewById<LottieAnimationView>(R.id.animation_view)
    view.setAnimation(R.raw.weather_update_2)
    view.playAnimation()
}
