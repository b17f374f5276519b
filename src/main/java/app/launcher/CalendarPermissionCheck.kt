package app.launcher

import android.Manifest

class CalendarPermissionCheck(private val owner: StateListener, private val requester: ItemViewHolder) : Callback {
    override suspend fun writeLong() {
        // The dialog shows for any result other than GRANTED, not just an explicit denial.
        if (requester.activity.permissionRequester.request(Manifest.permission.READ_CALENDAR) != PermissionResult.GRANTED) {
            owner.outer.calendarDialog.show()
        }
    }
}
