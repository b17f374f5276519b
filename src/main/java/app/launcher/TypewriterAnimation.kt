package app.launcher

import android.animation.TimeInterpolator
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Typewriter animation for a TextView.
 *
 * Cycles through the untranslated app name followed by the loaded entries, then repeats.
 *
 * @param scope Source of the entries to show
 * @param owner Provides the context for string resources
 * @param textView TextView to animate
 * @param interpolator Interpolator for the per-character delay
 */
class TypewriterAnimation(
    private val scope: AppScope,
    private val owner: DialogHost,
    private val textView: TextView,
    private val interpolator: TimeInterpolator
) {
    
    /**
     * Run the typewriter animation cycle until cancelled.
     */
    suspend fun run() {
        // Build list of all texts to cycle through
        val texts = mutableListOf<String>()
        // This entry guarantees the list is never empty, so the modulo below never divides by
        // zero.
        texts.add(owner.context.getString(R.string.app_name_untranslated))
        
        // Load the remaining entries on the background dispatcher
        val androidVersions = withContext(AppCoroutines.backgroundDispatcher) {
            // Entries load once, before the loop, not on every cycle.
            scope.resources.alphabeticalComparator.unbind.context.loadItems().toList()
        }
        for (version in androidVersions) {
            texts.add(version.type)
        }
        
        var textIndex = 0
        
        while (true) {
            // Each delay is a suspension point where cancellation stops the otherwise endless
            // loop.
            delay(600)
            
            // Fade in the TextView before typing
            ActivityLauncher.FadeAnimator.fadeIn(textView, 300)
            
            val currentText = texts[textIndex % texts.size]
            
            // Type out the text, ending with the full text without cursor
            for (i in 0..currentText.length) {
                // Progress runs from 0 to 1 inclusive, so the interpolator shapes the
                // per-character pause across the whole text, e.g. i=2 of 4 gives 0.5 and waits 60
                // × interpolation(0.5) ms.
                val progress = i.toFloat() / currentText.length
                val delayMs = (60 * interpolator.getInterpolation(progress)).toLong()
                delay(delayMs)
                // Every step but the last appends "l" as a cursor, so "abc" shows "l", "al",
                // "abl", then "abc".
                val displayText = currentText.substring(0, i) + if (i == currentText.length) "" else "l"
                textView.text = displayText
            }
            
            // Move to next text
            textIndex++
            
            delay(1200)
            
            // Fade out the TextView
            val fadeOut = ActivityLauncher.FadeAnimator.fadeOut(textView, 250)
            // Clear the text only after the fade-out finishes so it never vanishes while still
            // visible.
            fadeOut.awaitEnd()
            textView.text = ""
        }
    }
}
