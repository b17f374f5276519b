/*
 * Builds a Resources over the same assets, display metrics and configuration as base, so lookups
 * resolve the same way; only its type marks it.
 */
package app.launcher;

import android.content.res.Resources;

/** Resources that already hand out tinted drawables; WrappedContext leaves a context with these as it is. */
public class TintedResources extends Resources {
    public TintedResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
