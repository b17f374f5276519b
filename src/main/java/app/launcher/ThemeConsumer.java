/*
 * Applies a delivered theme color set to the home activity's views; a null input leaves them
 * unchanged. The fast-scroller handle gets the primary color as its background, and the accent as
 * its stored tint value and label color. The toolbar search field gets a primary background, the
 * text color and an accent hint. The floating action button is styled through the receiver setup's
 * widget host.
 */
package app.launcher;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ThemeConsumer<T> implements Consumer {
   public final HomeActivity activity;

   public ThemeConsumer(HomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object obj) {
      ThemeColors colors = (ThemeColors) obj;

      if (colors != null) {
         dralalio.launcher.scrollbar.ScrollbarView scrollbarView = this.activity.scrollbar;
         int icon = colors.primary;
         int backgroundType = colors.accent;
         ScrollbarHandle scrollbarHandle = this.activity.fastScroller.handle;
         scrollbarHandle.tintColor = backgroundType;

         // Devices with tint support get a tint list. On the others, the primary color is
         // multiplied into the existing background drawable through a color filter.
         if (FeatureFlags.tintSupported) {
            scrollbarHandle.setBackgroundTintList(
               ColorStateList.valueOf(icon)
            );
         } else {
            scrollbarHandle.getBackground()
            .setColorFilter(
               icon,
               PorterDuff.Mode.MULTIPLY
            );
         }

         scrollbarHandle.labelPaint.setColor(backgroundType);
         // Redraws the handle so the new label color shows at once.
         scrollbarHandle.invalidate();

         app.launcher.ToolbarSearchController toolbar
            = this.activity.toolbarSearch;
         int toolbarbackground = colors.primary;

         View background = toolbar.getSearchField();

         if (FeatureFlags.tintSupported) {
            background.setBackgroundTintList(
               ColorStateList.valueOf(toolbarbackground)
            );
         } else {
            background.getBackground()
            .setColorFilter(
               toolbarbackground,
               PorterDuff.Mode.MULTIPLY
            );
         }

         toolbar.getSearchField().setTextColor(colors.text);
         toolbar.getSearchField().setHintTextColor(colors.accent);

         LauncherReceiverSetup setup = this.activity.receiverSetup;
         FabStyler styler = setup.widgetHost;
         FloatingActionButton button = this.activity.fab;
         styler.applyTint(button, colors);
      }
   }
}
