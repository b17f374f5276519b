/*
 * Maps launcher activities to drawables of another installed package. Building a pack from a
 * package name resolves that package's resources, reads its appfilter into an AppFilter, and
 * passes the filter's values and its items map straight into the final fields. The other public
 * constructor starts with an empty map instead. getDrawable looks a component up in drawables and
 * loads the named drawable from the pack's resources. mask is the only mutable field and stays
 * null until a caller assigns it.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An icon pack: the drawables another app offers for launcher activities, listed in its appfilter
 * (res/xml/appfilter or assets/appfilter.xml) as items from a component to a drawable name, with
 * the images and scale that icons it does not map are fitted into (iconback drawn behind, iconmask
 * cut out of the icon, iconupon drawn over it). The mask is built once per pack by IconLoader.
 */
public class IconPack {

    public enum PackType { DEFAULT }

    public final Context context;
    public final Resources resources;
    public final String packageName;
    public final PackType type;
    /** The image drawn over a fitted icon (iconupon). */
    public final String drawableName;
    /** The image drawn behind a fitted icon (iconback). */
    public final String backgroundName;
    /** The image cut out of a fitted icon (iconmask). */
    public final String bitmapName;
    /** The share of the pack's icon size a fitted icon takes (scale factor). */
    public final float density;
    /** Component ("package/class") to drawable name. */
    public final Map<String, String> drawables;
    public ResourceIconHolder mask;

    public IconPack(Context context, Resources resources, String packageName, PackType type,
            String drawableName, String backgroundName, String bitmapName, float density) {
        this(context, resources, packageName, type, drawableName, backgroundName, bitmapName, density,
                new HashMap<>());
    }

    private IconPack(Context context, Resources resources, String packageName, PackType type,
            String drawableName, String backgroundName, String bitmapName, float density,
            Map<String, String> drawables) {
        this.context = context;
        this.resources = resources;
        this.packageName = packageName;
        this.type = type;
        this.drawableName = drawableName;
        this.backgroundName = backgroundName;
        this.bitmapName = bitmapName;
        this.density = density;
        this.drawables = drawables;
    }

    /** Reads the appfilter of the installed pack packageName; throws when the package is missing. */
    public IconPack(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // getResourcesForApplication throws NameNotFoundException before any appfilter is read. A
        // missing or broken appfilter, by contrast, still yields a pack, one that maps fewer or no
        // icons.
        this(context, context.getPackageManager().getResourcesForApplication(packageName), packageName);
    }

    private IconPack(Context context, Resources resources, String packageName) {
        this(context, resources, packageName, new AppFilter().read(context, resources, packageName));
    }

    private IconPack(Context context, Resources resources, String packageName, AppFilter filter) {
        // The filter's own map becomes drawables, and without a scale tag density stays 1.
        this(context, resources, packageName, PackType.DEFAULT, filter.upon, filter.back, filter.mask, filter.scale,
                filter.items);
    }

    /** The pack's drawable for the activity, or null when the pack maps none to it. */
    public Drawable getDrawable(LauncherActivityInfo activityInfo, AppEntity info) {
        // Keys are "package/class" strings, the same form parse stores, so a relative class in the
        // appfilter still matches once it has been expanded.
        String name = drawables.get(activityInfo.getComponentName().flattenToString());
        if (name == null) {
            return null;
        }
        int id = resources.getIdentifier(name, "drawable", packageName);
        // Zero means the pack has no drawable by that name.
        if (id == 0) {
            return null;
        }
        try {
            // Loads with no theme; an id that fails to load gives null instead of an exception.
            return resources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The appfilter's entries as they are read. */
    static final class AppFilter {
        final Map<String, String> items = new HashMap<>();
        String back;
        String mask;
        String upon;
        float scale = 1f;

        AppFilter read(Context context, Resources resources, String packageName) {
            // A compiled res/xml appfilter takes precedence, and assets/appfilter.xml is read only
            // when there is none.
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            try {
                if (id != 0) {
                    parse(resources.getXml(id));
                } else {
                    // Reaches the pack's assets through a context created for that package;
                    // try-with-resources closes the stream on every path.
                    try (InputStream in = context.createPackageContext(packageName, 0).getAssets().open("appfilter.xml")) {
                        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                        // A null encoding lets the parser detect the encoding from the document.
                        parser.setInput(in, null);
                        parse(parser);
                    }
                }
            } catch (Exception e) {
                // A pack without a readable appfilter maps no icons.
                ExceptionLogger.report(e, null, 2);
            }
            // Entries parsed before a failure stay in items, so a broken file yields a partial
            // mapping.
            return this;
        }

        void parse(XmlPullParser parser) throws Exception {
            // Only start tags matter: text, end tags and unknown tags are skipped, and a repeated
            // tag or component overwrites the earlier value.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "item": {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        // ComponentInfo{package/class}
                        if (component != null && drawable != null && component.startsWith("ComponentInfo{")
                                && component.endsWith("}")) {
                            // 14 is the length of "ComponentInfo{", so
                            // "ComponentInfo{com.a/.Main}" leaves "com.a/.Main".
                            String name = component.substring(14, component.length() - 1);
                            int slash = name.indexOf('/');
                            // A class given relative to the package (".Main") is completed with it.
                            if (slash > 0 && slash + 1 < name.length() && name.charAt(slash + 1) == '.') {
                                // With slash at 5, "com.a/" + "com.a" + ".Main" gives
                                // "com.a/com.a.Main".
                                name = name.substring(0, slash + 1) + name.substring(0, slash) + name.substring(slash + 1);
                            }
                            items.put(name, drawable);
                        }
                        break;
                    }
                    case "iconback":
                        back = parser.getAttributeValue(null, "img1");
                        break;
                    case "iconmask":
                        mask = parser.getAttributeValue(null, "img1");
                        break;
                    case "iconupon":
                        upon = parser.getAttributeValue(null, "img1");
                        break;
                    case "scale":
                        String factor = parser.getAttributeValue(null, "factor");
                        if (factor != null) {
                            // A non-numeric factor throws NumberFormatException, which stops
                            // parsing and is caught in read.
                            scale = Float.parseFloat(factor);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
