/*
 * A single shared click listener whose handler does nothing, letting views absorb taps.
 */
package app.launcher;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   @Override
   public final void onClick(View it) {
   }
}
