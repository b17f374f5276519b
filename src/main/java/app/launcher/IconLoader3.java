/*
 * Produces the badged icon for one icon pack choice. Four reserved package names stand for
 * built-in choices and map to bundled drawables. Any other name is treated as an installed package
 * whose application icon is loaded through the host's PackageManager. Every returned icon goes
 * through IconLoader.createBadgedDrawableDefault with the host's icon cache and the current
 * process user. The work runs without suspending.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Loads the icon shown for an icon pack choice.
 */
public final class IconLoader3 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the context, package manager and icon cache used to build the icon.
     */
    public final CustomIconSelector host;
    /**
     * The packageName of this choice picks the branch in invokeSuspend.
     */
    public final IconPackInfo request;

    public IconLoader3(CustomIconSelector handler, IconPackInfo iconPackInfo, Continuation continuation) {
        super(2, continuation);
        host = handler;
        request = iconPackInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh loader with the same host and request, so each coroutine start gets its
        // own instance bound to the new continuation.
        return (Continuation<Unit>) (Continuation) new IconLoader3(host, request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Drawable drawable;
        CoroutineUtils.throwOnFailure(result);
        String packageName = request.packageName;
        // Names wrapped in tildes select the built-in choices, so they are matched before the
        // package manager is consulted.
        switch (packageName) {
            // The reset, more and none choices all follow the same steps: a bundled drawable is
            // passed through the host's greyscale conversion and then badged.
            case "~reset~": {
                Context context = host.context;
                Object lock = ColorResolver.lock;
                drawable = context.getDrawable(R.drawable.ic_replay_24dp);
                return IconLoader.createBadgedDrawableDefault(host.iconCache, CustomIconSelector.createGreyscaleIcon(host, host.context, drawable), android.os.Process.myUserHandle(), false, 4);
            }
            case "~dots~": {
                Context context = host.context;
                Object lock = ColorResolver.lock;
                Drawable dotsIcon = context.getDrawable(R.drawable.ic_dots_icon_pack);
                // The dots choice skips the greyscale step and instead wraps its drawable in a
                // ShadowDrawable tinted with the resolved white colour.
                drawable = new ShadowDrawable(host.context, dotsIcon, 0, ColorResolver.resolve(host.context, R.color.white), 0.7878788f, 4);
                return IconLoader.createBadgedDrawableDefault(host.iconCache, drawable, android.os.Process.myUserHandle(), false, 4);
            }
            case "~more~": {
                Context context = host.context;
                Object lock = ColorResolver.lock;
                drawable = context.getDrawable(R.drawable.ic_get_app_24dp);
                return IconLoader.createBadgedDrawableDefault(host.iconCache, CustomIconSelector.createGreyscaleIcon(host, host.context, drawable), android.os.Process.myUserHandle(), false, 4);
            }
            case "~none~": {
                Context context = host.context;
                Object lock = ColorResolver.lock;
                drawable = context.getDrawable(R.drawable.ic_block_white_24dp);
                return IconLoader.createBadgedDrawableDefault(host.iconCache, CustomIconSelector.createGreyscaleIcon(host, host.context, drawable), android.os.Process.myUserHandle(), false, 4);
            }
            // Any other name, for example an installed icon pack's package, is looked up as an
            // application.
            default:
                try {
                    drawable = host.packageManager.getApplicationIcon(request.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // When the package is not installed, the result is null instead of an
                    // exception, so callers have to handle a missing icon.
                    return null;
                }
                return IconLoader.createBadgedDrawableDefault(host.iconCache, drawable, android.os.Process.myUserHandle(), false, 4);
        }
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the whole body at once with a new instance on the caller's continuation, passing
        // Unit as the resume value.
        return new IconLoader3(host, request, (Continuation) p2).invokeSuspend(Unit.INSTANCE);
    }
}
