/*
 * Runs a first-start terms dialog over a layered, tinted background, driven by DialogState. Once
 * the layout is ready, a coroutine steps the logo, selling points, terms and accept button in one
 * after another. Setup completes only once the user has accepted (state.ready) and state.liveData
 * reports true, whichever comes last. Closing slides the content and three background layers down
 * and removes each view when its animation ends.
 */
package app.launcher

import android.content.res.ColorStateList
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.view.ViewCompat as ViewTint
import androidx.core.content.ContextCompat as ContextColors

class FirstStartDialog(host: DialogHost, val state: DialogState) :
  BaseDialog<DialogState>(host, state), View.OnSystemUiVisibilityChangeListener {

  override val layoutId = R.layout.first_start_dialog

  private val rootView = inflateContent()
  private val logoView = rootView.findViewById<LottieAnimationView>(R.id.logo)

  val progressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar)
  private val termsContainer = rootView.findViewById<View>(R.id.terms_container)
  private var backgroundView = layoutInflater.inflate(R.layout.first_start_background, container, false)
  var positiveButton = rootView.findViewById<TextView>(R.id.button_positive)
  private val negativeButton = rootView.findViewById<TextView>(R.id.button_negative)
  private val uspText = rootView.findViewById<TextView>(R.id.usp_text)
  private val legalText = rootView.findViewById<TextView>(R.id.legal_text)
  private val homeActivity = host.activity as HomeActivity

  init {
    ViewTint.setBackgroundTintList(backgroundView, ColorStateList.valueOf(
      ContextColors.getColor(context, R.color.niagara_dark_blue)))
    // Hide the views until they animate in
    backgroundView.alpha = 0f
    rootView.visibility = View.INVISIBLE

    // Index 0 puts the background behind the dialog content already in the container.
    container.addView(backgroundView, 0)

    // This catches the case where the user accepts before setup is ready: the click sets
    // state.ready, and completion waits for liveData to turn true.
    state.liveData.observe(host) {
      val ready = it
      if (ready && state.ready) {
        completeSetup()
      }
    }

    // The listener is registered here and removed in job (the close), so it stays active only while the
    // dialog is shown.
    homeActivity.dialogListeners += this
    homeActivity.setSystemUiListener(true)
  }

  /**
   * Builds a vertical slide, not a fade. With enter true and a container height of 1920, the view
   * moves from 0 down to 1920 over 1500 ms after delay ms; with enter false it comes from -1920
   * back to 0.
   */
  private fun createSlideAnimation(delay: Int, enter: Boolean): Animation {
    val containerHeight = container.height
    val alphaAnimation = TranslateAnimation(
      0f, 0f,
      if (enter) 0f else -containerHeight.toFloat(),
      if (enter) containerHeight.toFloat() else 0f)
    alphaAnimation.interpolator = if (enter) ViewAnimations.enterInterpolator else ViewAnimations.exitInterpolator
    alphaAnimation.duration = 1500
    alphaAnimation.startOffset = delay.toLong()
    return alphaAnimation
  }

  override fun job() {
    super.job()

    homeActivity.dialogListeners -= this
    homeActivity.setSystemUiListener(false)

    // Past this point the code inflates views and changes the container, so it stops once the
    // activity is destroyed; the listener cleanup above still runs.
    if (homeActivity.isDestroyed) return

    // Throws IllegalStateException if the dialog closes before the user has accepted.
    check(state.ready)

    val layoutInflater = homeActivity.layoutInflater

    val backgroundView3 = layoutInflater.inflate(R.layout.first_start_background, container, false)
    val backgroundView2 = layoutInflater.inflate(R.layout.first_start_background, container, false)
    ViewTint.setBackgroundTintList(backgroundView3, ColorStateList.valueOf(
      ContextColors.getColor(context, R.color.niagara_light_blue)))
    ViewTint.setBackgroundTintList(backgroundView2, ColorStateList.valueOf(
      ContextColors.getColor(context, R.color.niagara_mid_blue)))

    // Both adds use index 0, so backgroundView3 ends up lowest, then backgroundView2, then the
    // dark backgroundView, then the content.
    container.addView(backgroundView2, 0)
    container.addView(backgroundView3, 0)

    val dismissAnimation = createSlideAnimation(0, true)

    // The 0, 100 and 200 ms offsets slide the front layers first, so each lower shade shows
    // briefly before it follows.
    val backgroundDismissAnimation = createSlideAnimation(0, true)
    val background2DismissAnimation = createSlideAnimation(100, true)
    val background3DismissAnimation = createSlideAnimation(200, true)

    rootView.startAnimation(dismissAnimation)
    backgroundView.startAnimation(backgroundDismissAnimation)
    backgroundView2.startAnimation(background2DismissAnimation)
    backgroundView3.startAnimation(background3DismissAnimation)

    // Each layer is removed from the container once its own slide ends, so nothing stays hidden
    // off-screen.
    dismissAnimation.setAnimationListener(object : SimpleAnimationListener() {
      override fun onAnimationEnd(animation: Animation?) {
        container.removeView(rootView)
      }
    })
    backgroundDismissAnimation.setAnimationListener(object : SimpleAnimationListener() {
      override fun onAnimationEnd(animation: Animation?) {
        container.removeView(backgroundView)
      }
    })
    background2DismissAnimation.setAnimationListener(object : SimpleAnimationListener() {
      override fun onAnimationEnd(animation: Animation?) {
        container.removeView(backgroundView2)
      }
    })
    background3DismissAnimation.setAnimationListener(object : SimpleAnimationListener() {
      override fun onAnimationEnd(animation: Animation?) {
        container.removeView(backgroundView3)
      }
    })
  }

  override fun onGlobalLayout() {
    super.onGlobalLayout()

    // Each step waits for the one before it: a 600 ms pause, the background fade, then the logo
    // animation to its end, then the text and button fades 400 ms apart.
    scope.launch {
      delay(600)
      awaitAnimation(ViewAnimations.fadeInAnimator(backgroundView).withLayer())

      rootView.visibility = View.VISIBLE
      logoView.playAnimation()
      logoView.awaitAnimationEnd()

      // Fade in USPs
      ViewAnimations.fadeIn(uspText, 1000)
      delay(400)
      // Fade in terms
      termsContainer.visibility = View.VISIBLE
      // The button stays invisible while the legal text fades in, and appears 400 ms later.
      positiveButton.visibility = View.INVISIBLE
      ViewAnimations.fadeIn(legalText, 1000)

      // Fade in button
      delay(400)
      positiveButton.visibility = View.VISIBLE
      ViewAnimations.fadeIn(positiveButton, 1000)

    }

    val legalText = rootView.findViewById<TextView>(R.id.legal_text)

    // Captured by the click listener so a second tap on accept does nothing.
    var handled = false
    val context = host.context
    val pps = PrivacyPolicySpan(context)
    val ts = PrivacyPolicySpan(context, "https://app.example/terms")
    val pp = context.getString(R.string.terms_privacy_policy)
    val tos = context.getString(R.string.terms_terms_of_service)
    val term = context.getString(R.string.terms_text, context.getString(R.string.terms_positive), pp, tos)
    // Both link words must appear in the formatted terms string; indexOf returns -1 when they are
    // missing, and setSpan then throws. Only the first occurrence of each gets a span.
    val to = term.indexOf(tos)
    val priv = term.indexOf(pp)

    val spannableTerm = SpannableStringBuilder(term)
    spannableTerm.setSpan(pps, priv, priv + pp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableTerm.setSpan(ts, to, to + tos.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // LinkMovementMethod is needed for taps on the spans to reach them.
    legalText.movementMethod = LinkMovementMethod.getInstance()
    legalText.setText(spannableTerm, TextView.BufferType.SPANNABLE)

    positiveButton.setOnClickListener {
      if (handled) {
        return@setOnClickListener
      }
      handled = true

      state.ready = true
      val context = state.containerHost.itemData.context

      Preferences.putBoolean(context, "dralalio.launcher.key.ANALYTICS", true)
      state.containerHost.remoteConfig.fetch()

      // If setup is already ready, finish now. If not, the observer in init finishes once liveData
      // becomes true.
      if (state.liveData.value == true) {
        completeSetup()
      } else {
        // Swap the accept button for the progress bar while setup is not ready yet
        scope.launch { FadeInCoroutine(this@FirstStartDialog).fadeIn() }
      }
    }

    negativeButton.setOnClickListener {
      // Ignores taps while the button is hidden or fully faded out by the system UI handler.
      if (negativeButton.visibility != View.VISIBLE || negativeButton.alpha == 0f) return@setOnClickListener
      SystemHelper.instance.showFeedback(this@FirstStartDialog.context, it)
    }
  }

  override fun onSystemUiVisibilityChange(visibility: Int) {
    // Kotlin binds `and` tighter than `!=`, so this tests the fullscreen bit. Visibility 0 leaves
    // the bit clear, so the bars are shown and the feedback button fades out; it fades back in
    // once fullscreen returns.
    if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN != View.SYSTEM_UI_FLAG_FULLSCREEN) {
      ViewAnimations.fadeOut(negativeButton, 300)
    } else {
      ViewAnimations.fadeInQuick(negativeButton, 250)
    }
  }

  fun completeSetup() {
    // Both completion paths set state.ready first; this enforces that.
    check(state.ready)
    val setupRoute = SetupRoute(host, state)
    host.navigator.navigate(setupRoute)
    // Posting the DismissTask delays the dismissal until the current callback and the navigation
    // call have returned.
    Handler().post(DismissTask(this))
  }

  companion object
}
