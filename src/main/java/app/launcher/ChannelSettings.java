/*
 * Snapshots the channel and ranking state of one posted notification into final fields so that two
 * snapshots can be compared with equals and hashCode. Each ranking read except
 * matchesInterruptionFilter is guarded by a FeatureFlags switch. With the switch off, the field
 * takes a fixed fallback: true for canShowBadge, false for the other booleans, null for the
 * strings and userSentiment, an empty list for the smart lists, and an importance derived from the
 * legacy notification priority.
 */
package app.launcher;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;

public final class ChannelSettings {
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	public final boolean canShowBadge;
	public final String channelId;
	public final CharSequence name;
	public final String parentChannelId;
	public final boolean matchesInterruptionFilter;
	public final boolean suspended;
	public final List<Notification.Action> smartActions;
	public final List<CharSequence> smartReplies;
	public final Integer userSentiment;
	public final boolean userSetImportance;
	public final int importance;


	public ChannelSettings(final StatusBarNotification statusBarNotification, final NotificationListenerService.Ranking ranking) {
		super();
		this.canShowBadge = FeatureFlags.rankingEnabled ? ranking.canShowBadge() : true;
		this.suspended = FeatureFlags.suspendedEnabled ? ranking.isSuspended() : false;
		this.matchesInterruptionFilter = ranking.matchesInterruptionFilter();
		// channelId and name come from the ranking's channel only under rankingEnabled, while
		// parentChannelId has its own flag, so a parent id can be set while channelId is null.
		this.channelId = FeatureFlags.rankingEnabled ? ranking.getChannel().getId() : null;
		this.parentChannelId = FeatureFlags.parentChannelEnabled ? ranking.getChannel().getParentChannelId() : null;
		this.name = FeatureFlags.rankingEnabled ? ranking.getChannel().getName() : null;
		this.userSetImportance = FeatureFlags.importanceUserSetEnabled ? ranking.getChannel().hasUserSetImportance() : false;
		// userSentiment shares the suspendedEnabled switch; null here means the sentiment was not
		// read, and equals keeps that apart from any real value.
		this.userSentiment = FeatureFlags.suspendedEnabled ? Integer.valueOf(ranking.getUserSentiment()) : null;
		List smartReplies;
		// Both smart lists are read only under importanceUserSetEnabled, and a null from the
		// ranking is replaced by the empty list, so the size() calls in equals and hashCode never
		// see null.
		if (!FeatureFlags.importanceUserSetEnabled || (smartReplies = ranking.getSmartReplies()) == null) {
			smartReplies = EmptyList.INSTANCE;
		}
		this.smartReplies = smartReplies;
		List smartActions;
		if (!FeatureFlags.importanceUserSetEnabled || (smartActions = ranking.getSmartActions()) == null) {
			smartActions = EmptyList.INSTANCE;
		}
		this.smartActions = smartActions;
		int importance = 1;
		if (FeatureFlags.rankingEnabled) {
			importance = ranking.getImportance();
		}
		else {
			// Map the legacy notification priority onto an importance level.
			final int priority = statusBarNotification.getNotification().priority;
			// Worked values: priority -1 gives 2, 0 gives 3, and 1 or 2 gives 4; any other
			// priority, such as -2, keeps the starting value 1.
			if (priority == -1) {
				importance = 2;
			}
			else if (priority == 0) {
				importance = 3;
			}
			else if (priority == 1 || priority == 2) {
				importance = 4;
			}
		}
		this.importance = importance;
	}


	/**
	 * Compares the smart lists by size only, so two snapshots holding two different replies each
	 * still match; the remaining fields are compared one by one, with the nullable ones passed to
	 * StringUtils2.areEqual.
	 */
	@Override
	public boolean equals(final Object other) {
		boolean equals = true;
		if (this != other) {
			if (other instanceof ChannelSettings) {
				if (this.smartActions.size() != ((ChannelSettings)other).smartActions.size()) {
					return false;
				}
				if (this.smartReplies.size() != ((ChannelSettings)other).smartReplies.size()) {
					return false;
				}
				if (this.canShowBadge != ((ChannelSettings)other).canShowBadge) {
					return false;
				}
				if (this.suspended != ((ChannelSettings)other).suspended) {
					return false;
				}
				if (this.matchesInterruptionFilter != ((ChannelSettings)other).matchesInterruptionFilter) {
					return false;
				}
				if (!StringUtils2.areEqual(this.channelId, ((ChannelSettings)other).channelId)) {
					return false;
				}
				if (!StringUtils2.areEqual(this.parentChannelId, ((ChannelSettings)other).parentChannelId)) {
					return false;
				}
				if (!StringUtils2.areEqual(this.name, ((ChannelSettings)other).name)) {
					return false;
				}
				if (this.userSetImportance != ((ChannelSettings)other).userSetImportance) {
					return false;
				}
				if (!StringUtils2.areEqual(this.userSentiment, ((ChannelSettings)other).userSentiment)) {
					return false;
				}
				if (this.importance != ((ChannelSettings)other).importance) {
					return false;
				}
			}
			else {
				equals = false;
			}
		}
		return equals;
	}


	@Override
	public int hashCode() {
		// Folds the same fields as equals into a multiply-by-31 chain, with the lists again
		// counted by size only, so snapshots that compare equal also hash alike.
		int hashCode = BooleanHasher.hash(this.canShowBadge) * 31;
		hashCode = (BooleanHasher.hash(this.suspended) + hashCode) * 31;
		hashCode = (BooleanHasher.hash(this.matchesInterruptionFilter) + hashCode) * 31;
		hashCode = (hashCode + (this.channelId != null ? this.channelId.hashCode() : 0)) * 31;
		hashCode = (hashCode + (this.parentChannelId != null ? this.parentChannelId.hashCode() : 0)) * 31;
		hashCode = (hashCode + (this.name != null ? this.name.hashCode() : 0)) * 31;
		hashCode = (BooleanHasher.hash(this.userSetImportance) + hashCode) * 31;
		hashCode = (hashCode + (this.userSentiment != null ? this.userSentiment.intValue() : 0)) * 31;
		hashCode = (this.smartReplies.size() + hashCode) * 31;
		return (this.smartActions.size() + hashCode) * 31 + this.importance;
	}




	public static final class Companion {
		public Companion(final DefaultConstructorMarker marker) {
		}
	}
}
