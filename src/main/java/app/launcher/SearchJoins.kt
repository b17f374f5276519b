/*
 * Thin Kotlin extensions that map the names the search rows read onto members the build already
 * has; each is a single property read or call.
 */
package app.launcher

import android.view.View

// The names the search rows of the app bridge (QuickSearchItem) read, joined to the build's.

/** A row's components, as its click work is launched in them. */
val PreferenceItem.scope: LauncherReceiverSetup get() = setup

/** The app bridge's integration of the components. */
val LauncherReceiverSetup.integration: SesameIntegration get() = shortcutPinner.sesameIntegration

fun SesameIntegration.isIntegrationActive() = isActive()

/** Starts [item] as a tap on [view] of the row [source] does. */
fun LauncherItem.Companion.launchShortcut(item: LauncherItem, setup: LauncherReceiverSetup, view: View, source: ClickSource) =
    item.bindTo(setup, view, source, ViewAnimations.FadeAnimator.bundleFor(view))
