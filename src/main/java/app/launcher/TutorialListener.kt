/*
 * Names prompt types through tutorial aliases and declares the two callbacks a prompt registry
 * makes: one when a prompt becomes due and one when it stops being due.
 */
package app.launcher

/** A prompt the registry holds, its type and its source, as the home page names it. */
typealias Tutorial = CardSource

/** A source of prompts, as the home page names it when it offers its own. */
typealias TutorialProvider = SuggestionsChangeListener

/** Told by the prompt registry when a prompt becomes due or stops being due (the home page). */
interface TutorialListener {
    fun onTutorialAdded(tutorial: Tutorial)

    fun onTutorialRemoved(tutorial: Tutorial)
}
