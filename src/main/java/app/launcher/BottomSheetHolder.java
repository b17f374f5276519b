/*
 * Wraps a BottomSheetBehavior so that it can be passed around as a BottomSheetHost.
 */
package app.launcher;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetHolder
  implements BottomSheetHost
{
  public final BottomSheetBehavior behavior;
  
  public BottomSheetHolder(BottomSheetBehavior behavior)
  {
    this.behavior = behavior;
  }
}
