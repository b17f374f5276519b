/*
 * Receives the dialog's content view, finds its header text and icon views, and launches
 * IconPackInfoLoader.load as a coroutine on the held activity, returning at once.
 */
package launcher;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.launcher.CoroutineUtils;
import app.launcher.IconPackInfoLoader;
import app.launcher.SingleArgFunction;
import app.launcher.Unit;

import dralalio.launcher.R;
import dralalio.launcher.icon.ApplyIconPackActivity;


/** Shows the icon pack app's icon and label in the apply dialog's content (see IconPackInfoLoader). */
public final class NeutralClickListener implements SingleArgFunction<View, Unit> {
    public final ApplyIconPackActivity.ActivityHolder info;

    public NeutralClickListener(ApplyIconPackActivity.ActivityHolder info) {
        this.info = info;
    }

    @Override
    public Unit invoke(View content) {
        // If either view found has another type, the cast throws ClassCastException.
        IconPackInfoLoader loader = new IconPackInfoLoader(this, (TextView) content.findViewById(R.id.header_text_view),
                (AppCompatImageView) content.findViewById(R.id.icon_image_view));
        CoroutineUtils.launch(info.activity, (scope, continuation) -> loader.load(continuation));
        return Unit.INSTANCE;
    }
}
