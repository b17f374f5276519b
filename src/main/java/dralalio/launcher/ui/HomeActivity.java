/*
 * Builds the home screen in onCreate in a fixed order. The theme is applied before the layout is
 * inflated. Then come the views, the recycler wired to the launcher state's adapter with its drag
 * helper, the loading and scrollbar controllers, the updates to the layout metrics, search, the
 * first-start dialog, theme observation, the floating button and three coroutines. The last steps
 * are state.refresh and the handling of the starting intent. Later intents scroll a HOME press
 * back to the top, and back presses leave search before the launcher state handles them. onDestroy
 * takes the scrollbar out of the shared metrics' listeners.
 */
package dralalio.launcher.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AtAGlancePage;
import app.launcher.BaseFullscreenActivity;
import app.launcher.FlingGestureListener;
import app.launcher.GestureHelper;
import app.launcher.GridDelegate;
import app.launcher.HomeActivityFlowCollector;
import app.launcher.HomeActivityTaskKt;
import app.launcher.HomeTransitionLauncher;
import app.launcher.LauncherReceiverSetup;
import app.launcher.LauncherScreen;
import app.launcher.LauncherState;
import app.launcher.LoadingController;
import app.launcher.PeekGestureHandler;
import app.launcher.PurchaseListObserver;
import app.launcher.ThemeColors;
import app.launcher.ThemeConsumer;
import app.launcher.TintedDrawable;
import app.launcher.TileTouchCallback;
import app.launcher.ToolbarSearchController;
import app.launcher.UiState;
import b.ScrollbarController;
import dralalio.launcher.R;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The HOME activity: the home list (the pages of the launcher state in one recycler view), the
 * alphabet scrollbar beside it, the search toolbar above and the floating button. Its helpers
 * reach it through the fields below.
 */
public final class HomeActivity extends BaseFullscreenActivity {
    /** The one app components instance, under the names the helpers read. */
    public LauncherReceiverSetup appComponents, receiverSetup, analytics;
    public ViewGroup rootLayout;
    public RecyclerView recyclerView;
    public RubberBandLayout rubberBand;
    public PeekGestureHandler peekGestures;
    public ScrollbarView scrollbar;
    public ScrollbarHandle scrollbarHandle;
    /**
     * Both names refer to the same button.
     */
    public FloatingActionButton floatingButton, fab;
    public ScrollbarController fastScroller;
    /** Drags a row from its drag handle (HomeTileAdapter's drag handle holders start it). */
    public ItemTouchHelper dragController;
    public ToolbarSearchController toolbarSearch;
    public LoadingController loadingController;
    public InputMethodManager softInput;
    /**
     * Starts as Idle.
     */
    public UiState uiState = UiState.Idle.INSTANCE;
    /** False while a dialog follows the system bars itself (see setSystemUiListener). */
    public boolean canUpdateSystemUi = true;
    /** Dialogs told of system bar changes: the fullscreen base's listeners. */
    public final List<View.OnSystemUiVisibilityChangeListener> dialogListeners = visibilityListeners;

    @Override
    public int getLayoutId() {
        return R.layout.home2_activity_home;
    }

    @Override
    public ViewGroup getContainer() {
        // Null until onCreate has found the root view.
        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields refer to the same object, appComponent.
        appComponents = receiverSetup = analytics = appComponent;
        softInput = getInputMethodManager();
        // The home colours follow the text colour and black theme settings (a change recreates the activity).
        setTheme(appComponent.wallpaperTheme.getThemeStyle());
        setContentView(getLayoutId());
        rootLayout = findViewById(R.id.home_root);
        recyclerView = findViewById(R.id.recycler_view);
        scrollbar = findViewById(R.id.scrollbar);
        scrollbarHandle = findViewById(R.id.scrollbar_handle);
        floatingButton = fab = findViewById(R.id.fab);

        LauncherState state = appComponent.profileManager;
        rubberBand = findViewById(R.id.home_rubber_band);
        // The rubber-band delegate goes to the layout manager. Its listener, set below, is the
        // same handler that also receives the recycler's raw touches.
        GridDelegate overscroll = new GridDelegate(rubberBand);
        recyclerView.setLayoutManager(new HomeListLayoutManager(this, overscroll));
        // Pulls past the list's ends: down at the top peeks the status bar, up at the end opens search.
        peekGestures = new PeekGestureHandler(this, appComponent.statusBarController, rubberBand, appComponent,
                appComponent.preferences);
        overscroll.listener = peekGestures;
        recyclerView.setOnTouchListener(peekGestures);
        recyclerView.setAdapter(state.adapter);
        // A row's change (a drag starting: HomeTileAdapter.onDragStarted) rebinds its own holder,
        // which the drag holds on to.
        ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The touch callback and the recycler share the same adapter, so a row moved by dragging
        // is moved in the list the recycler shows.
        dragController = new ItemTouchHelper(new TileTouchCallback(state.adapter));
        dragController.attachToRecyclerView(recyclerView);
        loadingController = new LoadingController(recyclerView, findViewById(R.id.home_loading));
        // The scrollbar is given the loading controller along with the recycler.
        fastScroller = new ScrollbarController(appComponent, scrollbar, scrollbarHandle, recyclerView, loadingController);
        scrollbar.setScrollbar(fastScroller);
        scrollbarHandle.setScrollManager(appComponent.weatherService);
        // The shown page's sections feed the scrollbar.
        appComponent.weatherService.handler.observe(this, new PurchaseListObserver<>(this));
        // The screen's height and insets reach the layout metrics, which lay out again their
        // listeners: this scrollbar's track and the pages' top rows.
        appComponent.padding.listeners.add(fastScroller);
        // The height is bottom minus top, for example 2200 - 0 = 2200. updateMetrics ignores a
        // layout pass that brings no change.
        rootLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateMetrics(bottom - top, v.getRootWindowInsets()));
        // The hide-scrollbar-in-home setting follows the pages shown from launch on.
        appComponent.getLauncherSetup();
        toolbarSearch = new ToolbarSearchController(this, appComponent, recyclerView);
        // A first start shows the first-start dialog (logo, terms) until its setup is done.
        // (A home screen made again meanwhile shows the same dialog again.)
        if (!new app.launcher.FirstStartSettings(appComponent).getOnboardingDone().get()
                && !(appComponent.dialogManager.getCurrent() instanceof app.launcher.DialogState)) {
            appComponent.dialogManager.showDialog(new app.launcher.DialogState(appComponent), false);
        }

        // The home activity's start and stop reach every lifecycle listener of the components.
        getLifecycle().addObserver(appComponent.eventTracker.lifecycleCallbacks);
        appComponent.wallpaperThemeManager.colorsState.observe(this, new ThemeConsumer<>(this));
        // The wallpaper's colours load again when it changed since they were last taken.
        appComponent.wallpaperThemeManager.refreshTheme();
        // The floating button shows the shown page's icon, tinted with the wallpaper colours, and
        // stays hidden while the page has none.
        showButtonIcon(appComponent.widgetHost.activeStates.getValue());
        appComponent.widgetHost.activeStates.observe(this, this::showButtonIcon);
        GestureHelper gestures = new GestureHelper(this, new FlingGestureListener(this));
        // The gesture detector's result decides whether the button consumes the touch.
        floatingButton.setOnTouchListener((v, event) ->
                ((GestureHelper.DefaultGestureDetector) gestures.detector).gestureDetector.onTouchEvent(event));

        // All three coroutines are launched with the activity as their scope and start at once;
        // onCreate does not wait for any of them.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> HomeActivityTaskKt.HomeActivityTask(this, continuation));
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new HomeActivityFlowCollector(this).collectRefresh(continuation));
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new HomeTransitionLauncher(this).launch(continuation));
        // Refreshes only after the adapter and the controllers are attached, so the refreshed
        // pages reach a list that is fully wired.
        state.refresh();
        // The intent that started the activity is handled last, after everything is wired. Later
        // intents arrive through onNewIntent.
        handleAutomationRequest(getIntent());
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Home pressed while the launcher is the task: its list goes back to the top.
        if (intent != null && intent.hasCategory(android.content.Intent.CATEGORY_HOME)) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> app.launcher.ScrollToTopObserverKt.scrollToTop(appComponent, continuation));
        }
        handleAutomationRequest(intent);
    }

    /** The automation app asks to edit one of its profiles (AutomationAppMonitor). */
    private void handleAutomationRequest(android.content.Intent intent) {
        // The constant is compared against the action, so an intent with no action simply does not
        // match.
        if (intent != null && app.launcher.AutomationRequestKt.ACTION_EDIT_SETTING.equals(intent.getAction())) {
            app.launcher.AutomationRequestKt.edit(appComponent.widgetRepository, this, intent);
        }
    }

    private void showButtonIcon(TintedDrawable icon) {
        // A null icon hides the button. Otherwise the drawable is set, and it is tinted only once
        // the wallpaper colours have loaded.
        floatingButton.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            floatingButton.setImageDrawable(icon.drawable);
            ThemeColors colors = appComponent.wallpaperThemeManager.colorsState.getValue();
            if (colors != null) {
                appComponent.widgetHost.applyTint(floatingButton, colors);
            }
        }
    }

    /** A new screen height or new insets: the metrics take them and tell their listeners. */
    private void updateMetrics(int height, android.view.WindowInsets insets) {
        app.launcher.InsetsLayoutMetrics metrics = appComponent.padding;
        // Objects.equals treats two null insets as equal, so a layout pass without insets does not
        // notify the listeners again.
        if (metrics.screenHeight != height || !java.util.Objects.equals(metrics.windowInsets, insets)) {
            metrics.screenHeight = height;
            metrics.windowInsets = insets;
            // The loop walks a copy of the listeners, so a listener that adds or removes listeners
            // during onPaddingChanged does not disturb it.
            for (app.launcher.InsetsLayoutMetrics.PaddingListener listener : new java.util.ArrayList<>(metrics.listeners)) {
                listener.onPaddingChanged(metrics);
            }
        }
    }

    @Override
    protected void onDestroy() {
        appComponent.padding.listeners.remove(fastScroller);
        super.onDestroy();
    }

    @Override
    public boolean handlesBackPress() {
        // On the search screen, back is consumed by leaving search; on any other screen, the
        // launcher state's back decides whether the press is consumed.
        if (appComponent.profileManager.currentScreen() == LauncherScreen.SEARCH) {
            finishSearch();
            return true;
        }
        return appComponent.profileManager.back();
    }

    /** Leaves search: the query is cleared, the keyboard hidden and the search page closed. */
    public void finishSearch() {
        // toolbarSearch is null before onCreate, in which case only the state is checked.
        if (toolbarSearch != null) {
            toolbarSearch.getSearchField().setText(null);
            toolbarSearch.getSearchField().clearFocus();
            softInput.hideSoftInputFromWindow(toolbarSearch.getSearchField().getWindowToken(), 0);
        }
        LauncherState state = appComponent.profileManager;
        // Goes back only if search is still the current screen, so calling this elsewhere does not
        // navigate away from another page.
        if (state.currentScreen() == LauncherScreen.SEARCH) {
            state.back();
        }
    }

    /** The glance page's media card follows the current media session. */
    public void updateMediaController() {
        AtAGlancePage page = appComponent.profileManager.atAGlancePage;
        // Does nothing while the state holds no glance page.
        if (page != null) {
            page.updateMediaController();
        }
    }

    /**
     * While a dialog listens to the system bars itself, the home screen's own bar updates stand
     * aside.
     */
    public void setSystemUiListener(boolean listening) {
        canUpdateSystemUi = !listening;
    }

    private app.launcher.NotificationPopup notificationPopupViews;

    /** The notification pop-up's views (layout notification_popup), added to the root layout on first use and shown again for every pop-up. */
    public app.launcher.NotificationPopup getNotificationPopup() {
        // The views are made once and then reused. Until onCreate has set rootLayout, this returns
        // null.
        if (notificationPopupViews == null && rootLayout != null) {
            // The view is inflated without attaching it, so it takes its layout parameters from
            // rootLayout, and then it is added explicitly.
            View popup = getLayoutInflater().inflate(R.layout.notification_popup, rootLayout, false);
            rootLayout.addView(popup);
            notificationPopupViews = new app.launcher.NotificationPopup(popup);
        }
        return notificationPopupViews;
    }
}
