/*
 * Checks how IconPack.AppFilter parses an inline appfilter XML document. It also checks the fitted
 * mask that ResourceIconHolder derives from a pack, using the app's own resources as the pack.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/** An icon pack's appfilter and the mask that icons it does not map are fitted into. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconPackTest {

    @Test
    public void appfilterMapsComponentsAndNamesTheMaskImages() throws Exception {
        // The parser reads from a string, so no pack needs to be installed for the appfilter test.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<resources>"
                + "<iconback img1=\"back\"/><iconmask img1=\"mask\"/><iconupon img1=\"upon\"/><scale factor=\"0.75\"/>"
                + "<item component=\"ComponentInfo{com.mail/com.mail.Inbox}\" drawable=\"mail\"/>"
                + "<item component=\"ComponentInfo{com.maps/.Main}\" drawable=\"maps\"/>"
                + "<item component=\"broken\" drawable=\"none\"/>"
                + "</resources>"));
        IconPack.AppFilter filter = new IconPack.AppFilter();
        filter.parse(parser);

        // Keys are in package/class form, with the ComponentInfo wrapper removed.
        assertEquals("mail", filter.items.get("com.mail/com.mail.Inbox"));
        // A class relative to its package is completed with it.
        assertEquals("maps", filter.items.get("com.maps/com.maps.Main"));
        // The item whose component is not in ComponentInfo{package/class} form is left out, so
        // only two mappings remain.
        assertEquals(2, filter.items.size());
        assertEquals("back", filter.back);
        assertEquals("mask", filter.mask);
        assertEquals("upon", filter.upon);
        assertEquals(0.75f, filter.scale, 0f);
    }

    @Test
    public void maskCentresTheScaledIconAndIsEmptyWithoutImages() {
        Context context = RuntimeEnvironment.getApplication();
        // The sixth argument names a drawable in the app's own resources, and the last argument is
        // the scale.
        IconPack withBack = new IconPack(context, context.getResources(), context.getPackageName(),
                IconPack.PackType.DEFAULT, null, "ic_add_24dp", null, 0.5f);
        ResourceIconHolder mask = new ResourceIconHolder(withBack, 96);
        assertFalse(mask.empty);
        // With a scale of 0.5, a 96 px icon is drawn 48 px wide, and centring puts it (96 - 48) /
        // 2 = 24 px in from the left.
        assertEquals(48f, mask.scaledWidth, 0f);
        assertEquals(24f, mask.offsetX, 0f);

        IconPack plain = new IconPack(context, context.getResources(), context.getPackageName(),
                IconPack.PackType.DEFAULT, null, "no_such_drawable", null, 1f);
        ResourceIconHolder none = new ResourceIconHolder(plain, 96);
        assertNull(none.background);
        assertTrue(none.empty);
    }

    @Test(expected = PackageManager.NameNotFoundException.class)
    public void aPackThatIsNotInstalledIsRefused() throws Exception {
        // The two-argument constructor looks the pack up by package name, and a pack that is not
        // installed raises NameNotFoundException.
        new IconPack(RuntimeEnvironment.getApplication(), "org.example.missing.pack");
    }
}
