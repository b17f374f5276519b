/*
 * A two-argument Kotlin function that shows a dialog with a LocationFixedDialogCallback through
 * the repository's dialog manager. The callback is built from the owner's repository and its weak
 * context reference.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

import java.lang.ref.WeakReference;
import kotlin.jvm.functions.Function2;

public final class ShowRatingDialogAction extends LambdaBase implements Function2 {

  public final LocationDialogCallback owner;

  public ShowRatingDialogAction(LocationDialogCallback dependencies) {
    super(2);
    this.owner = dependencies;
  }

  /**
   * The arguments are cast to AnimationOwner and View, so non-null arguments of other types throw
   * ClassCastException. The dialog is shown with the flags false and false and the value 3, and
   * Unit.INSTANCE is returned.
   */
  @Override
  public Object invoke(Object instance, Object callback) {
    AnimationOwner animationOwner = (AnimationOwner) instance;
    View view = (View) callback;
    LocationDialogCallback ownerRef = this.owner;
    WeatherRepository repository = ownerRef.getRepo();
    WeakReference activity = ownerRef.getContextRef();
    DialogManager.show(repository.getDependencies().dialogManager, false, false,
            new LocationFixedDialogCallback(repository, activity), 3
    );
    return Unit.INSTANCE;
  }
}
