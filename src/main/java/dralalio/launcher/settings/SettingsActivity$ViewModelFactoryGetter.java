/*
 * Supplies the settings view model's factory on demand: invoke returns the activity's default
 * ViewModel factory. While the activity has no Application yet, which is before onCreate, it
 * throws an IllegalStateException instead, so the lazy view model in SettingsActivity must not be
 * read earlier.
 */
package dralalio.launcher.settings;

import androidx.activity.ComponentActivity;

import app.launcher.CertificateSupplier;
import app.launcher.LambdaBase;

public final class SettingsActivity$ViewModelFactoryGetter extends LambdaBase implements CertificateSupplier {
  public final ComponentActivity activity;

  public SettingsActivity$ViewModelFactoryGetter(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    ComponentActivity activity = this.activity;
    if (activity.getApplication() == null) {
      throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
    }
    // The activity creates its default factory once and keeps it
    return activity.getDefaultViewModelProviderFactory();
  }
}
