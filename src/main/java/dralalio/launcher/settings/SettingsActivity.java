/*
 * Runs settings as an activity that shows one SettingsScreen at a time inside a dialog root view.
 * onCreate sets the theme and layout, builds the root screen from the shared view model and
 * registers itself as that view model's host. onChildChange swaps the current screen for a new
 * one. Back presses climb to a parent screen before leaving the activity. The view model is
 * resolved lazily, so it may only be read from onCreate on. Companion.start opens the activity
 * from outside.
 */
package dralalio.launcher.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dralalio.launcher.R;

import app.launcher.Analytics;
import app.launcher.AppDependencies;
import app.launcher.AppState;
import app.launcher.StringUtils2;
import app.launcher.BaseLauncherActivity;
import app.launcher.ErrorReporter;
import app.launcher.FontInflaterFactory;
import app.launcher.HostFragment;
import app.launcher.LauncherReceiverSetup;
import app.launcher.Placeholder;
import app.launcher.ProPurchaseManager;
import common.SettingsHost;
import app.launcher.SettingsScreen;
import common.SettingsViewModel;
import app.launcher.ToastHelper;
import app.launcher.ViewAnimations;
import androidx.lifecycle.ViewModelLazy;
import app.launcher.PreferenceScreen;

import java.util.Objects;

public final class SettingsActivity extends BaseLauncherActivity implements SettingsHost, HostFragment {
  public static final SettingsActivity.Companion Companion = new SettingsActivity.Companion(null);

  public SettingsScreen settingsScreen;
  public ViewGroup dialogRootView;
  /**
   * Resolves the SettingsViewModel on the first getValue, through the two getter objects built in
   * the constructor.
   */
  public final kotlin.Lazy viewModelDelegate;

  public SettingsActivity() {
    SettingsActivity$ViewModelFactoryGetter factoryGetter = new SettingsActivity$ViewModelFactoryGetter(this);
    // Only wires up the lazy here; nothing is created until getViewModel runs, and that must wait
    // until the activity has its Application or the factory getter throws.
    this.viewModelDelegate = new ViewModelLazy<>(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
        new SettingsActivity$ViewModelStoreGetter(this), factoryGetter);
  }

  @Override
  public SettingsViewModel getViewModel() {
    return (SettingsViewModel)this.viewModelDelegate.getValue();
  }

  @Override
  public int getLayoutId() {
    return R.layout.settings_activity;
  }

  @Override
  public int getHostType() {
    return 2;
  }

  /**
   * Returns true after moving to the parent screen when the current screen's item has one. At the
   * top it tells the navigator to go back and returns false, leaving the press to the caller.
   */
  @Override
  public boolean handlesBackPress() {
    SettingsScreen screen = this.settingsScreen;
    Objects.requireNonNull(screen);
    // Go back to the parent screen if there is one
    SettingsScreen.ChildChange parent = screen.getItem().getParent();
    int handled;
    if (parent != null) {
      screen.getHost().getViewModel().dispatchChildChange(parent);
      handled = 1;
    } else {
      handled = 0;
    }
    if (handled != 0) {
      return true;
    }
    LauncherReceiverSetup launcherContext = this.appComponent;
    Objects.requireNonNull(launcherContext);
    launcherContext.navigator.onBack();
    return false;
  }

  @Override
  public ViewGroup getContainer() {
    ViewGroup rootView = this.dialogRootView;
    Objects.requireNonNull(rootView);
    return rootView;
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so the slide animations replace the default exit transition.
    this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
  }

  @Override
  public void onChildChange(SettingsScreen.ChildChange change) {
    SettingsScreen oldScreen = this.settingsScreen;
    Objects.requireNonNull(oldScreen);
    // The old screen is taken down first. The new one comes from the change's own item with this
    // activity as host and becomes the current screen used by back presses and onStart.
    oldScreen.animateOutAndRemove();
    SettingsScreen newScreen = change.getItem().createDialog(((SettingsHost)this), change);
    this.settingsScreen = newScreen;
    Objects.requireNonNull(newScreen);
    ViewGroup root = newScreen.root;
    // The new screen starts hidden and slightly shrunk, then after a 175 ms delay fades in and
    // grows to full size over 175 ms, drawn on a hardware layer while it animates.
    root.setAlpha(0f);
    root.setScaleX(0.9345794f);
    root.setScaleY(0.9345794f);
    root.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(175L).setDuration(175L).setInterpolator(ViewAnimations.interpolator).withLayer();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(this);
    // A LayoutInflater accepts only one factory, so FontInflaterFactory is installed only when
    // none is set. Doing this before super.onCreate lets the check see the inflater before the
    // base class runs.
    if(inflater.getFactory() == null) {
      inflater.setFactory2(new FontInflaterFactory(this));
    }
    else if(inflater.getFactory2() instanceof FontInflaterFactory) {
    }
    else {
    }

    super.onCreate(savedInstanceState);
    LauncherReceiverSetup state = this.appComponent;
    // The theme is picked before setContentView so the inflated layout uses it; the black variant
    // follows the wallpaper theme's setting.
    if(state.wallpaperTheme.useBlackAsDarkTheme) {
      this.setTheme(R.style.SettingsTheme_Black);
    }
    else {
      this.setTheme(R.style.SettingsTheme);
    }

    this.setContentView(R.layout.settings_activity);
    this.dialogRootView = ((ViewGroup)this.findViewById(R.id.dialog_root_view));
    View decorView = this.getWindow().getDecorView();
    // ORs in more flags, keeping any that are already set on the decor view.
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x500);
    // The root screen is built directly rather than through onChildChange, since there is no
    // earlier screen to animate out; the view model's idOffset supplies both the entry and the
    // screen.
    PreferenceScreen rootEntry = getViewModel().idOffset.buildEntry(new PreferenceScreen.Builder(this, "root"));
    this.settingsScreen = getViewModel().idOffset.createDialog(((SettingsHost)this), new SettingsScreen.ChildChange(getViewModel().idOffset, rootEntry, null));
    // Set last, once the screen exists; onDestroy clears it again.
    getViewModel().host = this;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SettingsScreen screen = this.settingsScreen;
    Objects.requireNonNull(screen);
    screen.animateOutAndRemove();
    SettingsViewModel viewModel = getViewModel();
    // Cleared only when this activity is still the host, so an instance that registered itself
    // later keeps its place.
    if(StringUtils2.areEqual(viewModel.host, this)) {
      viewModel.host = null;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    LauncherReceiverSetup state = this.appComponent;
    Objects.requireNonNull(state);
    // Purchase state is refreshed on every start, then the current screen's item gets the start
    // signal.
    state.purchaseManager.refreshPurchasesState(false);
    SettingsScreen screen = this.settingsScreen;
    Objects.requireNonNull(screen);
    screen.getItem().getItem().onStart();
  }


  /** Opens settings, under the names the home screen's callers use. */
  public static void start(AppDependencies dependencies) {
    Companion.start(dependencies);
  }

  /**
   * Another name for start.
   */
  public static void launch(AppDependencies dependencies) {
    Companion.start(dependencies);
  }

  public static final class Companion {
    /**
     * The parameter is unused; the single instance lives in the Companion field.
     */
    public Companion(Placeholder marker) {
    }

      public final void open(AppDependencies dependencies) {
        start(dependencies);
      }

      public final void start(AppDependencies dependencies) {
        // Marks in preferences that settings were opened, writing the flag only the first time.
        boolean opened = dependencies.preferences.getBoolean("dralalio.launcher.key.SETTINGS_OPENED", false);
        if (!opened) {
          ToastHelper.putBoolean(dependencies.preferences, "dralalio.launcher.key.SETTINGS_OPENED", true);
        }
        Analytics.logSimpleEvent(dependencies.analytics, "hsi_open_settings", null, 2);
        Intent intent = new Intent(dependencies.context, SettingsActivity.class);
        Context context = dependencies.context;
        ErrorReporter.prepareIntent(intent, false, 1);
        intent.setSourceBounds(null);
        ViewAnimations animations = ViewAnimations.FadeAnimator;
        Bundle options;
        // The animator's own bundle is used when it gives one, otherwise its default options for
        // this context.
        Bundle customOptions = animations.bundleFor(null);
        if (customOptions == null) {
          options = animations.defaultOptions(context);
        } else {
          options = customOptions;
        }

        // Launch failures end in a toast instead of an exception: a missing activity gets the
        // not-available message, and anything else gets the generic error with the exception
        // passed on. ActivityNotFoundException is caught first because it is also an Exception.
        try {
          context.startActivity(intent, options);
        } catch (ActivityNotFoundException notFound) {
          ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
        } catch (Exception e) {
          ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null);
        }
      }
  }
}
