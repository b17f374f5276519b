/*
 * Builds ShortcutInfo2 launcher items from four sources: a legacy install-shortcut intent, a
 * Sesame shortcut with its action, a LaunchHandle, or a new folder. Each builder gathers a label,
 * package, class, user serial and serialized launch intents, resolves an app id through
 * lookupUserId against the app table, and constructs the item with an item type of 1, 2, 0 or 3.
 * It then calls loadIcon, which draws an icon for that item type or falls back to a tinted link
 * glyph, stores the unbadged bitmap and color, and passes the drawable to applyIcon. applyIcon,
 * setCustomIcon and copyFields all steer icons and labels through the same flag bits (2, 64, 128).
 * Every path shares the iconLoader, titleHelper and useAdaptiveIcons captured from AppDependencies
 * in the constructor.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.os.UserHandle;

import dralalio.launcher.R;
import dralalio.launcher.util.EntityException;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;
import java.util.Set;

import ninja.sesame.lib.bridge.v1.SesameShortcut;
import ninja.sesame.lib.bridge.v1.ShortcutAction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.util.Preconditions;

public final class ShortcutFactory {
    public static final ShortcutFactoryCompanion Companion = new ShortcutFactoryCompanion(null);
    /**
     * Used for string, color and drawable lookups in createFolder and loadIcon.
     */
    public final Context context;
    public final AppDependencies deps;
    public final IconLoader iconLoader;
    /**
     * Produces the normalized search key each builder stores beside the label.
     */
    public final IndexKeyBuilder titleHelper;
    /**
     * Read once at construction, so a later change to the icon manager's reshape setting does not
     * affect this factory.
     */
    public final boolean useAdaptiveIcons;

    public ShortcutFactory(AppDependencies deps) {
        this.deps = deps;
        this.titleHelper = new IndexKeyBuilder(deps);
        this.iconLoader = deps.iconManager.createIconLoader();
        this.useAdaptiveIcons = deps.iconManager.shouldReshapeNonAdaptive();
        this.context = deps.appContext;
    }

    /**
     * Validates the extras of a legacy shortcut intent, then builds a type-1 item from them; any
     * extra of the wrong type ends at the final "shortcut intent invalid" throw.
     */
    public static ShortcutInfo2 fromLegacyIntent$default(ShortcutFactory shortcutFactory, Intent intent, PackageShortcutWatcher packageShortcutWatcher, int i, int mask) {
        // Bit 4 of mask makes the container id fall back to 0 instead of i; fromLegacyIntent
        // always sets that bit.
        int containerId = (mask & 4) != 0 ? 0 : i;
        Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        // Each of the three extras may be absent, but if present it must have the expected class
        // (Intent, ShortcutIconResource, Bitmap); otherwise control skips to the final throw.
        if (parcelableExtra == null || Intent.class.isInstance(parcelableExtra)) {
            Parcelable parcelableExtra2 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
            if (parcelableExtra2 == null || Intent.ShortcutIconResource.class.isInstance(parcelableExtra2)) {
                Parcelable parcelableExtra3 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
                if (parcelableExtra3 == null || Bitmap.class.isInstance(parcelableExtra3)) {
                    Intent launchIntent = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                    // An absent launch intent passes the type check above, so it is rejected here
                    // separately.
                    if (launchIntent == null) {
                        throw new EntityException("launch intent null", null, 2);
                    }
                    ComponentName component = launchIntent.getComponent();
                    String packageName;
                    // The package comes from the explicit component if there is one, otherwise
                    // from the intent's package, and may still be null.
                    if (component == null || (packageName = component.getPackageName()) == null) {
                        packageName = launchIntent.getPackage();
                    }
                    Parcelable parcelableExtra4 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
                    Drawable drawable;
                    String iconResourceName;
                    // A bitmap icon extra wins over an icon resource extra when both are present.
                    if (parcelableExtra4 instanceof Bitmap) {
                        drawable = new TintableIcon((Bitmap) parcelableExtra4);
                        iconResourceName = null;
                    } else {
                        Parcelable parcelableExtra5 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                        if (parcelableExtra5 instanceof Intent.ShortcutIconResource) {
                            Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) parcelableExtra5;
                            iconResourceName = iconResource.resourceName;
                            IconLoader iconLoader = shortcutFactory.iconLoader;
                            drawable = null;
                            try {
                                // Resolves the icon from the named package's resources;
                                // getIdentifier receives the full resource name with null type and
                                // package. Any failure leaves drawable null.
                                Resources resources = iconLoader.packageManager.getResourcesForApplication(iconResource.packageName);
                                drawable = resources.getDrawableForDensity(resources.getIdentifier(iconResource.resourceName, null, null), 0, null);
                            } catch (Exception e) {
                                // a missing icon resource leaves the shortcut without an icon
                            }
                            // When the feature flag is on, adaptive drawables are flattened to a
                            // bitmap so they are stored like a plain bitmap icon.
                            if (FeatureFlags.renderAdaptiveIcons && drawable instanceof AdaptiveIconDrawable) {
                                Bitmap adaptiveBitmap = AdaptiveIconManager.Companion.drawableToBitmap(drawable);
                                drawable = adaptiveBitmap != null ? new TintableIcon(adaptiveBitmap) : null;
                            }
                        } else {
                            drawable = null;
                            iconResourceName = null;
                        }
                    }
                    Bitmap bitmap = AdaptiveIconManager.Companion.drawableToBitmap(drawable);
                    LoadedIcon loadedIcon;
                    // loadedIcon stays null when no bitmap came out of the conversion, and the
                    // constructor then gets a null icon and color 0.
                    if (bitmap != null) {
                        loadedIcon = new LoadedIcon(bitmap);
                    } else {
                        loadedIcon = null;
                    }
                    long serialNumber = shortcutFactory.deps.users.getSerialNumber(shortcutFactory.deps.users.myUser);
                    String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
                    if (stringExtra == null) {
                        // A label is mandatory; the check comes after the icon work, so a missing
                        // label still throws before anything is stored.
                        throw new EntityException("shortcut doesn't have a label", null, 2);
                    }
                    // Mask 12 sets bits 4 and 8: the class name is dropped and the serial defaults
                    // to the current user's, so only package-level ids can match.
                    int userId = lookupUserId$default(shortcutFactory, null, packageName, null, 0L, 12);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; it is added before serialization
                    // so the stored URI carries it.
                    launchIntent.addFlags(268435456);
                    String uri;
                    String packageNameOrEmpty;
                    try {
                        // The launch intent is kept as a URI string; a serialization failure
                        // becomes an EntityException.
                        uri = launchIntent.toUri(0);
                        packageNameOrEmpty = packageName != null ? packageName : "";
                    } catch (Exception e) {
                        throw new EntityException("shortcut intent couldn't be serialized.", null, 2);
                    }
                    // Arguments of note: flags 2 (keeps the icon in applyIcon), item type 1, the
                    // same userId twice, and the icon resource name for later reloads.
                    ShortcutInfo2 shortcutInfo = new ShortcutInfo2(containerId, packageNameOrEmpty, null, serialNumber, "", uri, "", stringExtra, null,
                            shortcutFactory.titleHelper.normalizeKey(stringExtra, true), 2,
                            loadedIcon != null ? loadedIcon.data : null, loadedIcon != null ? loadedIcon.color : 0,
                            System.currentTimeMillis(), 1, userId, userId, 0, iconResourceName, null, 0);
                    // The icon taken from the intent only seeds the constructor; loadIcon
                    // recomputes the badged bitmap from the stored icon (itemType 1).
                    shortcutFactory.loadIcon(shortcutInfo, null, packageShortcutWatcher);
                    return shortcutInfo;
                }
            }
        }
        // Reached only when one of the three extras has an unexpected type.
        throw new EntityException("shortcut intent invalid", null, 2);
    }

    /**
     * Builds a type-2 item from a Sesame shortcut; bit 0x10 of mask selects container id 0.
     */
    public static ShortcutInfo2 fromSesameShortcut$default(ShortcutFactory shortcutFactory, SesameShortcut sesameShortcut, PackageInfo2 packageInfo, ShortcutAction shortcutAction, PackageShortcutWatcher packageShortcutWatcher, int i, int mask) {
        int containerId = (mask & 0x10) != 0 ? 0 : i;
        String type = sesameShortcut.type;
        // App entries are not shortcuts and are refused here.
        if (StringUtils2.areEqual(type, "appComponent")) {
            throw new EntityException("Shortcut is an app", null, 2);
        }
        String packageName = sesameShortcut.packageName;
        String componentName = sesameShortcut.componentName;
        ComponentName unflattenFromString;
        String className;
        // The class name is taken from the flattened component string; it stays null when there is
        // none or it cannot be parsed.
        if (componentName != null && (unflattenFromString = ComponentName.unflattenFromString(componentName)) != null) {
            className = unflattenFromString.getClassName();
        } else {
            className = null;
        }
        // Mask 8 defaults the serial to the current user, and packageInfo, when given, is matched
        // first.
        int userId = lookupUserId$default(shortcutFactory, packageInfo, packageName, className, 0L, 8);
        // Three types count as search-like; their labels are cleaned before use and they get the
        // search icon in loadIcon.
        boolean isSearch = StringUtils2.areEqual(type, "quickSearch") || StringUtils2.areEqual(type, "tempDeepLink") || StringUtils2.areEqual(type, "suggestion");
        String plainLabel = sesameShortcut.plainLabel;
        if (isSearch) {
            plainLabel = CharSequencesKt.clean_UNSAFE(plainLabel);
        }
        String packageNameOrEmpty = packageName == null ? "" : packageName;
        long serialNumber = shortcutFactory.deps.users.getSerialNumber(shortcutFactory.deps.users.myUser);
        String normalizedKey = shortcutFactory.titleHelper.normalizeKey(plainLabel, true);
        String uri = shortcutAction.intent.toUri(0);
        Uri iconUri = sesameShortcut.iconUri;
        String iconUriString = iconUri != null ? iconUri.toString() : null;
        String type2 = sesameShortcut.type;
        // search-like shortcuts are marked with 256
        int flags = (isSearch ? 256 : 0) | 2;
        long currentTimeMillis = System.currentTimeMillis();
        // No icon is passed in; loadIcon builds it from the search flag, the launch intent or the
        // icon URI.
        ShortcutInfo2 shortcutInfo = new ShortcutInfo2(containerId, packageNameOrEmpty, className, serialNumber, type2, uri, "", plainLabel, null, normalizedKey, flags, null, 0,
                currentTimeMillis, 2, userId, userId, 0, iconUriString, null, 0);
        shortcutFactory.loadIcon(shortcutInfo, null, packageShortcutWatcher);
        return shortcutInfo;
    }

    /**
     * Builds a type-0 item from a LaunchHandle; z decides whether an app id is looked up,
     * otherwise it stays 0.
     */
    public static ShortcutInfo2 fromShortcutSource$default(ShortcutFactory shortcutFactory, LaunchHandle launchHandle, boolean z, PackageShortcutWatcher packageShortcutWatcher, PackageInfo2 packageInfo, int i, int mask) {
        int containerId = (mask & 0x10) != 0 ? 0 : i;
        long serialNumber = launchHandle.getUserId();
        // A serial of -1 from the handle is refused before any field is read.
        if (serialNumber == -1L) {
            throw new EntityException("serial number invalid", null, 2);
        }
        CharSequence label = launchHandle.getLongLabel();
        String labelString = label != null ? label.toString() : null;
        // The short label serves as the stored label; String.valueOf turns a null short label into
        // the text "null".
        String id = String.valueOf(launchHandle.getShortLabel());
        String packageName = launchHandle.getPackageName();
        ComponentName component = launchHandle.getActivity();
        String className = component != null ? component.getClassName() : null;
        int userId;
        // With z set, the id is looked up by package and class under the handle's own serial, not
        // the current user's.
        if (z) {
            userId = shortcutFactory.lookupUserId(null, packageName, className, serialNumber);
        } else {
            userId = 0;
        }
        String type = launchHandle.getId();
        String normalizedKey = shortcutFactory.titleHelper.normalizeKey(id, true);
        // The label is kept as the long label only when it differs from the short label, so the same string
        // is not stored twice.
        String longLabel = !StringUtils2.areEqual(id, labelString) ? labelString : null;
        // Bit layout: 2 pinned, 4 dynamic, 8 disabled, 16 declared in the manifest, 32
        // immutable. Bit 2 decides in applyIcon whether the icon bitmap is kept.
        int flags = launchHandle.getFlags();
        int rank = launchHandle.getRank();
        Set<String> categories = launchHandle.getCategories();
        // Categories are joined one per line, for example {"a","b"} becomes "a\nb"; an empty set
        // stores "".
        String categoriesText = categories.isEmpty() ? ""
                : CollectionUtils.joinToString$default(categories, "\n", null, null, 0, null, CategoryTransform.INSTANCE, 30);
        Intent[] intents = launchHandle.getIntents();
        // Each intent is stored as its URI, one per line; no intents store "".
        String intentsText = intents.length == 0 ? ""
                : CollectionUtils.joinToString$default(intents, "\n", null, null, 0, null, IntentTransform.INSTANCE, 30);
        long timestamp = launchHandle.getLastChanged();
        // The timestamp is the handle's last-changed time rather than the current time, and the
        // rank comes from the handle.
        ShortcutInfo2 shortcutInfo = new ShortcutInfo2(containerId, packageName, className, serialNumber, type, intentsText, categoriesText, id, null, normalizedKey, flags, null, 0,
                timestamp, 0, userId, userId, 0, null, longLabel, rank);
        // The handle is passed on so loadIcon can ask it for the icon at the loader's density.
        shortcutFactory.loadIcon(shortcutInfo, launchHandle, packageShortcutWatcher);
        return shortcutInfo;
    }

    /**
     * Fills omitted arguments from bits of i: 1 nulls packageInfo, 2 the package, 4 the class, 8
     * replaces the serial with the current user's. Example: i = 12 keeps packageInfo and package
     * but drops the class and uses the current serial.
     */
    public static int lookupUserId$default(ShortcutFactory shortcutFactory, PackageInfo2 packageInfo, String str, String str2, long j, int i) {
        if ((i & 1) != 0) {
            packageInfo = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            str2 = null;
        }
        if ((i & 8) != 0) {
            j = shortcutFactory.deps.users.getSerialNumber(shortcutFactory.deps.users.myUser);
        }
        return shortcutFactory.lookupUserId(packageInfo, str, str2, j);
    }

    /**
     * Tries in order an exact match for packageInfo under its own user serial, then package plus
     * class under serial j, then the first id stored for the package under j. With no package, or
     * no match at all, it returns 0.
     */
    public final int lookupUserId(PackageInfo2 packageInfo, String str, String str2, long j) {
        AppDao appDao = this.deps.database.appDao();
        if (packageInfo != null) {
            Number findUserId = appDao.getIdByKey(packageInfo.getPackageName(), packageInfo.getClassName(), this.deps.users.getSerialNumber(packageInfo.user));
            if (findUserId != null) {
                return findUserId.intValue();
            }
        }
        // A null package ends the search with 0 even when a class name was given.
        if (str == null) {
            return 0;
        }
        if (str2 != null) {
            Number findUserId2 = appDao.getIdByKey(str, str2, j);
            if (findUserId2 != null) {
                return findUserId2.intValue();
            }
        }
        int[] findUserIds = appDao.getIdsByPackage(str, j);
        Integer num = null;
        // An empty id array counts as no match; with several ids only the first is used.
        if (!(findUserIds.length == 0)) {
            num = Integer.valueOf(findUserIds[0]);
        }
        return num != null ? num.intValue() : 0;
    }

    /**
     * Decides the final icon: a custom icon (64) is left alone, items without bit 2 lose their
     * icon, and otherwise a non-null drawable is rebuilt through the icon pack and badged. With
     * bit 2 set and a null drawable, the current icon is kept.
     */
    public final void applyIcon(ShortcutInfo2 shortcutInfo, PackageShortcutWatcher packageShortcutWatcher, Drawable drawable) {
        int flags = shortcutInfo.flags;
        // a custom icon (64) is never replaced
        if ((flags & 64) == 64) {
            return;
        }
        if ((flags & 2) != 2) {
            shortcutInfo.icon = null;
            return;
        }
        if (drawable != null) {
            IconPack iconPack = this.deps.iconManager.loadIconPack();
            // The package and user form a NotificationKey, and the label, icon pack and adaptive
            // setting go along to the loader.
            Drawable componentIcon = this.iconLoader.loadComponentIcon(shortcutInfo, drawable, packageShortcutWatcher,
                    new NotificationKey(shortcutInfo.packageName, this.deps.users.getUserHandle(shortcutInfo.user)),
                    shortcutInfo.label, iconPack, this.useAdaptiveIcons);
            IconLoader iconLoader2 = this.iconLoader;
            UserHandle userHandle = this.deps.users.myUser;
            shortcutInfo.icon = new LoadedIcon(iconLoader2.createBadgedBitmap(componentIcon, userHandle, false, false)).data;
        }
    }

    /**
     * Creates a type-3 folder with the default folder name and a color that rotates through four
     * variants.
     */
    public final ShortcutInfo2 createFolder(PackageShortcutWatcher packageShortcutWatcher) {
        String string = this.context.getString(R.string.pop_up_folder_default_name);
        // The counter is read and then stored incremented before the color is chosen, so each
        // folder gets the next variant.
        int i = this.deps.preferences.getInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", 0);
        SharedPreferences.Editor edit = this.deps.preferences.edit();
        edit.putInt("dralalio.launcher.key.CREATED_FOLDER_COUNT", i + 1);
        edit.apply();
        List listOf = CollectionUtils.listOf(new Integer[]{R.color.folder_color_variant_a, R.color.folder_color_variant_b,
                R.color.folder_color_variant_c, R.color.folder_color_variant_d});
        // folders cycle through the color variants in creation order
        int color = ColorResolver.resolve(this.context, ((Number) listOf.get(i % listOf.size())).intValue());
        // The resolved color is handed to the constructor; the folder branch of loadIcon tints
        // from originalIconColor.
        ShortcutInfo2 shortcutInfo = new ShortcutInfo2(0, "", "", this.deps.users.getSerialNumber(this.deps.users.myUser), "", "", "", string, null,
                this.titleHelper.normalizeKey(string, true), 2, null, color,
                System.currentTimeMillis(), 3, 0, 0, 0, null, null, 0);
        loadIcon(shortcutInfo, null, packageShortcutWatcher);
        return shortcutInfo;
    }

    /**
     * A non-null icon sets bit 64 and stores its data and color; null clears bit 64, and only an
     * item that had a custom icon is then redrawn.
     */
    public final void setCustomIcon(ShortcutInfo2 shortcutInfo, LoadedIcon loadedIcon, PackageShortcutWatcher packageShortcutWatcher) {
        int flags = shortcutInfo.flags;
        boolean z = (flags & 64) == 64;
        boolean z2 = false;
        if (loadedIcon != null) {
            z2 = true;
        }
        shortcutInfo.flags = z2 ? flags | 64 : flags & ~64;
        if (z2) {
            shortcutInfo.icon = loadedIcon.data;
            shortcutInfo.iconColor = loadedIcon.color;
        } else if (z) {
            // For type-0 items with the feature flag on, the live shortcut is fetched from the
            // watcher so loadIcon can use its icon; other items pass null and use their stored
            // data.
            loadIcon(shortcutInfo, shortcutInfo.type == 0 && FeatureFlags.enabled
                    ? packageShortcutWatcher.getShortcut(shortcutInfo.packageName,
                    this.deps.users.getUserHandle(shortcutInfo.user), shortcutInfo.shortcutId) : null, packageShortcutWatcher);
        }
    }

    /**
     * Carries user state from an existing type-0 item to its replacement; both must be type 0 or
     * an IllegalArgumentException is thrown.
     */
    public final void copyFields(ShortcutInfo2 shortcutInfo, ShortcutInfo2 shortcutInfo2) {
        if (!(shortcutInfo.type == 0 && shortcutInfo2.type == 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int flags = shortcutInfo.flags;
        shortcutInfo2.id = shortcutInfo.id;
        shortcutInfo2.usage = shortcutInfo.usage;
        shortcutInfo2.fallbackAppId = shortcutInfo.fallbackAppId;
        // Bits 32, 64, 128 and 512 of the old item are ORed into the new flags; bits the new item
        // already has are never cleared.
        shortcutInfo2.flags = shortcutInfo2.flags | (flags & 32) | (flags & 64) | (flags & 128) | (flags & 512);
        // A custom icon travels with its color only when bit 64 is set.
        if ((flags & 64) == 64) {
            shortcutInfo2.icon = shortcutInfo.icon;
            shortcutInfo2.iconColor = shortcutInfo.iconColor;
        }
        // Bit 128 carries over the label together with the rank.
        if ((flags & 128) == 128) {
            shortcutInfo2.label = shortcutInfo.label;
            shortcutInfo2.rank = shortcutInfo.rank;
        }
        shortcutInfo2.user = shortcutInfo.user;
    }

    /**
     * Picks a drawable by item type, falls back to a tinted link icon when none results, and
     * badges it twice: first with the adaptive setting and true, then again as a TintableIcon with
     * false, false. The second result fills iconNotBadged and iconColor, and applyIcon decides the
     * shown icon.
     */
    public final void loadIcon(ShortcutInfo2 shortcutInfo, LaunchHandle launchHandle, PackageShortcutWatcher packageShortcutWatcher) {
        AppDependencies dependencyContainer = this.deps;
        UserHandle userHandle = dependencyContainer.users.myUser;
        int itemType = shortcutInfo.type;
        Drawable resources;
        // Type 0 needs a handle; without one the link fallback is used.
        if (itemType == 0) {
            resources = launchHandle != null ? launchHandle.getIcon(this.iconLoader.density) : null;
        } else if (itemType == 1) {
            // A legacy shortcut names no component: its icon is the one stored from the intent.
            resources = AdaptiveIconManager.Companion.decodeBitmap(shortcutInfo.originalIcon);
        } else if (itemType == 2) {
            String packageName = shortcutInfo.packageName;
            // Search-like items get a search glyph in the app's stored icon color, corrected by
            // ensureContrast to a 2.0 ratio against the background color.
            if ((shortcutInfo.flags & 256) == 256) {
                Drawable drawable = this.context.getDrawable(R.drawable.ic_search_24dp);
                AppDependencies appDependencies = this.deps;
                Context appContext = appDependencies.appContext;
                Drawable mutate = Preconditions.checkNotNull(drawable).mutate();
                Integer num;
                if (packageName != null) {
                    num = appDependencies.database.appDao().getIconColor(packageName, appDependencies.users.getSerialNumber(appDependencies.users.myUser));
                    // A stored color of 0 counts as no color, so the default foreground color is
                    // used.
                    if (num != null && num.intValue() == 0) {
                        num = null;
                    }
                } else {
                    num = null;
                }
                int intValue = num != null ? num.intValue() : ColorResolver.resolve(appContext, R.color.sesame_shortcut_foreground_color);
                int resolve = ColorResolver.resolve(appContext, R.color.sesame_shortcut_background_color);
                int contrastColor = ColorUtils.INSTANCE.ensureContrast(intValue, resolve, true, 2.0d);
                resources = new ShadowDrawable(appContext, mutate, contrastColor, resolve, 0.0f, 16);
            } else {
                String intentUri = shortcutInfo.launchIntents;
                // A non-empty launch intent other than "open" is drawn by the contact-intent icon
                // helper; otherwise the icon URI, label and package drive createShortcutIcon.
                if (intentUri.length() > 0 && !StringUtils2.areEqual(intentUri, "open")) {
                    resources = ShortcutIconFactory.createContactIntentIcon(this.deps, shortcutInfo.launchIntents, packageName);
                } else {
                    String iconUri = shortcutInfo.iconRes;
                    Uri uri = iconUri != null ? Uri.parse(iconUri) : null;
                    resources = ShortcutIconFactory.createShortcutIcon(this.deps, uri, shortcutInfo.label, packageName);
                }
            }
        } else if (itemType == 3) {
            // The folder glyph is tinted with the item's stored color and wrapped in a shadow on
            // the light background.
            int tintColor = shortcutInfo.originalIconColor;
            int resolve2 = ColorResolver.resolve(this.context, R.color.background_light);
            Drawable drawable2 = this.context.getDrawable(R.drawable.ic_folder_filled_with_padding_36dp);
            drawable2.setTint(tintColor);
            ImageDrawable folderIcon = new ImageDrawable(drawable2, 8, 3, 3, ColorResolver.resolve(this.context, R.color.shadow_light), 1.0f);
            resources = new ShadowDrawable(this.context, folderIcon, 0, resolve2, 1.0f, 4);
        } else {
            // Any type outside 0 to 3 fails here before any icon field is written.
            throw new SwitchCaseException(Integer.valueOf(shortcutInfo.type));
        }
        if (resources == null) {
            // fall back to a generic link icon tinted with the app's color
            Drawable drawable3 = this.context.getDrawable(R.drawable.ic_link_diagonal);
            AppDependencies appDependencies2 = this.deps;
            String packageName2 = shortcutInfo.packageName;
            Context appContext2 = appDependencies2.appContext;
            Drawable mutate2 = Preconditions.checkNotNull(drawable3).mutate();
            Integer num3 = null;
            if (packageName2 != null) {
                Integer findColor2 = appDependencies2.database.appDao().getIconColor(packageName2, appDependencies2.users.getSerialNumber(appDependencies2.users.myUser));
                // As in the search branch, 0 is treated as no stored color.
                if (findColor2 == null || findColor2.intValue() != 0) {
                    num3 = findColor2;
                }
            }
            int intValue2 = num3 != null ? num3.intValue() : ColorResolver.resolve(appContext2, R.color.sesame_shortcut_foreground_color);
            int resolve3 = ColorResolver.resolve(appContext2, R.color.sesame_shortcut_background_color);
            int contrastColor2 = ColorUtils.INSTANCE.ensureContrast(intValue2, resolve3, true, 2.0d);
            resources = new ShadowDrawable(appContext2, mutate2, contrastColor2, resolve3, 0.0f, 16);
        }
        Bitmap createBadgedBitmap = this.iconLoader.createBadgedBitmap(resources, userHandle, this.useAdaptiveIcons, true);
        TintableIcon tintableIcon = new TintableIcon(createBadgedBitmap);
        IconLoader iconLoader2 = this.iconLoader;
        LoadedIcon createLoadedIcon = new LoadedIcon(iconLoader2.createBadgedBitmap(tintableIcon, userHandle, false, false));
        shortcutInfo.iconNotBadged = createLoadedIcon.data;
        shortcutInfo.iconColor = createLoadedIcon.color;
        // applyIcon receives the TintableIcon, so the stored icon is built from the same
        // first-pass bitmap.
        applyIcon(shortcutInfo, packageShortcutWatcher, tintableIcon);
    }

    public final ShortcutInfo2 fromLegacyIntent(Intent intent, PackageShortcutWatcher packageShortcutWatcher) {
        // Mask 4 means container id 0.
        return fromLegacyIntent$default(this, intent, packageShortcutWatcher, 0, 4);
    }

    public final ShortcutInfo2 fromSesameShortcut(SesameShortcut sesameShortcut, PackageInfo2 packageInfo, ShortcutAction shortcutAction, PackageShortcutWatcher packageShortcutWatcher) {
        // Mask 0x10 means container id 0.
        return fromSesameShortcut$default(this, sesameShortcut, packageInfo, shortcutAction, packageShortcutWatcher, 0, 0x10);
    }

    public final ShortcutInfo2 fromShortcutSource(LaunchHandle launchHandle, boolean z, PackageShortcutWatcher packageShortcutWatcher, PackageInfo2 packageInfo) {
        // Mask 0x10 means container id 0.
        return fromShortcutSource$default(this, launchHandle, z, packageShortcutWatcher, packageInfo, 0, 0x10);
    }

    public final ShortcutInfo2 fromShortcutSource(LaunchHandle launchHandle, boolean z, PackageShortcutWatcher packageShortcutWatcher) {
        // No PackageInfo2 is supplied on this path.
        return fromShortcutSource(launchHandle, z, packageShortcutWatcher, null);
    }

    public static final class ShortcutFactoryCompanion {
        /**
         * Holds no state; the constructor marker argument is not read.
         */
        public ShortcutFactoryCompanion(DefaultConstructorMarker constructorMarker) {
        }
    }
}

/** A category as stored: the text itself (categories are joined by newlines). */
final class CategoryTransform implements kotlin.jvm.functions.Function1<String, CharSequence> {
    static final CategoryTransform INSTANCE = new CategoryTransform();

    @Override
    public CharSequence invoke(String category) {
        return category;
    }
}

/** A launch intent as stored: its URI, which ShortcutItem parses back with Intent.parseUri(uri, 0). */
final class IntentTransform implements kotlin.jvm.functions.Function1<android.content.Intent, CharSequence> {
    static final IntentTransform INSTANCE = new IntentTransform();

    @Override
    public CharSequence invoke(android.content.Intent intent) {
        // Uses the same toUri(0) form that fromLegacyIntent and fromSesameShortcut use for their
        // stored launch intents.
        return intent.toUri(0);
    }
}
