/*
 * Checks under Robolectric that the app's package name, its theme and a layout holding a Material
 * button all resolve together, by inflating that layout through a themed context, and that the R
 * class of app.launcher carries the same resource ids as this package's R.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;



import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The build's manifest, the app's resources and the libraries' resources reach Robolectric. A plain
 * Application keeps this check apart from the program's start, which has tests of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void inflatesAnAppLayoutWithAMaterialViewUnderTheAppTheme() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("dralalio.launcher", context.getPackageName());
        // MaterialButton needs a Material Components theme when it is inflated, so wrapping the
        // application context in AppTheme is what lets inflation succeed; a failure here points at
        // the theme or the library's resources not reaching the test.
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        View view = LayoutInflater.from(themed).inflate(R.layout.dialog_sheet_button_positive, null);
        assertTrue(view instanceof MaterialButton);
        // The root is a MaterialButton, not a ViewGroup, so findViewById can only return the root
        // itself: this proves the button carries header_text_view as its own id.
        assertNotNull(view.findViewById(R.id.header_text_view));
        // app.launcher's R is the same resource table
        assertEquals(R.layout.dialog_sheet_button_positive, app.launcher.R.layout.dialog_sheet_button_positive);
    }
}
