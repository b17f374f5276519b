/*
 * Derives pixel sizes for the launcher's layout from display metrics, theme attributes, dimension
 * resources and the latest window insets. Each inset getter reads windowInsets and gives 0 while
 * it is null. The derived heights and offsets build on those getters, so they change once insets
 * are set. The clamp helpers keep positions and paddings inside the space the insets leave. The
 * padding ratio is written to the shared preferences passed in.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.view.WindowInsets;

import androidx.core.math.MathUtils;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class InsetsLayoutMetrics {
    public static final CompanionHelper Companion = new CompanionHelper();
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Starts empty and is only created here; callers add listeners to it.
     */
    public final List<PaddingListener> listeners;

    /**
     * Pixels per dp, used to turn the fixed dp limits below into pixels.
     */
    public final float density;
    public final float scaledDensity;
    public int screenHeight;
    public int topPadding;
    public int topInsetOffset;
    public int favoritesTopPadding;
    public int gestureTopPadding;
    public int customPadding;
    /**
     * Null until a caller stores the window's insets; every inset getter reads it.
     */
    public WindowInsets windowInsets;
    /** The least top padding a user may move the home list to (the resize dialog's padding handle). */
    public final int minPaddingOffset;

    public InsetsLayoutMetrics(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        listeners = new ArrayList<>();
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        context.getResources().getDimensionPixelSize(R.dimen.toolbar_box_margin_vertical);
        // The display's height until the window tells its own.
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.minPaddingOffset = context.getResources().getDimensionPixelSize(R.dimen.favorites_custom_top_padding_min);
    }

    public int getBottomInset() {
        final WindowInsets insets = windowInsets;
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    public int getGestureBottomInset() {
        // Gesture insets count only when the feature flag is on and insets are known; otherwise
        // the gesture inset is 0.
        if (FeatureFlags.gestureInsetsEnabled) {
            final WindowInsets insets = windowInsets;
            if (insets != null) {
                final Insets systemGestureInsets = insets.getSystemGestureInsets();
                if (systemGestureInsets != null) return systemGestureInsets.bottom;
            }
        }
        return 0;
    }

    public int getTopInset() {
        final WindowInsets insets = windowInsets;
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    public int getUsableHeight() {
        // Screen height minus the system window insets at top and bottom; for example 2000 - 50 -
        // 100 = 1850.
        return screenHeight - getTopInset() - getBottomInset();
    }

    public int getSheetHeight() {
        // The space left below the top offset, held between 80 dp and 500 dp; at density 2 that is
        // 160 to 1000 pixels.
        return MathUtils.clamp(getUsableHeight() - topInsetOffset, (int) (density * 80),
                (int) (density * 500));
    }

    public int getActionBarSize() {
        // Reads the theme's action bar size, giving 0 if the theme lacks it; the array is recycled
        // right after the read.
        final TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        final int size = (int) array.getDimension(0, 0.0f);
        array.recycle();
        return size;
    }

    public int getToolbarHeight() {
        return getActionBarSize() + (int) context.getResources().getDimension(R.dimen.toolbar_padding_size);
    }

    /**
     * Centres a block of the given height on the position, then keeps it below the top limit and
     * above the bottom margin of 8 dp over the bottom inset.
     */
    public int clampOffset(int position, int height) {
        final int minY = getTopInset() + topInsetOffset;
        final int y = position;
        final int maxPos = screenHeight - getBottomInset() - (int) (density * 8f);
        final int gestureTop = getTopInset() + gestureTopPadding;
        int newPos = position - (int) (height / 2.0f);
        // The top limit is the larger of minY and gestureTop; for example top inset 50, offset 20
        // and gesture padding 30 give a limit of 80.
        if (newPos < (gestureTop < minY ? minY : gestureTop)) {
            // With that limit of 80, a position of 100 and height 100 yields 50, which moves up to
            // 80; a position of 60 gives 60, which is then raised to minY, 70.
            final int targetTop = (gestureTop < minY ? minY : gestureTop) <= position ? (gestureTop < minY ? minY : gestureTop) : y;
            if (targetTop < minY) {
                newPos = minY;
            } else {
                newPos = targetTop;
            }
        }
        if (newPos + height > maxPos) {
            // Pulls the block up to end at maxPos, but never above minY, so a block taller than
            // the space still starts at minY.
            newPos = maxPos - height;
            if (newPos < minY) newPos = minY;
        }
        return newPos;
    }

    public int getFavoritesTopPadding() {
        // The gesture top padding, held between the favorites minimum and maximum dimensions.
        return MathUtils.clamp(gestureTopPadding,
                context.getResources().getDimensionPixelSize(R.dimen.favorites_top_padding_min),
                context.getResources().getDimensionPixelSize(R.dimen.favorites_top_padding_max));
    }

    public int clampCustomPadding(int paddingTop) {
        final int maxPadding = Math.min(context.getResources().getDimensionPixelSize(R.dimen.favorites_custom_top_padding_max),
                screenHeight - Math.max(getBottomInset(), getGestureBottomInset()) - getTopInset());
        // Capping the minimum at the maximum keeps the clamp range from inverting on short
        // screens.
        final int minPadding = Math.min(context.getResources().getDimensionPixelSize(R.dimen.favorites_custom_top_padding_min), maxPadding);
        return MathUtils.clamp(paddingTop, minPadding, maxPadding);
    }

    /**
     * Returns one virtual cell height for heights up to one cell, otherwise at least two cells.
     */
    public int clampCellHeight(int cellHeight) {
        int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_virtual_cell_height);
        if (cellHeight > maxHeight) {
            // With a 100 px cell, 80 gives 100, 150 gives 200 and 250 stays 250.
            maxHeight *= 2;
            maxHeight = cellHeight < maxHeight ? maxHeight : cellHeight;
        }
        return maxHeight;
    }

    public void savePaddingPercentage() {
        // Stored as a fraction of the favorites top padding; for example 60 px over 120 px saves
        // 0.5.
        final float pct = (float) topPadding / getFavoritesTopPadding();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("dralalio.launcher.key.FAVORITES_TOP_PADDING_PERCENTAGE", pct);
        editor.apply();
    }

    public static final class CompanionHelper {
        private CompanionHelper() {
        }
    }

    public interface PaddingListener {
        void onPaddingChanged(InsetsLayoutMetrics metrics);
    }

    /** A length in pixels as density-independent pixels. */
    public float fromPixels(int px) {
        return px / density;
    }

    /** The unit of the Widget table's height column, in dp: one dp (WidgetItem reads the column as dp). */
    public float getRowHeight() {
        return 1f;
    }

    /** The space kept below the top inset beyond it (topInsetOffset), as the onboarding guides read it. */
    public int getExtraTop() {
        return topInsetOffset;
    }
}
