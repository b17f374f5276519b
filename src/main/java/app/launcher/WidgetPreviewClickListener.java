/*
 * Fills the pin request dialog's content once it exists. invoke finds the icon image view and the
 * header text view, builds a binder with the pin request's provider info, and launches that binder
 * as a coroutine in the activity's scope.
 */
package app.launcher;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;
import dralalio.launcher.shortcut.AddItemActivity;

/** Shows the requested widget's preview and label in the pin request dialog's content. */
public final class WidgetPreviewClickListener implements SingleArgFunction<View, Unit> {
    public final AddItemActivity.DialogConfigurer configurer;

    public WidgetPreviewClickListener(AddItemActivity.DialogConfigurer configurer) {
        this.configurer = configurer;
    }

    @Override
    public Unit invoke(View content) {
        AddItemActivity activity = configurer.activity;
        WidgetPreviewBinder binder = new WidgetPreviewBinder(activity, activity,
                activity.pinItemRequest.getAppWidgetProviderInfo(activity),
                (AppCompatImageView) content.findViewById(R.id.icon_image_view),
                (TextView) content.findViewById(R.id.header_text_view));
        // The binder runs as a coroutine, so invoke returns before the preview and label are
        // shown.
        CoroutineUtils.launch(activity, (scope, continuation) -> binder.invoke(continuation));
        return Unit.INSTANCE;
    }
}
