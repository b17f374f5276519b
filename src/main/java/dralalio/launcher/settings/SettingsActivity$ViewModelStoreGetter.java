/*
 * Supplies the ViewModelStore for SettingsActivity's lazy view model: invoke returns the
 * activity's own store, so the view model is kept in the store that activity holds.
 */
package dralalio.launcher.settings;

import androidx.activity.ComponentActivity;

import app.launcher.CertificateSupplier;
import app.launcher.LambdaBase;

public final class SettingsActivity$ViewModelStoreGetter extends LambdaBase implements CertificateSupplier {
  public final ComponentActivity activity;

  public SettingsActivity$ViewModelStoreGetter(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    return this.activity.getViewModelStore();
  }
}
