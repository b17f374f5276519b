/*
 * Builds launcher shortcut icons as Drawables. createShortcutIcon tries three sources in order: a
 * drawable or bitmap named by a URI, then a single character drawn as a letter icon, then a
 * generic link icon. createContactIntentIcon picks a fixed drawable for each contact channel.
 * Tinted icons from both go through tintIcon, which uses a per-user color override from
 * getColorOverride when one is stored and otherwise the shortcut foreground color resource.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;
import java.util.Objects;

public final class ShortcutIconFactory {
    /**
     * A null uri, an unhandled scheme or any load failure falls through to the letter icon. If
     * fallbackContent does not yield a single character, the link icon is used.
     */
    public static final Drawable createShortcutIcon(AppDependencies deps, Uri uri, CharSequence fallbackContent, String colorKey) {
        Drawable iconCandidate = null;

        Context context = deps.context;

        ColorResolver.resolve(context, R.color.sesame_shortcut_background_color);

        // 1) Si hay Uri, intentamos resolver un icono desde ella
        if (uri != null) {
            // Any Exception or OutOfMemoryError while loading is swallowed, so a malformed URI or
            // an oversized image degrades to the fallbacks instead of failing.
            try {
                String scheme = uri.getScheme();
                if (scheme != null) {
                    // The hash only narrows the case; the equals check inside each case confirms
                    // the scheme, so a colliding string reaches break with no icon.
                    switch (scheme.hashCode()) {
                        case -368816979: // "android.resource"
                            if (scheme.equals("android.resource")) {
                                Drawable resource = loadUriDrawable(context, uri);
                                if (resource != null) {
                                    // With the query parameter commonIcon=true the resource is
                                    // tinted over the shadow background. Otherwise it is kept in
                                    // its own colors and wrapped at the fraction 0.9166667.
                                    iconCandidate = uri.getBooleanQueryParameter("commonIcon", false)
                                            ? tintIcon(deps, resource, colorKey)
                                            : new FractionInsetDrawable(resource, 0.9166667f);
                                }
                            }
                            break;

                        case 951530617: // "content"
                            if (scheme.equals("content")) {
                                // A content URI is decoded as a full bitmap through MediaStore,
                                // then inset by the same fraction.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                                if (bitmap != null) {
                                    iconCandidate = new InsetBitmapDrawable(bitmap, 0.9166667f);
                                }
                            }
                            break;

                        default:
                            // otros esquemas no se gestionan aquí
                            break;
                    }
                }
            } catch (Exception ignored) {
            } catch (OutOfMemoryError ignored) {
            }
        }

        // 2) Si tenemos icono, salimos
        if (iconCandidate != null) {
            return iconCandidate;
        }

        // 3) Si se obtiene un carácter, dibujamos la letra con colores de contraste
        Character singleChar = CoroutineUtils.singleCharOrNull(fallbackContent);
        // The foreground is the stored override for colorKey when one exists, else the shortcut
        // foreground color resource.
        if (singleChar != null) {
            Integer override = getColorOverride(deps, colorKey);
            final int fgColor = (override != null)
                    ? override.intValue()
                    : ColorResolver.resolve(context, R.color.sesame_shortcut_foreground_color);

            int computedBg;
            {
                // The letter's other color is the text color that ThemeColors derives from
                // fgColor.
                ThemeColors helper = ThemeColors.create(context, fgColor);
                computedBg = helper.text;
            }

            return new EmojiIconDrawable(
                    context,
                    singleChar.charValue(),
                    computedBg,
                    fgColor,
                    null,
                    false,
                    48
            );
        }

        // 4) Fallback: icono de link + fondos de colores
        Drawable linkIcon = context.getDrawable(R.drawable.ic_link_diagonal);
        // The fallback ignores colorKey and always uses the resource colors.
        int fg = ColorResolver.resolve(context, R.color.sesame_shortcut_foreground_color);
        int bg = ColorResolver.resolve(context, R.color.sesame_shortcut_background_color);

        return new ShadowDrawable(
                context,
                linkIcon,
                fg,
                bg,
                0.0f,
                16
        );
    }

    /**
     * Only "sms", "email" and "call" are accepted. Any other string, including one whose hash
     * collides with these, throws SwitchCaseException. A null channel fails on hashCode.
     */
    public static final Drawable createContactIntentIcon(AppDependencies deps, String channel, String colorKey) {
        Context context = deps.context;

        int resId;

        switch (channel.hashCode()) {
            case 114009: // "sms"
                if (channel.equals("sms")) {
                    resId = R.drawable.ic_chat_bubble_outline_24dp;
                } else {
                    throw new SwitchCaseException(channel);
                }
                break;

            case 96619420: // "email"
                if (channel.equals("email")) {
                    resId = R.drawable.ic_mail_outline_white_24dp;
                } else {
                    throw new SwitchCaseException(channel);
                }
                break;

            case 3045982: // "call"
                if (channel.equals("call")) {
                    resId = R.drawable.ic_phone_24dp;
                } else {
                    throw new SwitchCaseException(channel);
                }
                break;

            default:
                throw new SwitchCaseException(channel);
        }

        Object icon;
        icon = ColorResolver.lock;
        // The chosen drawable is tinted with the override or the default colors, exactly as for
        // common URI icons.
        Drawable base = context.getDrawable(resId);
        return tintIcon(deps, base, colorKey);
    }

    /**
     * The URI authority names the package that owns the resource. A single path segment is a
     * numeric id, so pkg/123 yields id 123. Two segments are type and name, so pkg/drawable/icon
     * is looked up as drawable "icon". Any other shape throws IllegalArgumentException, and a null
     * authority returns null.
     */
    public static final Drawable loadUriDrawable(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }

        Context packageContext;
        // The launcher's own package uses the given context without creating a package context.
        if (StringUtils2.isEqual(authority, context.getPackageName())) {
            packageContext = context;
        } else {
            try {
                packageContext = context.createPackageContext(authority, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
                // An unknown package is an error unless its name contains the launcher's package
                // name, in which case the launcher's own context is used.
                if (!authority.contains(context.getPackageName())) {
                    throw new IllegalArgumentException("Failed to obtain context or unrecognized Uri format for: " + uri, nnfe);
                }
                // Si falla, seguimos usando el mismo context.
                packageContext = context;
            }
        }

        int resId;
        switch (uri.getPathSegments().size()) {
            case 1: {
                List<String> pathSegments = uri.getPathSegments();
                try {
                    resId = Integer.parseInt(pathSegments.get(0));
                } catch (NumberFormatException nfe) {
                    throw new IllegalArgumentException("Unrecognized Uri format: " + uri, nfe);
                }
                break;
            }

            case 2: {
                List<String> pathSegments = uri.getPathSegments();
                String type = pathSegments.get(0);
                String name = pathSegments.get(1);

                Resources resources = packageContext.getResources();
                // getIdentifier returns 0 when not found, so the lookup retries in the system
                // "android" package before giving up.
                int id = resources.getIdentifier(name, type, authority);
                if (id == 0) {
                    id = Resources.getSystem().getIdentifier(name, type, "android");
                }
                if (id == 0) {
                    throw new IllegalArgumentException("Failed to find resource id for: " + uri);
                }
                resId = id;
                break;
            }

            default:
                throw new IllegalArgumentException("Unrecognized Uri format: " + uri);
        }

        // The id is resolved against packageContext, so it must belong to that package's
        // resources.
        return packageContext.getDrawable(resId);
    }

    /**
     * A null icon throws NullPointerException.
     */
    public static final Drawable tintIcon(AppDependencies deps, Drawable icon, String colorKey) {
        Context context = deps.context;

        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        Drawable mutable = Objects.requireNonNull(icon).mutate();

        Integer override = getColorOverride(deps, colorKey);
        int fg = (override != null)
                ? override.intValue()
                : ColorResolver.resolve(context, R.color.sesame_shortcut_foreground_color);
        int bg = ColorResolver.resolve(context, R.color.sesame_shortcut_background_color);

        // The foreground is adjusted against the background through ensureContrast before drawing.
        fg = ColorUtils.INSTANCE.ensureContrast(fg, bg, true, 2.0);

        return new ShadowDrawable(context, mutable, fg, bg, 0.0f, 16);
    }

    /**
     * A null colorKey returns null without touching the database. Otherwise the color is looked up
     * by key and by the serial number of the current user.
     */
    public static final Integer getColorOverride(AppDependencies deps, String colorKey) {
        if (colorKey == null) {
            return null;
        }

        Integer colorOverride = deps.database.appDao()
                .getIconColor(colorKey, deps.users.getSerialNumber(deps.users.myUser));

        // A stored 0 counts as no override, so the int color 0 can never be used as an override.
        if (colorOverride != null && colorOverride.intValue() == 0) {
            return null;
        }
        return colorOverride;
    }
}
