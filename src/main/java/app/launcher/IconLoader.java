/*
 * Turns app, shortcut and icon-pack drawables into square bitmaps of a fixed size, which may be
 * shrunk, shadowed, cut by a pack mask and badged for another user. loadActivityIcon and
 * loadComponentIcon choose the source drawable, and the static helpers take one directly. All of
 * these render through createBadgedBitmap, which holds the loader's own lock while renderIcon or
 * drawIconBitmap draws, then adds the PackageManager user badge. Every render goes through one
 * reused Canvas, which is why rendering is locked. The shrink scaler is one instance shared by all
 * loaders, and each icon pack caches its mask holder after first use.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.UserHandle;

import dralalio.launcher.R;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IconLoader {

    public static final Companion Companion = new Companion(null);

    public final Context context;

    public final AdaptiveIconManager iconManager;

    public final ComponentRegistry deviceProfile;

    /**
     * Screen density passed to LauncherActivityInfo.getIcon; loadComponentIcon derives a smaller
     * request density from it for its badge.
     */
    public final int density;

    /**
     * Edge length in pixels of every bitmap drawIconBitmap returns, read from the app_icon_size
     * dimension.
     */
    public final int iconSize;

    /**
     * Reused by every render: a bitmap is attached for one draw and detached afterwards, so two
     * renders on the same loader must not overlap.
     */
    public final Canvas canvas;

    public final PackageManager packageManager;

    /**
     * Process-wide instance; the loader constructed first fixes the icon size it was built with.
     */
    public final IconShadowScaler iconScaler;

    public final ShadowCache shadowCache;

    public IconLoader(
        Context context, AdaptiveIconManager iconManager, ComponentRegistry deviceProfile,
        int density, int flags)
    {
        this.context = context;
        this.iconManager = iconManager;
        this.deviceProfile = deviceProfile;
        this.density = density;

        Resources resources = context.getResources();
        iconSize = resources.getDimensionPixelSize(R.dimen.app_icon_size);

        Canvas canvas = new Canvas();
        // PaintFlagsDrawFilter takes bits to clear and then bits to set, so dithering is cleared
        // and bitmap filtering is set on every paint this canvas uses.
        canvas.setDrawFilter(
            new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        this.canvas = canvas;

        packageManager = context.getPackageManager();

        // The scaler is shared by all loaders
        synchronized (IconShadowScaler.LOCK) {
            // Checked under the shared lock so only one scaler is created, sized by the first
            // loader's iconSize; later loaders get it unchanged even if their size differs.
            if (IconShadowScaler.instance == null) {
                IconShadowScaler.instance = new IconShadowScaler(iconSize);
            }
        }
        iconScaler = IconShadowScaler.instance;
        shadowCache = new ShadowCache(iconSize);
    }

    // Bit 4 of flags selects the default shadow
    public static Drawable createBadgedDrawableDefault(IconLoader iconLoader,
        Drawable drawable, UserHandle user, boolean shadow, int flags)
    {
        // The shadow is forced before the null check; a null drawable then yields null instead of
        // an icon, while iconLoader itself must be non-null.
        if ((flags & 4) != 0) {
            shadow = true;
        }
        Objects.requireNonNull(iconLoader);
        if (drawable == null) {
            return null;
        }
        var bitmap = iconLoader.createBadgedBitmap(drawable, user, shadow, true);
        return new TintableIcon(bitmap);
    }

    // Bit 4 of flags selects the default shadow
    public static Drawable renderIcon(IconLoader iconLoader,
        Drawable drawable, UserHandle user, boolean shadow, int flags)
    {
        // Unlike createBadgedDrawableDefault, a null drawable is not screened here and goes
        // straight into createBadgedBitmap.
        var bitmap = iconLoader.createBadgedBitmap(
            drawable, user, (flags & 4) != 0 ? true : shadow, true);
        return new TintableIcon(bitmap);
    }

    public final Bitmap drawIconBitmap(Drawable drawable, boolean shrink) {
        // Ratio is width over height; it stays 1 when the intrinsic height is zero or negative, so
        // such drawables fill the whole square.
        float ratio = 1f;
        float intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicHeight > 0) {
            float width = drawable.getIntrinsicWidth();
            ratio = width / intrinsicHeight;
        }

        int canvasWidth = iconSize;
        int canvasHeight = iconSize;
        // canvasWidth and canvasHeight only feed a PaintDrawable's intrinsic size, while the
        // output bitmap stays iconSize square; with iconSize 192 and a 200x100 drawable, ratio is
        // 2 and canvasHeight 96.
        if (ratio < 1f) {
            canvasWidth = (int) (canvasWidth * ratio);
        }
        if (ratio > 1f) {
            canvasHeight = (int) (canvasHeight / ratio);
        }

        if (drawable instanceof PaintDrawable) {
            PaintDrawable paintDrawable = (PaintDrawable) drawable;
            paintDrawable.setIntrinsicWidth(canvasWidth);
            paintDrawable.setIntrinsicHeight(canvasHeight);
        }
        else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();

            boolean bitmapDown = bitmap != null && bitmap.getDensity()
                == Bitmap.DENSITY_NONE;
            if (bitmapDown) {
                var metrics = context.getResources().getDisplayMetrics();
                bitmapDrawable.setTargetDensity(metrics);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize,
            Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        float iconScale = 1f;
        if (shrink) {
            iconScale = iconScaler.getScale(drawable);
        }
        // Scaling is about the bitmap's centre, so a shrunk icon keeps equal margins on every
        // side; without shrink the scale is 1.
        canvas.scale(iconScale, iconScale, iconSize / 2, iconSize / 2);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The drawable is letterboxed inside the square: with iconSize 192 and ratio 2,
        // scaledHeight is 96 and top 48, giving bounds 0,48 to 192,144; ratio 0.5 centres a
        // 96-wide strip the same way.
        if (ratio == 1f) {
            drawable.setBounds(0, 0, width, height);
        }
        else if (ratio > 1f) {
            float scaledHeight = height / ratio;
            int top = (int) ((height - scaledHeight) / 2f);
            drawable.setBounds(0, top, width, top + (int) scaledHeight);
        }
        else if (ratio < 1f) {
            float scaledWidth = width * ratio;
            int left = (int) ((width - scaledWidth) / 2f);
            drawable.setBounds(left, 0, left + (int) scaledWidth, height);
        }
        drawable.draw(canvas);
        // Detaching frees the canvas for the next render and keeps later draws off this bitmap.
        canvas.setBitmap(null);

        // Layered icons get a shadow drawn from a copy of themselves
        var needsShadow = drawable instanceof AdaptiveIconLayers
            || drawable instanceof IconDrawableWrapper
            || drawable instanceof IconLayerDrawable;
        // Only AdaptiveIconLayers, IconDrawableWrapper and IconLayerDrawable go on to the shadow
        // pass; other drawables are returned as drawn.
        if (!needsShadow) {
            return bitmap;
        }

        canvas.setBitmap(bitmap);
        // The shadow is drawn onto the icon itself from a snapshot of it, so its source does not
        // change while it is being painted over.
        var bitmapCopy = Bitmap.createBitmap(bitmap);
        // The cache's monitor is held while its shadowPaint is in use.
        synchronized (shadowCache) {
            shadowCache.drawShadow(
                bitmapCopy, shadowCache.shadowPaint, 30, 61, canvas);
        }
        canvas.setBitmap(null);
        return bitmap;
    }

    public final LoadedIcon loadActivityIcon(
        LauncherActivityInfo activityInfo, AppEntity info, IconPack iconPack,
        IconSource iconSource, boolean shadow)
    {
        Drawable drawable = null;
        boolean canShadow;

        // The color lookup below runs when a named pack is chosen, or when no source is set and
        // the default pack is a ResourceProvider.
        boolean isPack = iconSource instanceof PackIconSource;
        if (isPack || iconSource == null && iconPack
            instanceof ResourceProvider)
        {
            // Take the tint color from the app's own icon
            var origDrawable = loadActivityIcon(
                activityInfo, info, null, null, true);
            var colorRes = origDrawable == null ? null
                : origDrawable.color;
            if (colorRes != null) {
                info.iconColor = colorRes;
            }
        }

        if (isPack) {
            var pname = ((PackIconSource) iconSource).getPackName();
            // A pack name the manager cannot resolve leaves drawable null, so the default pack and
            // then the app icon are tried next.
            var safePack = iconManager.createIconPack(pname);
            drawable = safePack == null ? null : safePack.getDrawable(
                activityInfo, info);
        }
        else if (iconSource instanceof DrawableSource) {
            drawable = ((DrawableSource) iconSource).drawable;
        }

        if (drawable == null) {
            // packMissed is true only when the default pack was actually asked, that is, not for a
            // FallbackIconSource, and returned nothing; the assignment inside the condition keeps
            // the pack's drawable when it has one.
            boolean packMissed = iconPack != null
                && !(iconSource instanceof FallbackIconSource)
                && (drawable = iconPack.getDrawable(activityInfo, info)) == null;
            if (drawable == null) {
                try {
                    // A missing resource is reported and leaves drawable null, which ends in a
                    // null result below.
                    drawable = activityInfo.getIcon(density);
                }
                catch(Resources.NotFoundException ex) {
                    ExceptionLogger.report(ex, null, 2);
                }
            }
            if (iconPack != null) {
                // A drawable the pack supplied, or no drawable at all, skips masking; the caller's
                // shadow request then survives only for a FallbackIconSource.
                if (!packMissed || drawable == null) {
                    canShadow = iconSource instanceof FallbackIconSource;
                }
                else {
                    // Draw the app icon into the icon pack's mask
                    int size = iconSize;
                    ResourceIconHolder mask;
                    // The mask holder is built once per pack and stored on it; locking the pack
                    // stops two loaders from building it at the same time.
                    synchronized (iconPack) {
                        mask = iconPack.mask;
                        if (mask == null) {
                            mask = new ResourceIconHolder(iconPack, size);
                            iconPack.mask = mask;
                        }
                    }
                    Drawable masked = null;
                    if (!mask.empty) {
                        Bitmap bitmap;
                        try {
                            // Running out of memory here is handled like an empty mask: the
                            // unmasked app icon is kept and may be shadowed.
                            bitmap = Bitmap.createBitmap(mask.width, mask.height,
                                Bitmap.Config.ARGB_8888);
                        }
                        catch (OutOfMemoryError error) {
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            Canvas maskCanvas = new Canvas(bitmap);
                            Drawable back = mask.background;
                            if (back != null) {
                                back.draw(maskCanvas);
                            }
                            float left = mask.offsetX;
                            drawable.setBounds((int) left, (int) mask.offsetY,
                                (int) (mask.scaledWidth + left), (int) (mask.scaledHeight + left));
                            int width = mask.width;
                            int height = mask.height;
                            // The app icon is drawn on its own layer at the mask's offset and
                            // scaled size, so the mask can cut it without erasing the background
                            // already drawn into bitmap.
                            Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas layerCanvas = new Canvas();
                            layerCanvas.setBitmap(layer);
                            float layerLeft = mask.offsetX;
                            drawable.setBounds((int) layerLeft, (int) mask.offsetY,
                                (int) (mask.scaledWidth + layerLeft), (int) (mask.scaledHeight + layerLeft));
                            drawable.draw(layerCanvas);
                            if (mask.bitmap != null) {
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                // DST_OUT removes the layer's pixels in proportion to the alpha of
                                // the mask bitmap, stretched to the layer size.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                layerCanvas.drawBitmap(Bitmap.createScaledBitmap(mask.bitmap, width, height,
                                    false), 0f, 0f, paint);
                            }
                            Drawable layerDrawable = new BitmapDrawable(context.getResources(), layer);
                            layerDrawable.setBounds(0, 0, mask.width, mask.height);
                            // Composite order is background, the cut app icon, then the front
                            // drawable on top.
                            layerDrawable.draw(maskCanvas);
                            Drawable front = mask.drawable;
                            if (front != null) {
                                front.draw(maskCanvas);
                            }
                            masked = new TintableIcon(bitmap);
                        }
                    }
                    if (masked != null) {
                        drawable = masked;
                        // A masked icon drops the caller's shadow request; when masking yields
                        // nothing the raw app icon is kept and the request stands.
                        canShadow = false;
                    }
                    else {
                        canShadow = true;
                    }
                }
            }
            else {
                canShadow = true;
            }

            if (drawable == null) {
                return null;
            }
        }
        else {
            // When a named pack or a DrawableSource supplied the drawable, the caller's shadow
            // request is dropped.
            canShadow = false;
        }

        // The caller's request is honoured only where the source allowed it.
        shadow = canShadow && shadow;
        var badged = createBadgedBitmap(drawable, activityInfo.getUser(), shadow, true);
        return new LoadedIcon(badged);
    }

    public final Drawable loadComponentIcon(
        ShortcutInfo2 info, Drawable defaultIcon,
        PackageShortcutWatcher launcherApps, NotificationKey notificationKey,
        String componentName, IconPack iconPack, boolean shadow)
    {
        if (iconPack instanceof ResourceProvider) {
            var resProvider = (ResourceProvider) iconPack;
            // Icons from a resource provider skip activity lookup and are rendered with the shadow
            // flag off.
            var drawable = resProvider.provideIcon(info);
            var pinBitmap = createBadgedBitmap(
                drawable, notificationKey.user, false, true);
            return new TintableIcon(pinBitmap);
        }

        LauncherActivityInfo activity = null;
        if (componentName != null) {
            var component = new ComponentName(
                notificationKey.packageName, componentName);

            // Only an exact component match among the package's activities for that user is
            // accepted; no match falls back to defaultIcon.
            var mainActivities = launcherApps.getActivityList(
                component.getPackageName(), notificationKey.user);
            for (LauncherActivityInfo candidate : mainActivities) {
                if (StringUtils2.areEqual(candidate.getComponentName(), component)) {
                    activity = candidate;
                    break;
                }
            }
        }
        else {
            var activities = launcherApps.getActivityList(
                notificationKey.packageName, notificationKey.user);
            // Without a class name the first listed activity is used, if there is one.
            activity = CollectionUtils.firstOrNull(activities);
        }

        if (activity == null) {
            return defaultIcon;
        }

        // Badge the default icon with the app's icon at 0.444 of the density
        Drawable appIconDrawable;
        try {
            // With density 480 this requests (int) 213.12 + 1, that is 214.
            appIconDrawable = activity.getIcon((int) (density * 0.444f) + 1);
        }
        catch(Resources.NotFoundException ex) {
            ExceptionLogger.report(ex, null, 2);
            return defaultIcon;
        }
        if (appIconDrawable == null) {
            return defaultIcon;
        }

        // Unlike the resource-provider branch, this render uses the caller's shadow flag.
        var pinBitmap = createBadgedBitmap(
            appIconDrawable, notificationKey.user, shadow, true);
        var pinBadge = new TintableIcon(pinBitmap);
        return new DualDrawable(defaultIcon, pinBadge, 0.444f);
    }

    public final Bitmap renderIcon(
        Drawable orig, boolean shrinkNonAdaptive,
        boolean useShadows)
    {
        // Platform adaptive icons are rebuilt as AdaptiveIconLayers, background in slot 0 and
        // foreground in slot 1, so drawIconBitmap treats them as layered and adds its shadow.
        if (orig instanceof AdaptiveIconDrawable) {
            var adaptiveDrawable = (AdaptiveIconDrawable) orig;

            var bgdrawable = adaptiveDrawable.getBackground();
            var fgdrawable = adaptiveDrawable.getForeground();

            var layers = new AdaptiveIconLayers(null, null);
            if (bgdrawable != null) {
                var bgLayer = layers.createLayer(bgdrawable);
                var state = layers.state;
                state.children[0] = bgLayer;
                state.opacityChecked = false;
                state.statefulChecked = false;
            }

            if (fgdrawable != null) {
                var fgLayer = layers.createLayer(fgdrawable);
                var state = layers.state;
                state.children[1] = fgLayer;
                state.opacityChecked = false;
                state.statefulChecked = false;
            }

            return drawIconBitmap(layers, shrinkNonAdaptive);
        }
        else if (orig instanceof IconDrawableWrapper
            || orig instanceof AdaptiveIconLayers)
        {
            // Already-layered drawables are drawn as they are and receive the layered shadow
            // whatever useShadows says.
            return drawIconBitmap(orig, shrinkNonAdaptive);
        }
        else if (useShadows) {
            // useShadows only affects plain drawables: they are wrapped in a ShadowDrawable with a
            // white shadow color and a scale of the shrink factor times 0.7878788.
            float shrinkScale = 1f;
            if (shrinkNonAdaptive) {
                shrinkScale = iconScaler.getScale(orig);
            }

            var shadowColor = ColorResolver.resolve(context, R.color.white);
            var shadowDrawable = new ShadowDrawable(
                context, orig, 0, shadowColor, shrinkScale * 0.7878788f, 4
            );
            return drawIconBitmap(shadowDrawable, shrinkNonAdaptive);
        }
        else {
            return drawIconBitmap(orig, shrinkNonAdaptive);
        }
    }

    public final Bitmap createBadgedBitmap(
        Drawable drawable, UserHandle user, boolean shadow,
        boolean shrinkNonAdaptive)
    {
        Bitmap bitmap;
        // Rendering holds this loader's lock because every path draws through the shared canvas.
        synchronized(this) {
            bitmap = FeatureFlags.renderAdaptiveIcons
                ? renderIcon(drawable, shrinkNonAdaptive, shadow)
                : drawIconBitmap(drawable, shrinkNonAdaptive);
        }

        // Only icons of other users get a user badge
        Bitmap userBadged = null;
        if (user != null) {
            // A handle equal to the device profile's own user is dropped, so the bitmap comes back
            // unbadged.
            if (StringUtils2.areEqual(user, deviceProfile.myUser)) {
                user = null;
            }
            if (user != null) {
                var badge = new BadgedBitmapDrawable(bitmap);
                // The platform badges the wrapped bitmap for that user and the result is turned
                // back into a Bitmap; the plain bitmap is returned only when no badge was made.
                userBadged = AdaptiveIconManager.Companion.drawableToBitmap(
                    packageManager.getUserBadgedIcon(badge, user));
            }
        }
        return userBadged == null ? bitmap : userBadged;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
