/*
 * Base for a settings-screen controller tied to a host. The constructor copies context,
 * preferences and remote config from the host and registers the controller as a preference
 * listener, which destroy undoes for it and, recursively, its children. Subclasses build the entry
 * and supply the key, and createDialog returns a default settings screen. checkAndRun runs an
 * action only when the purchase state is enabled and otherwise shows an alert. requestRefresh asks
 * the host's activity tracker to update with Finisher.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.settings.SettingsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class PreferenceScreenController implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final LauncherReceiverSetup host;
  public final Context context;
  public final String key;
  public final SharedPreferences prefs;
  public final RemoteConfigReader scope;

  public PreferenceScreenController(LauncherReceiverSetup host, String key) {
    this.host = host;
    this.context = host.context;
    this.key = key;
    this.prefs = host.prefs;
    this.scope = host.remoteConfig;
    // Registration happens in the constructor, so destroy must be called to unregister; until then
    // onSharedPreferenceChanged receives every change to these preferences.
    prefs.registerOnSharedPreferenceChangeListener(this);
  }

  public abstract PreferenceScreen buildEntry(PreferenceScreen.Builder builder);

  public SettingsScreen createDialog(HostFragment host, SettingsScreen.ChildChange showChild) {
    return new SettingsScreen(host, showChild, dralalio.launcher.R.layout.settings_screen_default, false);
  }

  public List<PreferenceScreenController> getChildren() {
    // No children by default, so destroy only unregisters this controller unless a subclass
    // overrides this.
    return EmptyLists.INSTANCE;
  }

  /**
   * Unregisters this controller first, then calls destroy on each child from getChildren, which
   * recurses down the controller tree.
   */
  public void destroy() {
    prefs.unregisterOnSharedPreferenceChangeListener(this);
    for (PreferenceScreenController child : getChildren()) {
      child.destroy();
    }
  }

  public final void requestRefresh() {
    ActivityTracker tracker = host.statusBar.activities;
    // Sets the tracker's update flag before requesting the update, with Finisher as the callback.
    tracker.updateRequested.set(true);
    tracker.requestUpdate(Finisher.INSTANCE);
  }

  public void onStart() {}

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {}

  public abstract String getKey();

  /**
   * Returns true only when the purchase state is enabled and the action has run. Otherwise it
   * shows an alert carrying a ToggleItemAction with the layout and settings key, and returns
   * false.
   */
  public static final boolean checkAndRun(PreferenceScreenController controller, int layoutResId, int settingsKey, CertificateSupplier action) {
    boolean enabled = controller.host.purchaseManager.getState().enabled;
    boolean handled = false;
    if (enabled) {
      action.invoke();
      handled = true;
    } else {
      controller.host.dialogManager.showAlert(true, false, new ToggleItemAction(controller, layoutResId, settingsKey));
    }
    return handled;
  }

  /**
   * Example: a mask of 6 sets settingsKey to 0 and replaces clickHandler with NoOp, while a mask
   * of 0 keeps both passed values.
   */
  public static void configure(PreferenceScreenController controller, TogglePreference pref, int layoutResId, int settingsKey, CertificateSupplier clickHandler, int defaultForceRemotePlayback, Object _ignored) {
    // set bits mark arguments that take their default values
    if ((defaultForceRemotePlayback & 2) != 0) settingsKey = 0;
    if ((defaultForceRemotePlayback & 4) != 0) clickHandler = NoOp.INSTANCE;
    pref.setOnChangeListener(new ToggleListener(controller, layoutResId, settingsKey, clickHandler));
  }

  /**
   * Handler that does nothing and returns Unit; configure substitutes it when bit 4 of the mask is
   * set.
   */
  public static final class NoOp extends LambdaBase implements CertificateSupplier {

    public static final NoOp INSTANCE = new NoOp();

    public NoOp() {
      super(0);
    }

    @Override
    public Object invoke() {
      return Unit.INSTANCE;
    }
  }

  public static final class Finisher extends LambdaBase implements Callback {

    public static final Finisher INSTANCE = new Finisher();

    public Finisher() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      // A cleared WeakReference yields null, which fails both instanceof tests, so nothing happens
      // in that case.
      BaseLauncherActivity h = (BaseLauncherActivity) ((WeakReference) o).get();
      // Settings activities are finished, while any other launcher activity gets handlesBackPress
      // instead.
      if (h instanceof SettingsActivity) {
        h.finish();
      } else if (h instanceof BaseLauncherActivity) {
        h.handlesBackPress();
      }
      return Unit.INSTANCE;
    }
  }
}
