/*
 * Keeps the ViewOverlay of the given view, fetched once in the constructor.
 */
package app.launcher;

import android.view.View;
import android.view.ViewOverlay;

public class OverlayHolder implements Marker2 {
  public final ViewOverlay overlay;

  public OverlayHolder(View view) {
    overlay = view.getOverlay();
  }
}
