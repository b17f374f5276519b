/*
 * Supplies a chip's outline from its chip drawable, so elevation shadows follow the drawable's
 * shape; a chip with no drawable gets a fully transparent outline.
 */
package app.launcher;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {

  /**
   * The drawable is looked up at each outline request, so a drawable set later is picked up.
   */
  public final Chip chip;

public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @Override
  @TargetApi(21)
  public void getOutline(View view, Outline outline) {
    if (chip.getChipDrawable() != null) {
      chip.getChipDrawable().getOutline(outline);
    } else {
      // Don't draw a shadow cast if the chip doesn't have a background.
      outline.setAlpha(0.0f);
    }
  }
}
