/*
 * Binds a weather preview card to a view: it is invoked with an AnimationOwner and the card's root
 * view. It fills the clock and date from the repository's clock formatter and hides the weather
 * icon and temperature. It then launches a SlideshowLoop on the owner's host, which takes the
 * repository's sample forecasts and a themed context. When showExtras is set, it also fills the
 * location and unit setting rows and attaches click listeners that receive this binder; otherwise
 * both rows are removed from layout. It returns Unit.INSTANCE.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import java.util.List;

public final class WeatherCardBinder extends LambdaBase implements BinaryFunction {
  public final WeatherRepository owner;

  /**
   * Chooses whether the location and unit rows are filled or hidden.
   */
  public final boolean showExtras;

  public WeatherCardBinder(WeatherRepository owner, boolean showExtras) {
    super(2);
    this.owner = owner;
    this.showExtras = showExtras;
  }

  @Override
  public Object invoke(Object receiver, Object v) {
    // Both arguments arrive as Object, so a receiver that is not an AnimationOwner, or a second
    // argument that is not a View, throws ClassCastException.
    AnimationOwner animated = (AnimationOwner)receiver;
    View view = (View)v;
    View weatherEntryLocation = view.findViewById(R.id.location_button);
    View weatherEntryUnits = view.findViewById(R.id.use_metric_button);
    ViewGroup glanceView = (ViewGroup)view.findViewById(R.id.at_a_glance_view);
    ImageView i = (ImageView)glanceView.findViewById(R.id.weather_icon);
    TextView io = (TextView)glanceView.findViewById(R.id.weather_temperature);
    ClockFormatter clock = this.owner.getDependencies().getScope();
    TextView textView = (TextView)view.findViewById(R.id.clock);
    textView.setText(clock.currentText);
    AnalyticsManager.FontSet fs = this.owner.getDependencies().fontManager.getFontSet();
    textView.setTypeface(fs.select(true, false));
    TextView textView2 = (TextView)view.findViewById(R.id.date);
    textView2.setText(clock.formatDate());
    // In night mode the light weather style is applied, otherwise the dark one.
    ContextThemeWrapper themedContext = new ContextThemeWrapper(glanceView.getContext(),
            WallpaperThemeManager.Companion.isNightMode(glanceView.getContext()) ? R.style.weatherLight : R.style.weatherDark);
    List<CurrentSummary> forecasts = this.owner.getWeatherSampleData();
    // 4 is View.INVISIBLE, so the icon and temperature keep their space while hidden.
    i.setVisibility(4);
    io.setVisibility(4);
    SlideshowLoop weatherTask = new SlideshowLoop(forecasts, i, io, themedContext, null, this, animated, view, glanceView);
    CoroutineUtils.launch(animated.host, null, 0, weatherTask, 3, null);
    View button;
    ImageView iv;
    if (showExtras) {
      // weatherEntryLocation was itself found by this id, and View.findViewById matches the view
      // it is called on, so this returns the same row.
      button = weatherEntryLocation.findViewById(R.id.location_button);
      iv = (ImageView)button.findViewById(R.id.icon_image_view);
      iv.setImageDrawable(button.getContext().getDrawable(R.drawable.ic_location_on_24dp));
      TextView tv = (TextView)button.findViewById(R.id.header_text_view);
      tv.setText(button.getContext().getText(R.string.pref_weather_location));
      TextView descriptionTextView = (TextView)button.findViewById(R.id.content_text_view);
      WeatherRepository repository = this.owner;
      AppComponent settings = repository.getDependencies();
      Context context = settings.context;
      SharedPreferences preferences = settings.preferences;
      // A stored location name wins over a description of the location itself
      String descriptionText = null;
      String locationName = preferences.getString("dralalio.launcher.key.WEATHER_LOCATION_NAME", null);
      if (locationName != null) {
        descriptionText = locationName;
      } else {
        GeoPoint location = repository.getSavedLocation();
        if (location != null) {
          descriptionText = repository.formatCoordinates(location);
        }
      }
      // Example: with no stored name but a saved GeoPoint, the text comes from formatCoordinates;
      // with neither, the "none" summary is shown and the automatic prefix is never added.
      if (descriptionText != null) {
        // For a dynamic location, the automatic label and the name or coordinates are joined
        // through the concatenation_dot format.
        if (settings.preferences.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)) {
          descriptionText = context.getString(R.string.concatenation_dot, context.getText(R.string.weather_location_automatic), descriptionText);
        }
      } else {
        descriptionText = context.getString(R.string.pref_weather_location_summary_none);
      }
      descriptionTextView.setText(descriptionText);
      button.setOnClickListener(new LocationClickListener(this));
      button = weatherEntryUnits.findViewById(R.id.use_metric_button);
      iv = (ImageView)button.findViewById(R.id.icon_image_view);
      iv.setImageDrawable(button.getContext().getDrawable(R.drawable.ic_straighten_24dp));
      tv = (TextView)button.findViewById(R.id.header_text_view);
      tv.setText(button.getContext().getText(R.string.pref_weather_units));
      descriptionTextView = (TextView)button.findViewById(R.id.content_text_view);
      // The unit label reflects the repository's setting at bind time.
      descriptionTextView.setText(button.getContext().getText(this.owner.usesMetricUnits() ? R.string.weather_unit_metric : R.string.weather_unit_imperial));
      button.setOnClickListener(new UnitsClickListener(this, animated));
    } else {
      // 8 is View.GONE, so the hidden rows take no space.
      weatherEntryLocation.setVisibility(8);
      weatherEntryUnits.setVisibility(8);
    }
    return Unit.INSTANCE;
  }
}
