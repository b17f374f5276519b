/*
 * With restart set, the constructor clears every onboarding step's flag so the step prompts show
 * again; without it, the constructor does nothing.
 */
package app.launcher

/**
 * Starts the onboarding over (the toolbar's onboarding command): with [restart], the flag of every
 * onboarding step is cleared, so each step's prompt is pending and shows again.
 */
class Onboarding(launcher: AppDependencies, restart: Boolean) {
    init {
        if (restart) {
            val manager = launcher.onboardingManager
            for (step in manager.steps) {
                // A step whose first is null has no flag to clear, so the loop skips it.
                manager.updateFlags(step.first ?: continue, false)
            }
        }
    }
}
