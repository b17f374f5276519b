/*
 * List row that shows one notification as a card with a title, icons, text, a picture and a row of
 * action and reply chips. bind reads the ContentStateHolder from the notification model, refreshes
 * its cached colors and tinted icon when night mode changes, then sizes the ChipGroup to the
 * action records plus the reply options and rebinds every chip. Equality and diffing rest on the
 * NotificationItem: identity through isSameAs, content changes only through the smart action and
 * reply counts. Taps launch the notification's content and log the open unless the item is
 * read-only, and onItemChanged refreshes the row when cancelFrom returns false.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import launcher.NotificationItem;

public final class ChipListItem extends ListItem implements DragListener {
    /**
     * Held for callers; bind takes its content from model.stateHolder instead of from this field.
     */
    public final ContentStateHolder content;
    public final NotificationItem model;
    /**
     * When true, taps do nothing at all.
     */
    public final boolean readOnly;
    /**
     * Selects span size 3 instead of 0 and, when a reply job is present, keeps the first action
     * record off the chips.
     */
    public final boolean singleSelect;
    public final PageWindow stateHolder;

    public ChipListItem(LauncherReceiverSetup appComponents, NotificationItem notificationItem, ContentStateHolder contentStateHolder, PageWindow pageWindow, boolean readOnly, boolean singleSelect) {
        super(appComponents, 5, IdCounter.nextId());
        this.model = notificationItem;
        this.content = contentStateHolder;
        this.stateHolder = pageWindow;
        this.readOnly = readOnly;
        this.singleSelect = singleSelect;
        this.spanSize = singleSelect ? 3 : 0;
    }

    @Override
    public PageWindow getStateHolder() {
        return this.stateHolder;
    }

    @Override
    public boolean areItemsTheSame(ListItem listItem) {
        if (this == listItem) {
            return true;
        }
        if (!(listItem instanceof ChipListItem)) {
            return false;
        }
        return this.model.isSameAs(((ChipListItem) listItem).model);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChipListItem)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        return StringUtils2.areEqual(this.model, ((ChipListItem) object).model);
    }

    @Override
    public boolean areContentsTheSame(ListItem listItem) {
        if (!(listItem instanceof ChipListItem)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        ChipListItem chipListItem = (ChipListItem) listItem;
        if (!this.model.isSameAs(chipListItem.model)) {
            return false;
        }
        NotificationItem otherModel = chipListItem.model;
        return this.model.settings.smartActions.size() == otherModel.settings.smartActions.size()
                && this.model.settings.smartReplies.size() == otherModel.settings.smartReplies.size();
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + this.model.keyHash;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder itemHolder) {
        NotificationItem model = this.model;
        LauncherReceiverSetup appComponents = this.appComponents;
        HomeTileAdapter.NotificationViewHolder holder = (HomeTileAdapter.NotificationViewHolder) itemHolder;
        boolean singleSelect = this.singleSelect;
        // A null value in the model's state holder is a precondition failure, reported as
        // IllegalArgumentException.
        ContentStateHolder content = model.stateHolder.get();
        if (content == null) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        Context context = holder.appNameTextView.getContext();
        // isVisible caches the night mode the colors were last resolved for, so the block below
        // runs only when that flag differs from the current mode, such as after a day/night
        // switch.
        Boolean darkMode = content.isVisible;
        WallpaperThemeManager.NightModeChecker companion = WallpaperThemeManager.Companion;
        // Re-resolve colors and the tinted icon whenever the night mode changed
        if (!StringUtils2.areEqual(darkMode, companion.isNightMode(context))) {
            boolean nightMode = companion.isNightMode(context);
            content.isVisible = nightMode;
            // badgeCount stores the resolved foreground color, used for the icon tint and the
            // record chip text; textColor stores the record chip background.
            content.badgeCount = model.resolveColor(nightMode);
            content.textColor = nightMode
                    ? ColorStateList.valueOf(ColorResolver.resolve(model.context, R.color.background_secondary_dark))
                    : content.color;
            Drawable oldIcon = content.smallIcon;
            int textColor = content.badgeCount;
            Drawable tintedIcon;
            if (oldIcon == null) {
                tintedIcon = null;
            } else {
                // mutate() gives this drawable its own state so the tint doesn't reach other
                // drawables sharing it; the old tint list is cleared before the single-color tint
                // is applied.
                tintedIcon = ViewUtils.wrapDrawable(oldIcon.mutate());
                tintedIcon.setTintList(null);
                tintedIcon.setTint(textColor);
            }
            content.smallIcon = tintedIcon;
        }

        CharSequence title = content.title;
        CharSequence fallbackTitle = model.getContent().contentTitle;
        Drawable icon = content.smallIcon;
        // The state holder's title wins and the model's content title is the fallback; the header
        // is hidden when both are null or empty.
        boolean hasTitle = title != null && title.length() != 0;
        TextView titleView = ((ItemViewHolder2) holder).headerView;
        if (hasTitle || (fallbackTitle != null && fallbackTitle.length() != 0)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(hasTitle ? title : fallbackTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        model.bindContent(holder);

        ImageView smallImageView = holder.smallImageView;
        // The small icon appears only when there is no large icon, so at most one of the two icon
        // views is visible.
        if (content.largeIcon == null && icon != null) {
            smallImageView.setVisibility(View.VISIBLE);
            smallImageView.setImageDrawable(icon);
        } else {
            smallImageView.setVisibility(View.GONE);
        }
        Drawable image = content.largeIcon;
        Drawable bigImage = content.bigPicture;
        CharSequence subtext = content.text;
        boolean hasImage = image != null;
        boolean hasBigImage = bigImage != null;
        // content.text must be non-null here; an empty text hides the text view.
        boolean hasSubText = subtext.length() > 0;
        ImageView iconView = holder.iconView;
        if (hasImage) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(image);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // The badge view is always hidden on this row.
        holder.itemView.findViewById(R.id.badge_view).setVisibility(View.GONE);
        AppCompatTextView compatTextView = holder.contentTextView;
        if (hasSubText) {
            compatTextView.setVisibility(View.VISIBLE);
            androidx.core.text.PrecomputedTextCompat.Params params = compatTextView.getTextMetricsParamsCompat();
            // The text is computed off the main thread (the library's shared single-thread
            // executor, created lazily under its lock) and applied through the future, which keeps
            // layout measurement off the bind path.
            compatTextView.setTextFuture(androidx.core.text.PrecomputedTextCompat.getTextFuture(subtext, params, null));
        } else {
            compatTextView.setVisibility(View.GONE);
        }
        ImageView bigPictureView = holder.bigPictureView;
        if (hasBigImage) {
            bigPictureView.setVisibility(View.VISIBLE);
            bigPictureView.setImageDrawable(bigImage);
        } else {
            bigPictureView.setVisibility(View.GONE);
        }

        List<NotificationRecord> records = content.actions;
        LoadJob loadJob = content.loadJob;
        // With a reply job in single-select mode the first record is not shown as a chip
        int skipped;
        if (loadJob != null && singleSelect) {
            skipped = 1;
        } else {
            skipped = 0;
        }
        ChipGroup chipGroup = holder.chipGroup;
        // Example: 3 records, a reply job and singleSelect give skipped = 1 and recordCount = 2;
        // with 2 reply options chipCount is 4.
        int recordCount = records.size() - skipped;
        List<CharSequence> replyOptions;
        if (loadJob != null) {
            replyOptions = loadJob.replyOptions;
        } else {
            replyOptions = null;
        }
        // Without a reply job chipCount equals recordCount, so the reply branch in the loop below
        // is never reached and replyOptions is never read while null.
        int chipCount = (replyOptions != null ? replyOptions.size() : 0) + recordCount;
        Context chipContext = holder.appNameTextView.getContext();
        // Update chip count.
        int missing = chipCount - chipGroup.getChildCount();
        if (missing != 0) {
            if (missing > 0) {
                // Chips are reused between binds and only the shortfall is created, each with the
                // font manager's font set; requireNonNull throws if there is none.
                for (int i = 0; i < missing; i++) {
                    Chip chip = new Chip(chipContext, null);
                    AnalyticsManager.FontSet regular = appComponents.fontManager.getFontSet();
                    Objects.requireNonNull(regular);
                    chip.setTypeface(regular.select(true, true));
                    chipGroup.addView(chip);
                }
            } else {
                // Surplus chips are trimmed from the end: with 6 children and chipCount 4, missing
                // is -2 and the views at 4 and 5 are removed.
                chipGroup.removeViews(chipCount, -missing);
            }
        }

        int count = chipGroup.getChildCount();
        // Records first, then reply options.
        for (int i = 0; i < count; i++) {
            if (i < recordCount) {
                // Offsetting by skipped leaves out records.get(0) when it is skipped; the chip's
                // tag holds the record.
                NotificationRecord record = records.get(i + skipped);
                Chip chip = (Chip) ViewUtils.childAt(chipGroup, i);
                chip.setText(record.title);
                chip.setTag(record);
                chip.setChipIcon(record.icon);
                // Record chips have no stroke and take the colors cached by the night-mode block
                // above.
                chip.setChipStrokeWidth(0.0F);
                chip.setTextColor(content.badgeCount);
                chip.setChipBackgroundColor(content.textColor);
                chip.setOnClickListener(new ChipTapListener(model, record, content, appComponents));
            } else {
                ColorStateList chipBackground = ColorStateList.valueOf(ErrorLogger.resolveThemeInt(chipGroup.getContext(),
                        R.attr.backgroundColor, null, false, 6));
                float chipStroke = ErrorLogger.getDimension(model.context,
                        R.dimen.notification_reply_chip_stroke_width);
                // Reply options follow the records, so chip i shows option i - recordCount; these
                // chips use theme colors and the reply stroke width, and their listener receives
                // the load job.
                CharSequence option = replyOptions.get(i - recordCount);
                Chip chip = (Chip) ViewUtils.childAt(chipGroup, i);
                chip.setText(option);
                chip.setTag(option);
                chip.setChipIcon(null);
                chip.setChipStrokeWidth(chipStroke);
                chip.setTextColor(ErrorLogger.resolveThemeInt(chipGroup.getContext(),
                        R.attr.onBackgroundSecondaryColor, null, false, 6));
                chip.setChipBackgroundColor(chipBackground);
                chip.setOnClickListener(new ChipClickListener(chip, option, chipStroke, chipGroup, chipBackground,
                        appComponents, loadJob));
            }
        }
    }

    @Override
    public boolean onItemLongClick(HomeTileAdapter.TileViewHolder itemHolder, View view) {
        if (FeatureFlags.job) {
            boolean enabled = LauncherApplication.enabled;
        }
        return false;
    }

    /**
     * Launches the content on click and hands this item to the drag helper when it was launched.
     */
    @Override
    public void onItemClick(HomeTileAdapter.TileViewHolder itemHolder, View view) {
        // Read-only items ignore taps entirely, including the launch.
        if (this.readOnly) {
            return;
        }

        // Logging depends on launchContent reporting success; a failed launch does nothing
        // further.
        if (this.model.launchContent(this.appComponents, view)) {
            LauncherItemsViewModel home = this.appComponents.iconPackManager.getActivePrompt();
            if (home != null) {
                AppComponents appComponents = this.appComponents;
                // The open is logged (as an open from the item pop-up) only when the launch
                // reported success and the pop-up still shows.
                appComponents.analytics.logOpenItem(this.appComponents, home.getContainer(), this);
            }
        }
    }

    @Override
    public void onItemChanged(int pos, int total) {
        // Only a false result from cancelFrom (called with false) refreshes the row. The refresh
        // needs both an active prompt and its adapter, and it covers the single position pos.
        if (!this.model.cancelFrom(this.appComponents, false)) {
            LauncherItemsViewModel home = this.appComponents.iconPackManager.getActivePrompt();
            if (home != null) {
                RecyclerView.Adapter adapter = home.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(pos, 1, null);
                }
            }
        }
    }
}
