/*
 * Applies an icon pack named by the intent's packageName extra, after first checking that the
 * package is installed. A missing extra or an unknown package shows an error toast and finishes
 * before any theme or layout is set. Otherwise the theme follows the dark-theme flag, the layout
 * is inflated, and its root view becomes the container that getContainer returns. The app's dialog
 * manager then shows an alert whose title, buttons and listeners are filled in by ActivityHolder.
 */
package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import app.launcher.AlertDialogModel;
import app.launcher.BaseFullscreenActivity;
import launcher.DismissListener;
import app.launcher.FlagState;
import launcher.NeutralClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import launcher.PositiveClickListener;
import kotlin.Unit;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import java.util.Objects;

public final class ApplyIconPackActivity extends BaseFullscreenActivity {

    public ViewGroup rootView;

    @Override
    public int getLayoutId() {
        return 4;
    }

    @Override
    public int getExtraSystemUiFlags() {
        return 512;
    }

    @Override
    public ViewGroup getContainer() {
        // Throws NullPointerException if called before onCreate assigns rootView, which also holds
        // when onCreate returned early on an error.
        return Objects.requireNonNull(rootView);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String packageName = getIntent().getStringExtra("packageName");
        if (packageName == null) {
            Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Holds the looked-up ApplicationInfo, which ActivityHolder later carries to the dialog's
        // listeners.
        final ObjectRef<ApplicationInfo> appInfo = new ObjectRef<>();
        final PackageManager packageManager =
            getPackageManager();
        appInfo.element = null;
        try {
            // Flags of 0 ask only for basic package data; a package that is not installed throws
            // NameNotFoundException, which is turned into a null result.
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appInfo.element = packageInfo.applicationInfo;
        } catch (PackageManager.NameNotFoundException ex) {
            appInfo.element = null;
        }
        // Both an unknown package and a PackageInfo whose applicationInfo is null end here with
        // the same error toast.
        if (appInfo.element == null) {
            Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The theme must be set before setContentView so that the inflated views pick it up.
        setTheme(Objects.requireNonNull(appComponent).themeManager.darkTheme ? R.style.DetailsTheme_Black : R.style.DetailsTheme);
        setContentView(R.layout.add_item_activity);
        // Must run before the dialog is shown, since getContainer returns this view and throws
        // while it is still null.
        rootView = findViewById(R.id.root_view);

        final FlagState flag = new FlagState();
        flag.value = true;
        Objects.requireNonNull(appComponent).dialogManager.showAlert(true, false,
                new ActivityHolder(this, packageName, appInfo.element));

    }


    /**
     * Fills in the apply dialog for the pack the activity was asked to apply. The dialog's cancel
     * text carries the apply label, OK is the positive button and Cancel the neutral one. Closing
     * it in any way runs the DismissListener.
     */
    public static final class ActivityHolder implements Function1<AlertDialogModel.Builder, Unit> {
        public final ApplyIconPackActivity activity;
        public final String packageName;
        public final ApplicationInfo applicationInfo;

        public ActivityHolder(ApplyIconPackActivity activity, String packageName, ApplicationInfo applicationInfo) {
            this.activity = activity;
            this.packageName = packageName;
            this.applicationInfo = applicationInfo;
        }

        @Override
        public Unit invoke(AlertDialogModel.Builder builder) {
            builder.setCancelText(R.string.icon_pack_apply);
            builder.dismissOnClick = true;

            // The neutral, positive and closed listeners each get this holder, so they can reach
            // the activity, package name and app info.
            final NeutralClickListener listener = new NeutralClickListener(this);
            builder.themeRes = R.layout.dialog_content_shortcut_preview;
            builder.neutralListener = listener;

            AlertDialogModel.Builder.setButtons(builder, R.string.button_okay, 0, 0,
                    new PositiveClickListener(this), 6);
            builder.setNeutralButton(R.string.button_cancel, null);

            builder.setDialogClosedListener(new DismissListener(this));
            return Unit.INSTANCE;
        }
    }
}
