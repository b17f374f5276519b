/*
 * Shows hourly weather tiles in a sorted list adapter: each HourlyWeatherItem holds a precomputed
 * id, icon, time and description, and HourlyWeatherViewHolder copies them onto its views. The
 * adapter starts with an empty item list. The repository is used only when a tile is long-pressed,
 * when its context launches an external weather app's main activity.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.backend.model.common.HourlyWeatherDataPoint;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class HourlyWeatherAdapter extends SortedItemAdapter {
    public final WeatherRepository source;
    public final Context context;

    public HourlyWeatherAdapter(Context context, WeatherRepository source) {
        // Passing the item class and an empty list means no tiles show until items are supplied
        // later.
        super(HourlyWeatherItem.class, EmptyList.INSTANCE);
        this.source = source;
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public SortedItemAdapter.ItemViewHolder createViewHolder(View v, int viewType) {
        return new HourlyWeatherViewHolder(v);
    }

    public static class HourlyWeatherItem implements SortedItemAdapter.SortableItem {
        /**
         * The id alone decides identity and sort order.
         */
        public final long id;
        public final int iconRes;
        public final CharSequence time;
        public final CharSequence description;
        public final Drawable icon;
        /**
         * Not set by either constructor, so it starts false until changed after construction.
         */
        public boolean showDivider;

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem o) {
            HourlyWeatherItem other = (HourlyWeatherItem) o;
            return this.id == other.id;
        }

        @Override
        public int compareTo(Object o) {
            HourlyWeatherItem other = (HourlyWeatherItem) o;
            // Orders by id ascending, e.g. ids 3 and 5 give -2, so 3 comes first.
            return (int) (this.id - other.id);
        }

        @Override
        public boolean isContentSame(SortedItemAdapter.SortableItem o) {
            HourlyWeatherItem other = (HourlyWeatherItem) o;
            // Content matches when it is the same object or when id, icon resource, texts and
            // divider flag all agree; the drawable itself is not compared, since both constructors
            // derive it from iconRes.
            return this == other || this.id == other.id && this.iconRes == other.iconRes
                    && StringUtils2.areEqual(this.time, other.time)
                    && StringUtils2.areEqual(this.description, other.description)
                    && this.showDivider == other.showDivider;
        }

        @Override
        public int getViewType() {
            return dralalio.launcher.R.layout.weather_tile_hourly;
        }

        public HourlyWeatherItem(long id, Context context, int iconRes, CharSequence time, CharSequence description, HourlyWeatherDataPoint data) {
            this.id = id;
            this.iconRes = iconRes;
            this.time = time;
            this.description = description;
            // Loading the drawable once here lets bind just assign it, with no resource lookup per
            // bind.
            this.icon = context.getDrawable(iconRes);
        }

        public HourlyWeatherItem(long id, Context context, int iconRes, CharSequence time, CharSequence description, HourlyWeatherDataPoint data, int mask) {
            this.id = id;
            this.iconRes = iconRes;
            this.time = time;
            this.description = description;
            this.icon = context.getDrawable(iconRes);
        }
    }

    public final class HourlyWeatherViewHolder extends SortedItemAdapter.ItemViewHolder {
        public final TextView timeView;
        public final ImageView iconView;
        public final TextView descriptionView;
        public final View dividerView;

        public HourlyWeatherViewHolder(View view) {
            super(view);
            this.timeView = (TextView) view.findViewById(dralalio.launcher.R.id.time_text_view);
            this.iconView = (ImageView) view.findViewById(dralalio.launcher.R.id.icon_image_view);
            this.descriptionView = (TextView) view.findViewById(dralalio.launcher.R.id.description_text_view);
            this.dividerView = view.findViewById(dralalio.launcher.R.id.day_divider);
            // Removes any background from the icon view so only the bound drawable shows.
            this.iconView.setBackground((Drawable) null);
            // LambdaBase is given arity 2, matching the two arguments of Function2.
            final class LaunchWeatherApp extends LambdaBase implements Function2 {
                LaunchWeatherApp() {
                    super(2);
                }

                @Override
                public Object invoke(Object first, Object second) {
                    View clickedView = (View) first;
                    WeatherRepository repository = HourlyWeatherAdapter.this.source;
                    // A MAIN/LAUNCHER intent aimed at one fixed component starts that app as if
                    // from a home screen.
                    Intent intent = new Intent("android.intent.action.MAIN")
                            .addCategory("android.intent.category.LAUNCHER")
                            .setComponent(new ComponentName("uk.co.openweather", "uk.co.openweather.MainActivity"));
                    // Uses the repository's context rather than the view's context to start the
                    // activity.
                    Context launchContext = repository.getDependencies().context;
                    boolean launched = false;
                    DetailsJoinsKt.addLaunchFlags(intent);
                    intent.setSourceBounds(ErrorReporter.getSourceBounds(clickedView));
                    ActivityLauncher animations = ActivityLauncher.INSTANCE;
                    Bundle options = animations.createOptions(clickedView);
                    // When no options come from the clicked view, default options built from the
                    // launch context are used instead.
                    Bundle launchOptions = options == null ? animations.createDefaultOptions(launchContext) : options;
                    // Any exception from startActivity leaves launched false instead of
                    // propagating out of the long-click handler.
                    try {
                        launchContext.startActivity(intent, launchOptions);
                        launched = true;
                    } catch (Exception e) {
                        // launch failed; report that the long click was not handled
                    }
                    // The Boolean reports whether the activity was started.
                    return launched;
                }
            }
            Function2 launchWeatherApp = new LaunchWeatherApp();
            // The listener receives the adapter, this holder and the launch function, so a long
            // press runs the function above.
            view.setOnLongClickListener(new ItemLongClickListener(HourlyWeatherAdapter.this, this, launchWeatherApp));
        }

        @Override
        public void bind(Object o) {
            HourlyWeatherItem item = (HourlyWeatherItem) o;
            this.timeView.setText(item.time);
            this.iconView.setImageDrawable(item.icon);
            this.descriptionView.setText(item.description);
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden divider also takes no layout
            // space.
            this.dividerView.setVisibility(item.showDivider ? 0 : 8);
        }
    }
}
