package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A preference that binds its icon, title, summary and badge to a holder.
 */
public class ClickablePreference extends Preference {
    /**
     * Callback that checks a preference against its holder.
     */
    public interface ConditionChecker {
        boolean matches(ClickablePreference preference, SettingsAdapter.PreferenceHolder holder);
    }

    /**
     * Binds this preference to the given holder: the adapter calls onBindView, which runs
     * bindView and then onBind, the names the subclasses override.
     */
    public void onBindView(SettingsAdapter.PreferenceHolder holder) {
        bindView(holder);
    }

    public void bindView(SettingsAdapter.PreferenceHolder holder) {
        onBind(holder);
    }

    public void onBind(SettingsAdapter.PreferenceHolder holder) {
        // Binding reads showFrame and centerContent from the screen, so it must be attached.
        if (screen == null) {
            throw new IllegalStateException("Trying to bind view for a preference not attached to a screen!");
        }

        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // When not enabled, the row collapses to zero height and is hidden. The early return
        // leaves its other views as an earlier bind left them.
        layoutParams.height = this.enabled ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (!this.enabled) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else if (enabled2 != holder.itemView.isEnabled()) {
            holder.setEnabledRecursive(holder.itemView, enabled2);
        }

        boolean hasIcon = false;

        if (holder.iconImage != null) {
            // -1 means unset; a resource id wins over a drawable.
            if (iconResId != -1) {
                // an icon resource is set
                holder.iconImage.setImageResource(iconResId);
                hasIcon = true;
            } else if (icon == null) {
                // no icon to show
                holder.iconImage.setImageDrawable(null);
            } else {
                holder.iconImage.setImageDrawable(icon);
                hasIcon = true;
            }
        }

        // the icon frame is hidden only when there is no icon and showFrame is set
        final boolean retention = screen.showFrame && !hasIcon;
        holder.iconFrame.setVisibility(retention ? View.GONE : View.VISIBLE);

        if (holder.iconFrame instanceof LinearLayout) {
            // Gravity matters only while the frame is shown.
            if (holder.iconFrame.getVisibility() == View.VISIBLE) {
                ((LinearLayout) holder.iconFrame).setGravity(screen.centerContent ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }

        // fill the title with the resource if available
        final TextView title = holder.title;
        if (titleResId != -1) {
            title.setText(titleResId);
        } else {
            title.setText(this.title);
        }
        title.setMaxLines(DefaultLimits.titleMaxLines);

        final TextView summary = holder.summary;
        if (summary != null) {
            // A null summary clears the text and hides the view.
            final CharSequence angono = getSummary(summary.getContext());
            final boolean vis = angono != null;
            summary.setText(vis ? angono : null);
            summary.setMaxLines(DefaultLimits.summaryMaxLines);
            summary.setVisibility(vis ? View.VISIBLE : View.GONE);
        }

        final TextView badge = holder.badge;
        if (badge != null) {
            // fill the badge with the resource if available
            boolean vis;
            // A badge resource wins over the label; with neither, the badge is hidden.
            if (stateId != -1) {
                badge.setText(stateId);
                vis = true;
            } else {
                if (this.label == null || this.label.length() == 0) {
                    badge.setText(null);
                    vis = false;
                } else {
                    final CharSequence badgeText = this.label;
                    badge.setText(badgeText);
                    vis = true;
                }
            }
            badge.setVisibility(vis ? View.VISIBLE : View.GONE);
        }

        final ViewGroup widgetFrame = holder.widgetFrame;
        if (widgetFrame != null) {
            final boolean vis;
            // hide the frame when it is empty or for a SeekBarPreference
            vis = widgetFrame.getChildCount() <= 0 || this instanceof SeekBarPreference;
            widgetFrame.setVisibility(vis ? View.GONE : View.VISIBLE);
        }

        // A recycled holder may have been hidden by an earlier bind of a disabled preference.
        holder.itemView.setVisibility(View.VISIBLE);

        // replay a centered ripple on the item when requested
        final View itemView = holder.itemView;
        // getAndSet makes each request replay the ripple once, however many binds follow.
        if (this.bindPending.getAndSet(false)) {
            final Runnable runnable;
            // The same runnable runs at 300 and 600 ms, so the press flashes twice from the
            // centre; a 200x100 view gets its hotspot at (100, 50).
            itemView.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {
                    final Drawable background = itemView.getBackground();
                    background.setHotspot(itemView.getWidth() / 2f, itemView.getHeight() / 2f);

                    itemView.setPressed(true);
                    itemView.setPressed(false);
                }
            }, 300);
            itemView.postDelayed(runnable, 600);
        }
    }

    /**
     * Returns a layout resource for the widget, or -1 for none.
     */
    public int getWidgetLayoutResId() {
        return getWidgetLayout();
    }

    public int getWidgetLayout() {
        return -1;
    }

    /** Reads the stored value once the preference is attached; nothing by default. */
    public void loadValue() {
    }

    /** A tap on the row; nothing by default. */
    public void onClick(SettingsAdapter.PreferenceHolder holder) {
    }

    /**
     * A tap on the row while it is enabled: the preference's own onClick, then the checker; a
     * checker returning true rebinds the row.
     */
    public void performClick(SettingsAdapter.PreferenceHolder holder) {
        if (!enabled2) return;
        onClick(holder);
        if (checker != null && checker.matches(this, holder)) {
            notifyChanged();
        }
    }

    public final void refresh() {
        notifyChanged();
    }

    public final SharedPreferences getPrefs() {
        return sharedPreferences;
    }

    public final PreferenceScreen getAttachedHost() {
        return screen;
    }

    /**
     * Called when the preference is attached; does nothing by default.
     */
    public void onAttached() {

    }

    public void onDetached(SettingsAdapter.PreferenceHolder holder) {

    }

    /**
     * Set to true to request a highlight on the next bind.
     */
    public AtomicBoolean bindPending = new AtomicBoolean(false);

    public boolean enabled2 = true;

    public ConditionChecker checker;

    /**
     * The parent screen to this preference
     */
    public PreferenceScreen screen;

    public SharedPreferences sharedPreferences;

    public int layoutResId2;

    /**
     * Notify the screen's {@link RecyclerView.Adapter} that this preference changed
     */
    public final void notifyChanged() {
        if (screen != null) {
            // layoutResId2 is used as this preference's adapter position.
            final int position = layoutResId2;
            final RecyclerView.Adapter adapter;
            if ((adapter = screen.adapter) != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the summary text, preferring the disabled-state text while disabled
     */
    public CharSequence getSummary(Context context) {
        // When enabled2 is false, the disabled text (footer) is tried first; without it the normal
        // summary is used, its resource before its text.
        if (!enabled2 && footer != null) {
            return footer;
        }

        if (summaryResId != -1) {
            return context.getResources().getText(summaryResId);
        } else {
            return summary;
        }
    }

    /**
     * Mutable statics shared by every instance; changing them affects all later binds.
     */
    public static final class DefaultLimits {
        public static int titleMaxLines = 1;
        public static int summaryMaxLines = 3;
    }

    public ClickablePreference(String key) {
        super(key);
    }
}
