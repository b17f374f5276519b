/*
 * Enqueues a one-time background job that runs the custom icon upload worker only while the device
 * has a network connection. The job is unique by name, so at most one upload waits at a time.
 */
package app.launcher

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dralalio.launcher.icon.CustomIconUploadWorker

/** Sends the queued custom icons to the backend through [CustomIconUploadWorker] once online. */
object IconUploader {
    private const val WORK_NAME = "custom_icon_upload"

    /** Queues the upload; with [replace], one already waiting is replaced rather than kept. */
    @JvmStatic
    fun upload(context: Context, replace: Boolean) {
        val request = OneTimeWorkRequest.Builder(CustomIconUploadWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves a request already queued under the name and drops this one; REPLACE cancels
        // the waiting one and queues this one.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request
        )
    }
}
