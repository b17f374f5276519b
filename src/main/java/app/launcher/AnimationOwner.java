/*
 * Shows an alert model as a bottom sheet. The constructor fills in the views, binds the three
 * buttons and may inflate extra content. A click records its result, decides whether to close the
 * dialog, then runs the button's listener, which may change that decision. job reports the result
 * to the closed listener only once and then always calls the base job.
 */
package app.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import kotlin.jvm.functions.Function2;

/**
 * The alert dialog on screen: a sheet with the model's icon, title and message, its primary button
 * (label cancelText, description positiveText, listener positiveListener), the content inflated
 * from themeRes and filled in by neutralListener, its negative button (negativeText) and its
 * neutral button (neutralText, negativeListener). A click
 * runs the button's listener, then closes the dialog when the button has no listener or the model
 * asks so, unless the listener turned that off; the dialog-closed listener is told how it closed.
 */
public class AnimationOwner extends BaseSheetDialog<AlertDialogModel> {
    public final CheckBox checkedView;
    /**
     * Set on every click before the listener runs, so a listener can keep the dialog open by
     * calling setDismissOnClick(false).
     */
    public boolean dismissOnClick;
    /**
     * Stays NEUTRAL when the dialog closes without any button being clicked.
     */
    public DialogResult result = DialogResult.NEUTRAL;
    /**
     * Makes sure the closed listener runs only once, even if job is called again.
     */
    private boolean closed;

    public AnimationOwner(DialogHost host, AlertDialogModel model) {
        super(host, model, R.layout.dialog_alert_sheet);
        View content = getContent();
        ImageView icon = content.findViewById(R.id.alert_icon);
        // Without an icon in the model, the icon view keeps its visibility from the layout.
        if (model.icon != null) {
            icon.setImageDrawable(model.icon);
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) content.findViewById(R.id.alert_title)).setText(model.title);
        // A null message or description hides its view entirely; an empty string keeps it visible.
        show(content.findViewById(R.id.alert_message), model.message);
        show(content.findViewById(R.id.alert_positive_description), model.positiveText);
        checkedView = content.findViewById(R.id.alert_checked);
        setChecked(model.checked);
        bind(content.findViewById(R.id.alert_button_positive), model.cancelText, model.positiveListener, DialogResult.POSITIVE);
        // A themeRes of 0 means no extra content, and in that case neutralListener is never
        // called.
        if (model.themeRes != 0) {
            ViewGroup sheet = (ViewGroup) content;
            // The content is inflated without attaching, so it gets the sheet's layout params; it
            // is then added explicitly.
            View body = LayoutInflater.from(sheet.getContext()).inflate(model.themeRes, sheet, false);
            // Inserted at the checkbox's index, so the extra content sits directly above the
            // checkbox.
            sheet.addView(body, sheet.indexOfChild(checkedView));
            if (model.neutralListener != null) {
                // The listener may take (dialog, view) or only the view; anything that is not a
                // two-argument function is called as the one-argument form.
                if (model.neutralListener instanceof Function2) {
                    ((Function2<AnimationOwner, View, ?>) model.neutralListener).invoke(this, body);
                } else {
                    ((kotlin.jvm.functions.Function1<View, ?>) model.neutralListener).invoke(body);
                }
            }
        }
        // With no listener, a click on this button always closes the dialog.
        bind(content.findViewById(R.id.alert_button_negative), model.negativeText, null, DialogResult.NEGATIVE);
        bind(content.findViewById(R.id.alert_button_neutral), model.neutralText, model.negativeListener, DialogResult.NEGATIVE);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void bind(Button button, CharSequence text, Function2<AnimationOwner, View, Unit> listener,
            DialogResult clickResult) {
        show(button, text);
        button.setOnClickListener(view -> {
            // The result is set before the listener runs, so both the listener and the later
            // closed listener see which button was clicked.
            result = clickResult;
            dismissOnClick = listener == null || model.dismissOnClick;
            if (listener != null) {
                listener.invoke(this, view);
            }
            if (dismissOnClick) {
                dismiss(false);
            }
        });
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setChecked(boolean checked) {
        checkedView.setChecked(checked);
        // Checking shows the box, and once shown it stays shown: setChecked(true) then
        // setChecked(false) leaves it visible but unchecked, and a box that is hidden stays hidden
        // when set false.
        checkedView.setVisibility(checked || checkedView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void job() {
        if (!closed) {
            closed = true;
            if (model.dialogClosedListener != null) {
                model.dialogClosedListener.invoke(this, result);
            }
        }
        // The base job runs on every call, including repeated ones.
        super.job();
    }
}
