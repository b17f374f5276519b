package app.launcher

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.regex.Pattern

class ToolbarSearchController(
    val activity: HomeActivity,
    val viewModel: LauncherReceiverSetup,
    val resultList: RecyclerView
) : RecyclerView.OnScrollListener() {
    val toolbarBox: View = activity.rootLayout!!.findViewById(R.id.toolbar_box)
    val searchField: AppCompatEditText = activity.rootLayout!!.findViewById(R.id.toolbar_text)
    var hasResults = false
    var pastThreshold = false
    var thresholdPosition: Int? = null
    val searchState = lazy(LazyThreadSafetyMode.NONE) { AnalyticsHost(activity, viewModel) }

    init {
        searchField.typeface = viewModel.extraSettings.fontSet!!.select(true, false)
        viewModel.systemEventReceiver.searchField.observe(activity) { state ->
            if (state != null) {
                if (state.editable) {
                    if (searchField.text?.toString() != state.text)
                        searchField.setText(state.text)
                } else searchField.setText(state.text)
            }
            val isItalic = state?.editable ?: false
            searchField.isEnabled = isItalic
            if (hasResults != (state != null)) {
                hasResults = state != null
                animateToolbarVisibility()
            }
            if (isItalic && !searchField.hasFocus()) {
                searchField.requestFocus()
                activity.softInput.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT)
            }
            thresholdPosition = state?.headerPosition
            if (thresholdPosition != null) {
                resultList.addOnScrollListener(this@ToolbarSearchController)
                updateThresholdState()
            } else {
                resultList.clearOnScrollListeners()
                updateThresholdState()
            }
        }
        searchField.setOnFocusChangeListener { _, hasFocus ->
            val dialogShowing = viewModel.dialogManager.isShowing()
            if (hasFocus && dialogShowing || !hasFocus && !dialogShowing && searchField.text.isNullOrEmpty()) {
                activity.finishSearch()
            }
        }
        // runs when the search action of the keyboard is triggered
        ErrorLogger.setOnImeActionListener(searchField, 3) {
            val query = searchField.text?.toString().orEmpty()
            if (viewModel.profileManager.currentScreen() == LauncherScreen.SEARCH) {
                // a leading '/' starts a hidden command
                if (!TextUtils.isEmpty(query) && query[0] == '/') {
                    val searchHelper = searchState.value
                    val launcher = searchHelper.viewModel
                    val value = query.substring(1).lowercase()
                    val stripped = Pattern
                        .compile("\\s+")
                        .matcher(value)
                        .replaceAll("")
                    val executed = when {
                        stripped.contains(".") -> {
                            val split = stripped.split('.')
                            when (split[0]) {
                                "fab" -> if (split.size == 2) {
                                    launcher.prefs.edit()
                                        .putString("dralalio.launcher.key.FAB_CUSTOM_CHARACTERS", split[1])
                                        .putInt("dralalio.launcher.key.FAB_ICON_TYPE", 3)
                                        .apply()
                                    true
                                } else false
                                "resize" -> {
                                    if (split.size == 3) {
                                        val width = split[1].toIntOrNull()
                                        if (width != null) {
                                            val height = split[2].toIntOrNull()
                                            if (height != null) {
                                                val grid = launcher.widgetGrid
                                                grid.width = width
                                                grid.save()
                                                val widget = launcher.homeLayout.widgetSlot.currentItem() as? WidgetItem
                                                if (widget != null) {
                                                    widget.updateHeight(height)
                                                    launcher.launch(Dispatchers.IO) { widget.persistHeight() }
                                                }
                                                true
                                            } else {
                                                false
                                            }
                                        } else false
                                    } else false
                                }
                                "resizex" -> {
                                    if (split.size in 2..3) {
                                        val lock = split.size == 3 && split[2] == "l"
                                        val height = split[1].toIntOrNull()
                                        if (height != null) {
                                            val widget = launcher.homeLayout.widgetSlot.currentItem() as? WidgetItem
                                            if (widget != null) {
                                                val flags = widget.flags
                                                launcher.widgetManager.updateWidget(
                                                    widget,
                                                    flags = if (lock) flags or 0x40 else flags and 0x40.inv(),
                                                    height = height
                                                )
                                            }
                                            true
                                        } else false
                                    } else false
                                }
                                else -> false
                            }
                        }
                        stripped.equals("niagarabutton") -> {
                            if (launcher.proManager.getStatus().isPro) {
                                val prefs = launcher.prefs
                                val enabled = !launcher.profileManager.atAGlancePage!!.replaceGoogleButton
                                prefs.edit()
                                    .putBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", enabled)
                                    .putBoolean("dralalio.launcher.key.GOOGLE_BUTTON", enabled)
                                    .apply()
                            } else {
                                launcher.dialogManager.showDialog(AlertDialogModel(searchHelper.context, true, ProFeatureAction(searchHelper)))
                            }
                            true
                        }
                        stripped.equals("mydeviceisrooted") -> {
                            val lockScreen = launcher.lockScreenWorkaroundManager
                            lockScreen.prefs.edit()
                                .putBoolean("dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND", !lockScreen.useWorkaround)
                                .apply()
                            true
                        }
                        stripped.equals("reiniticons") -> {
                            DatabaseReinitializer(launcher, DatabaseReinitializer.ReinitType.ALL_ICONS)
                            true
                        }
                        stripped.equals("reinitnotifications") -> {
                            val listener = NotificationListener.instance
                            if (listener != null) {
                                listener.reinit()
                            } else {
                                val context = launcher.context
                                ToastHelper.showToast(context, R.string.error_unknown, context, 0)
                            }
                            true
                        }
                        stripped.equals("suppresssetlauncherprompt") -> {
                            val prompt = launcher.launcherPrompt
                            val suppress = !prompt.launcher.prefs.getBoolean("dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false)
                            ToastHelper.putBoolean(prompt.launcher.prefs, "dralalio.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", suppress)
                            launcher.launcherPrompt.refresh()
                            true
                        }
                        stripped.equals("dumpusage") -> {
                            launcher.launch { launcher.dumpUsage() }
                            true
                        }
                        stripped.equals("dumpne") -> {
                            val debugger = launcher.notifications.getDebugger()
                            debugger.launcher.launch { debugger.dumpEntries() }
                            true
                        }
                        stripped.equals("orders") -> {
                            val billing = launcher.proManager
                            val activity = searchHelper.activity
                            billing.scope.launch { billing.showOrders(activity) }
                            true
                        }
                        stripped.equals("resetfabactions") -> {
                            launcher.homeLayout.primaryFabAction.setAction(null)
                            launcher.homeLayout.secondaryFabAction.setAction(null)
                            true
                        }
                        stripped.equals("presshometosearch") -> {
                            val enabled = launcher.prefs.getBoolean("dralalio.launcher.key.PRESS_HOME_TO_SEARCH", false)
                            launcher.prefs.edit()
                                .putBoolean("dralalio.launcher.key.PRESS_HOME_TO_SEARCH", !enabled)
                                .apply()
                            true
                        }
                        stripped.equals("refreshpurchases") -> {
                            val billing = launcher.proManager
                            billing.scope.launch { billing.refreshPurchases() }
                            true
                        }
                        stripped.equals("removepopupwidgets") -> {
                            val homeLayout = launcher.homeLayout
                            homeLayout.scope.launch { homeLayout.removePopupWidgets() }
                            true
                        }
                        stripped.equals("screenshot") -> {
                            Screenshot(searchHelper.activity)
                            true
                        }
                        stripped.equals("ba") -> {
                            DatabaseReinitializer(launcher, DatabaseReinitializer.ReinitType.APP_ALL_PROPERTIES)
                            true
                        }
                        stripped.equals("2020") -> {
                            val task = UsageLoader(UsageRepository(launcher))
                            launcher.launch { task.load() }
                            true
                        }
                        stripped.equals("demo") -> {
                            val banner = launcher.getDemoBanner()
                            banner.androidVersion = if (banner.androidVersion != null) {
                                null
                            } else when {
                                AndroidVersion.isQ -> 10
                                AndroidVersion.isP -> 9
                                AndroidVersion.isO || AndroidVersion.isOMr1 -> 8
                                AndroidVersion.isN || AndroidVersion.isNMr1 -> 7
                                AndroidVersion.isM -> 6
                                else -> 5
                            }
                            banner.update()
                            true
                        }
                        stripped.equals("pro0") -> {
                            val billing = launcher.proManager
                            billing.forcePro = !billing.forcePro
                            billing.updateStatus()
                            true
                        }
                        stripped.equals("rate") -> {
                            launcher.ratePrompt.show(true)
                            true
                        }
                        stripped.equals("onboarding") -> {
                            Onboarding(launcher, true)
                            true
                        }
                        stripped.equals("googlequicksearch") -> {
                            val searchBar = launcher.profileManager.atAGlancePage!!
                            val action = ShortcutItem2(searchBar.session, 4)
                            searchBar.session.homeLayout.secondaryFabAction.setAction(action)
                            true
                        }
                        stripped.equals("ignoreallpurchases") -> {
                            val billing = launcher.proManager
                            billing.scope.launch { billing.ignorePurchases(onlyInvalid = false) }
                            true
                        }
                        stripped.equals("restorepurchases") -> {
                            val billing = launcher.proManager
                            billing.scope.launch { billing.restorePurchases() }
                            true
                        }
                        stripped.equals("ibims1toolbar") -> {
                            val toolbar = launcher.profileManager.toolbar!!
                            toolbar.enabled = !toolbar.enabled
                            toolbar.icon = if (!toolbar.enabled) {
                                ResourceDrawable(toolbar.launcher.context, R.drawable.ic_search_24dp)
                            } else null
                            toolbar.launcher.prefs.edit()
                                .putBoolean("KEY_TOOLBAR", toolbar.enabled)
                                .apply()
                            toolbar.launcher.systemEventReceiver.onToolbarChanged(toolbar)
                            true
                        }
                        stripped.equals("analyticsid") -> {
                            searchHelper.activity.launch { searchHelper.showAnalyticsId() }
                            true
                        }
                        stripped.equals("installationtoken") -> {
                            FirebaseInstallations.getInstance().getToken(true)
                                .addOnCompleteListener { task -> searchHelper.showInstallationToken(task) }
                            true
                        }
                        stripped.equals("ignoreinvalidpurchases") -> {
                            val billing = launcher.proManager
                            billing.scope.launch { billing.ignorePurchases(onlyInvalid = true) }
                            true
                        }
                        stripped.equals("uploadicons") -> {
                            IconUploader.upload(searchHelper.activity, true)
                            true
                        }
                        stripped.equals("clearlocation") -> {
                            launcher.weatherRepository.clearLocation()
                            true
                        }
                        stripped.equals("notifications") -> {
                            val debugger = launcher.notifications.getDebugger()
                            val store = debugger.store!!
                            val listener = NotificationListener.instance
                            val log = if (listener != null) {
                                NotificationDumper(store.launcher.context, listener)
                            } else null
                            if (log == null) {
                                val context = debugger.context
                                ToastHelper.showToast(context, R.string.error_unknown, context, 0)
                            } else {
                                val title = debugger.context.getText(R.string.dialog_notif_log_title)
                                debugger.launcher.dialogManager.showDialog(AlertDialogModel(debugger.context, true) { it.title = title; it.message = log.dump })
                            }
                            true
                        }
                        stripped.equals("legacycalendar") -> {
                            val prefs = launcher.prefs
                            val openDirectly = prefs.getBoolean("dralalio.launcher.key.CALENDAR_OPEN_DIRECTLY", false)
                            prefs.edit()
                                .putBoolean("dralalio.launcher.key.CALENDAR_OPEN_DIRECTLY", !openDirectly)
                                .apply()
                            true
                        }
                        stripped.equals("localeen") -> {
                            val prefs = launcher.prefs
                            val locale = if (prefs.getString("dralalio.launcher.key.FORCED_LOCALE", null) == null) {
                                Locale.US
                            } else null
                            prefs.edit()
                                .putString("dralalio.launcher.key.FORCED_LOCALE", locale?.toLanguageTag())
                                .apply()
                            launcher.launch { searchHelper.applyLocale() }
                            true
                        }
                        else -> false
                    }
                    if (executed) {
                        launcher.profileManager.refresh()
                        Toast.makeText(searchHelper.activity, "\uD83D\uDCA1", Toast.LENGTH_SHORT).show()
                    }
                    if (executed) return@setOnImeActionListener Unit.INSTANCE
                }
                val pages = viewModel.profileManager
                // opens the first result that is not a preview
                for ((index, item) in pages.adapter.items.withIndex()) {
                    if (item !is PreviewItem) {
                        val holder = activity.recyclerView.findViewHolderForAdapterPosition(index)
                        (holder as? HomeTileAdapter.TileViewHolder)?.let { item.onClick(it, it.itemView) }
                        break
                    }
                }
            }
            Unit.INSTANCE
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val query = s.toString()
                if (activity.isDestroyed) return
                val search = viewModel.profileManager.defaultConfig!!
                when (search.key.ordinal) {
                    4 -> {
                        with(search as SearchSuggestController) {
                            analytics = this.queryText
                            this.queryText = query
                            launchJob()
                        }
                    }
                    6 -> {
                        with(search as SearchState) {
                            this.query = query
                            SuggestionSearch(launcher, this, suggestionSource.categories, analytics, dirtyCheck, query, hybridMode)
                        }
                    }
                }
            }
        })
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateThresholdState()
    }

    fun updateThresholdState() {
        val pos = thresholdPosition
        val aboveThreshold = pos != null && (resultList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < pos
        if (aboveThreshold != pastThreshold) {
            pastThreshold = aboveThreshold
            animateToolbarVisibility()
        }
    }

    fun animateToolbarVisibility() {
        activity.updateMediaController()
        if (hasResults && !pastThreshold) {
            TranslateAnimation(0f, 0f, (-toolbarBox.bottom).toFloat(), 0f).apply {
                duration = 300L
                interpolator = ActivityLauncher.decelerate
                toolbarBox.startAnimation(this)
            }
            toolbarBox.visibility = View.VISIBLE
            searchField.visibility = View.VISIBLE
        } else if (toolbarBox.visibility == View.VISIBLE) {
            TranslateAnimation(0f, 0f, 0f, (-toolbarBox.bottom).toFloat()).apply {
                duration = 250L
                interpolator = ActivityLauncher.accelerate
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        if (!activity.isDestroyed)
                            toolbarBox.visibility = View.INVISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                })
                toolbarBox.startAnimation(this)
            }
        }
    }
}
