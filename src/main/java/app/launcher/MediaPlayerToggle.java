/*
 * Two-argument function that stores its second argument as the show-media-player flag in the
 * host's SharedPreferences and returns Unit; the view argument is ignored.
 */
package app.launcher;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;

public final class MediaPlayerToggle extends LambdaBase implements Function2 {
    public final HomeWidgetPreferences prefs;

    public MediaPlayerToggle(HomeWidgetPreferences prefs) {
        super(2);
        this.prefs = prefs;
    }

    @Override
    public Object invoke(Object view, Object value) {
        // Unboxing throws if the value is null or not a Boolean.
        boolean show = ((Boolean) value).booleanValue();
        SharedPreferences prefs = this.prefs.host.prefs;
        String key = "dralalio.launcher.key.SHOW_MEDIA_PLAYER";
        IntentHelper.putBoolean(prefs, key, show);
        return Unit.INSTANCE;
    }
}
