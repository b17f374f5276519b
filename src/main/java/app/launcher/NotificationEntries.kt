package app.launcher

import android.app.Notification
import android.app.NotificationChannel
import android.app.Person
import launcher.NotificationItem

// Flags of a posted notification that the dots controller reads and logs with it.

/** The count a dot shows for the entry: none while it is hidden or its channel shows no badges, else its own number, at least 1. */
val NotificationItem.badgeCount: Int
    get() = if (isVisible) maxOf(notification.number, 1) else 0

/** A notification of an incoming or ongoing call. */
val NotificationItem.isCall: Boolean
    get() = category == Notification.CATEGORY_CALL

/** The notification names at least one person. */
val NotificationItem.hasPerson: Boolean
    get() = !extras.getParcelableArrayList(Notification.EXTRA_PEOPLE_LIST, Person::class.java).isNullOrEmpty()

/** A channel under a parent channel (a conversation or group of the app's channels). */
val ChannelSettings.isGroup: Boolean
    get() = parentChannelId != null

/** The channel the system gives the posts of an app that names none. */
val ChannelSettings.isSystem: Boolean
    get() = channelId == NotificationChannel.DEFAULT_CHANNEL_ID
