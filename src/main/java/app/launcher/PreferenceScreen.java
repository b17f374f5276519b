/*
 * The Builder is itself a preference, so a screen's title, summary and icon are set on it just as
 * on any row. build creates the screen, then walks its rows in order. Each row gets a reference to
 * the screen, its index and the shared preferences before its value is loaded and it is told it is
 * attached. The row list is fixed when the screen is made, so rows added to the builder afterwards
 * never reach that screen.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One settings screen: its rows in order. A screen is also a row of its parent screen, which opens
 * it when tapped. Built by {@link Builder}, which attaches each row to the screen and the app's
 * preferences.
 */
public class PreferenceScreen extends ClickablePreference {
    public final List<ClickablePreference> pages;
    public final String screenId;
    public final boolean selectable;
    public boolean showFrame;
    public boolean centerContent;
    public RecyclerView.Adapter<?> adapter;

    public PreferenceScreen(Builder builder) {
        super(builder.key);
        title = builder.title;
        titleResId = builder.titleResId;
        summary = builder.summary;
        summaryResId = builder.summaryResId;
        icon = builder.icon;
        iconResId = builder.iconResId;
        selectable = builder.selectable;
        showFrame = builder.showFrame;
        centerContent = builder.centerContent;
        screenId = builder.key;
        pages = Collections.unmodifiableList(new ArrayList<>(builder.pages));
    }

    /** The row under key, or null. */
    public ClickablePreference get(String key) {
        for (ClickablePreference page : pages) {
            // A linear scan in row order, so with duplicate keys the first row wins. A null
            // argument returns null, because equals(null) is false.
            if (page.key.equals(key)) return page;
        }
        return null;
    }

    public static class Builder extends ClickablePreference {
        public final Context context;
        public final List<ClickablePreference> pages = new ArrayList<>();
        public boolean selectable = true;
        public boolean showFrame;
        public boolean centerContent;

        public Builder(Context context, String key) {
            super(key);
            this.context = context;
        }

        public void add(ClickablePreference preference) {
            pages.add(preference);
        }

        /** Makes the screen and attaches its rows: position, screen and preferences, then their values. */
        public PreferenceScreen build() {
            PreferenceScreen screen = new PreferenceScreen(this);
            // Without a context, the screen and its rows get null preferences, but each row is
            // still given loadValue and onAttached.
            SharedPreferences prefs = context == null ? null : PrefsLoaderKt.PrefsLoader(context);
            screen.sharedPreferences = prefs;
            for (int i = 0; i < screen.pages.size(); i++) {
                ClickablePreference page = screen.pages.get(i);
                page.screen = screen;
                // The row's index within the screen, kept in layoutResId2; for example, the third
                // row gets 2.
                page.layoutResId2 = i;
                page.sharedPreferences = prefs;
                // loadValue runs only once screen, index and preferences are set, and onAttached
                // only after the value is loaded.
                page.loadValue();
                page.onAttached();
            }
            return screen;
        }
    }
}
