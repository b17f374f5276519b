/*
 * Exposes a system ShortcutInfo as a LaunchHandle. The icon is loaded from the watcher's
 * LauncherApps at the requested density. The user id is the UserManager serial number for the
 * shortcut's user handle, and null categories become an empty set. The handle reports no intents,
 * is never default-pinned, and describes itself with its long label.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

import java.util.Objects;
import java.util.Set;

/**
 * Adapts a system ShortcutInfo to LaunchHandle; most accessors pass straight through to it.
 */
public final class ShortcutInfoWrapper extends LaunchHandle {
   public final AppDependencies dependencies;
   public final PackageShortcutWatcher shortcutWatcher;
   public final ShortcutInfo shortcutInfo;
 
   public ShortcutInfoWrapper(AppDependencies dependencies, PackageShortcutWatcher shortcutLoader, ShortcutInfo shortcutInfo) {
      super(shortcutInfo);
      this.dependencies = dependencies;
      this.shortcutWatcher = shortcutLoader;
      this.shortcutInfo = shortcutInfo;
      shortcutInfo.getExtras();
   }
 
   @Override 
   public final Drawable getIcon(int density) {
      Drawable shortcutIconDrawable;
      PackageShortcutWatcher shortcutLoader = this.shortcutWatcher;
      ShortcutInfo shortcutInfo = this.shortcutInfo;
      // The null check sits outside the try, so a missing watcher throws instead of turning into a
      // null icon.
      Objects.requireNonNull(shortcutLoader);
      try {
         // Any exception from the icon lookup yields a null icon rather than reaching the caller.
         shortcutIconDrawable = shortcutLoader.getLauncherApps().getShortcutIconDrawable(shortcutInfo, density);
      } catch (Exception e) {
         shortcutIconDrawable = null;
      }
      return shortcutIconDrawable;
   }
 
   @Override 
   public final Intent[] getIntents() {
      // Returns an empty array rather than null, since this handle keeps no intents.
      return new Intent[0];
   }
 
   @Override 
   public final boolean isDefaultPinned() {
      return false;
   }
 
   @Override 
   public final long getUserId() {
      // Returns a serial number rather than the UserHandle itself, which gives a plain long that
      // identifies the user.
      return this.dependencies.userManager.getSerialNumber(this.shortcutInfo.getUserHandle());
   }
 
   @Override 
   public final Set<String> getCategories() {
      Set<String> categories = this.shortcutInfo.getCategories();
      // Null categories become an immutable empty set, so callers need no null check but cannot
      // add to the result.
      return categories == null ? java.util.Collections.<String>emptySet() : categories;
   }
 
   @Override 
   public final boolean isPinned() {
      return this.shortcutInfo.isPinned();
   }
 
   @Override
   public final CharSequence getLongLabel() {
      return this.shortcutInfo.getLongLabel();
   }
 
   @Override 
   public final CharSequence getDisabledMessage() {
      return this.shortcutInfo.getDisabledMessage();
   }
 
   @Override 
   public final String getId() {
      return this.shortcutInfo.getId();
   }
 
   @Override 
   public final CharSequence getShortLabel() {
      return this.shortcutInfo.getShortLabel();
   }
 
   @Override 
   public final ComponentName getActivity() {
      return this.shortcutInfo.getActivity();
   }
 
   @Override
   public final boolean isEnabled() {
      return this.shortcutInfo.isEnabled();
   }
 
   @Override 
   public final String getPackageName() {
      return this.shortcutInfo.getPackage();
   }
 
   @Override 
   public final boolean isDynamic() {
      return this.shortcutInfo.isDynamic();
   }
 
   @Override
   public final String getDescription() {
      // The long label, as the base class describes a shortcut.
      CharSequence longLabel = this.shortcutInfo.getLongLabel();
      // A missing long label gives null rather than an empty string.
      return longLabel != null ? longLabel.toString() : null;
   }
 
   @Override
   public final boolean isDeclaredInManifest() {
      return this.shortcutInfo.isDeclaredInManifest();
   }
 
   @Override 
   public final long getLastChanged() {
      return this.shortcutInfo.getLastChangedTimestamp();
   }
 
   @Override
   public final int getRank() {
      return this.shortcutInfo.getRank();
   }
}
