package app.launcher

/** The item pop-up under the name ProFeaturePrompt opens it by. */
typealias LoadJobContainer = LauncherItemsViewModel
