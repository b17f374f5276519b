package app.launcher;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EntityBatch {
    public static final ConstructorMarker Companion = new ConstructorMarker(null);
    public float minRating;
    public float minWeight;
    public final boolean showMostUsedApps;
    public final AppState appState;
    public long lastUsedTime;
    public final UsageStatsSource usageStats;

    public EntityBatch(AppState appState) {
        this.appState = appState;
        // Defaults to true when the preference has never been set.
        this.showMostUsedApps = appState.prefs.getBoolean("dralalio.launcher.key.SHOW_MOST_USED_APPS", true);
        this.usageStats = new UsageStatsSource();
    }

    public final boolean shouldShow(EntityBatchItem entityBatchItem) {
        // Shown only with the preference on, weight at least minWeight, position 3 or more, and an
        // eligible item (an app neither disabled nor hidden for being missing, flags
        // 0x100/0x200), as the item pop-up reads it too.
        return showMostUsedApps && entityBatchItem.weight >= minWeight && entityBatchItem.position >= 3.0F && entityBatchItem.appInfo.isEligible();
    }

    public final class EntityBatchItem {
        public final LauncherItem appInfo;
        public int scaledWeight;
        public int position;
        public float weight;
        public long timestamp;

        public EntityBatchItem(LauncherItem appInfo) {
            this.appInfo = appInfo;
        }

        public final void updateWeight() {
            // weights below 1 count as zero; others are scaled by 128 and capped at 65534
            if (this.weight < 1f) {
                this.scaledWeight = 0;
            } else {
                // The cast truncates. For example, weight 2.5 gives 320, and weight 600 gives
                // 76800, capped to 65534.
                this.scaledWeight = Math.min((int) (weight * 128f), 65534);
            }

            // Each call writes the result into the app's rank.
            this.appInfo.rank.set(this.scaledWeight);
        }
    }

    public static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker marker) {
        }
    }

    public static final class RecentAppGroup {
        public final List<LauncherItem> apps;
        public final int count;

        public RecentAppGroup(List<? extends LauncherItem> apps, int count) {
            // Unchecked cast; the caller's list reference is stored as given.
            this.apps = (List<LauncherItem>) apps;
            this.count = count;
        }
    }
}
