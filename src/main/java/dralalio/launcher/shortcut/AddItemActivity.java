/*
 * Hosts a request to pin a shortcut or app widget, taken from the launching intent, and asks the
 * user to confirm it in a dialog. onCreate accepts only request types 1 and 2 and stores the
 * request before building the UI and showing the alert. Any other request is reported and the
 * activity finishes at once. DialogConfigurer fills the dialog builder, with content and
 * neutral-button handling that depend on the stored request's type. The shared dialog is dismissed
 * in onDestroy, and the activity can also finish on pause.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import app.launcher.BaseFullscreenActivity;
import app.launcher.CollectionUtils;
import app.launcher.ErrorReporter;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.widget.WidgetManager;

import java.util.Objects;
import app.launcher.AlertDialogModel;
import app.launcher.DismissListener;
import app.launcher.LambdaBase;
import app.launcher.PinRequestAction;
import app.launcher.ShortcutPreviewClickListener;
import app.launcher.SingleArgFunction;
import app.launcher.Unit;
import app.launcher.WidgetPreviewClickListener;
import dralalio.launcher.util.SwitchCaseException;

public final class AddItemActivity extends BaseFullscreenActivity implements WidgetManager.WidgetValidator {
    public boolean active = true;
    /**
     * Read only in onPause; when set, leaving the foreground finishes the activity.
     */
    public boolean closeOnPause;
    public Bundle savedInstanceState;
    /**
     * Assigned in onCreate after setContentView; stays null if onCreate finished early.
     */
    public ViewGroup rootView;
    /**
     * Set only after onCreate has checked the request type, so when non-null it is always a type 1
     * or type 2 request.
     */
    public LauncherApps.PinItemRequest pinItemRequest;

    @Override
    public boolean isValid() {
        // Throws NullPointerException if onCreate rejected the request and never stored it.
        LauncherApps.PinItemRequest item = Objects.requireNonNull(pinItemRequest);
        // A request can stop being valid after the activity opens; in that case the error is
        // reported and the activity closes instead of going on.
        if (!item.isValid()) {
            ErrorReporter.report(new RuntimeException("Pin request invalid"), this, null, 2);
            finish();
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return 4;
    }

    // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    @Override
    public int getExtraSystemUiFlags() {
        return 512;
    }

    @Override
    public ViewGroup getContainer() {
        // Fails fast if called before onCreate has found the root view.
        return Objects.requireNonNull(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key is the platform's LauncherApps.EXTRA_PIN_ITEM_REQUEST; the instanceof check
        // below also turns a missing extra into null.
        Parcelable obj = getIntent().getParcelableExtra("android.content.pm.extra.PIN_ITEM_REQUEST");
        LauncherApps.PinItemRequest item =
                obj instanceof LauncherApps.PinItemRequest
                        ? (LauncherApps.PinItemRequest) obj
                        : null;
        // Only shortcut (1) and app widget (2) requests are handled
        if (item == null || !CollectionUtils.listOf(1, 2).contains(item.getRequestType())) {
            // Unsupported types are folded into null so that one branch below handles both a
            // missing and an unusable request.
            item = null;
        }
        if (item == null) {
            ErrorReporter.report(new RuntimeException("Pin item request null"), this, null, 2);
            finish();
            return;
        }
        // Stored before the dialog is shown, because DialogConfigurer reads pinItemRequest when it
        // configures the builder.
        pinItemRequest = item;
        // The theme must be set before setContentView so that the inflated views use it, dark or
        // light by the theme manager's flag.
        setTheme(appComponent.themeManager.darkTheme ? R.style.DetailsTheme_Black : R.style.DetailsTheme);
        setContentView(R.layout.add_item_activity);
        rootView = (ViewGroup)findViewById(R.id.root_view);

        appComponent.dialogManager.showAlert(true, false, new DialogConfigurer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog of the shared manager so it does not outlive this activity.
        appComponent.dialogManager.dismissCurrent(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (closeOnPause) {
            finish();
        }
    }

    /**
     * Called with an AlertDialogModel.Builder and returns Unit.INSTANCE. It hands itself to each
     * listener, so the listeners reach the activity through its activity field.
     */
    public static final class DialogConfigurer extends LambdaBase implements SingleArgFunction {
        public final AddItemActivity activity;

        public DialogConfigurer(AddItemActivity addItemActivity) {
            super(1);
            this.activity = addItemActivity;
        }

        @Override
        public Object invoke(Object o) {
            AlertDialogModel.Builder builder = (AlertDialogModel.Builder) o;
            builder.setCancelText(R.string.app_options_add_to_home_screen);
            // The listener holds this configurer, so clicks reach the activity through it.
            AlertDialogModel.Builder.setButtons(builder, R.string.button_okay, 0, 0, new PinRequestAction(this), 6);
            // No listener is passed here; the switch below assigns builder.neutralListener
            // directly for each request type.
            builder.setNeutralButton(R.string.button_cancel, null);
            builder.setDialogClosedListener(new DismissListener(this));
            LauncherApps.PinItemRequest request = this.activity.pinItemRequest;
            SingleArgFunction onNeutralClicked;
            // The request type picks both the preview layout stored in themeRes and the matching
            // preview click listener, for example type 2 gives the widget preview layout and a
            // WidgetPreviewClickListener.
            switch (request.getRequestType()) {
                case 1:
                    onNeutralClicked = new ShortcutPreviewClickListener(this);
                    builder.themeRes = R.layout.dialog_content_shortcut_preview;
                    builder.neutralListener = onNeutralClicked;
                    break;
                case 2:
                    onNeutralClicked = new WidgetPreviewClickListener(this);
                    builder.themeRes = R.layout.dialog_content_widget_preview;
                    builder.neutralListener = onNeutralClicked;
                    break;
                // onCreate stores only type 1 or type 2 requests, so this branch is reached only
                // if pinItemRequest was set some other way.
                default:
                    LauncherApps.PinItemRequest request2 = this.activity.pinItemRequest;
                    throw new SwitchCaseException(Integer.valueOf(request2.getRequestType()));
            }
            return Unit.INSTANCE;
        }
    }
}
