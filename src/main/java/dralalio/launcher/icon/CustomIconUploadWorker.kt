package dralalio.launcher.icon

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.launcher.MediaTypes
import dralalio.launcher.backend.model.common.CustomIconInfo
import dralalio.launcher.core.LauncherApplication
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Background job that sends all pending custom icon records to a remote endpoint as a single JSON
 * list, then acts on the pending rows depending on the HTTP outcome.
 */
class CustomIconUploadWorker(
  context: Context,
  parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {
  private val appContainer = LauncherApplication.from(context)

  override suspend fun doWork(): Result {
    return withContext(Dispatchers.IO) {
      val prefs = appContainer.prefs
      // A missing key counts as no permission, so the job ends with failure before it reads the
      // database or makes a network call.
      val analyticsPermission = prefs.getBoolean("dralalio.launcher.key.ANALYTICS", false)
      if (!analyticsPermission) {
        return@withContext Result.failure()
      }

      val eventQueue = appContainer.database.playerDao()
      val icons = eventQueue.getPending()

      // An empty pending list succeeds immediately, with no request sent.
      if (icons.isEmpty()) {
        return@withContext Result.success()
      }

      val itemNotifier = appContainer.appInfos

      // Icons whose app is no longer known are skipped
      val requestData = icons
        .mapNotNull {
          val itemInfo = itemNotifier.findAppInfo(it.id, false)
          if (itemInfo != null) {
            // A null name is sent as an empty string, so every record carries all five fields.
            CustomIconInfo(
              itemInfo.appItem.packageName,
              itemInfo.typeName,
              it.iconUrl,
              it.name ?: "",
              it.path
            )
          } else {
            null
          }
        }

      val jsonData = appContainer.json.encodeToString(
        ListSerializer(CustomIconInfo.serializer()),
        requestData
      )
      val body = jsonData.toRequestBody(MediaTypes.default)
      // The URL comes from the launcher.customicons.url system property and falls back to the
      // fixed default when the property is unset.
      val request = Request.Builder()
        .url(System.getProperty("launcher.customicons.url", "https://service.example/api/custom-icons"))
        .post(body)
        .build()
      // Only an IOException from execute leads to retry, so WorkManager reschedules the job; any
      // other exception propagates.
      val response = try {
        appContainer.client.newCall(request).execute()
      } catch (e: IOException) {
        return@withContext Result.retry()
      }
      if (response.isSuccessful) {
        // This loop runs over the full pending list, so it also covers entries left out of the
        // request because their app was not found.
        icons.forEach {
          eventQueue.notifyFailure(it.id, it.path)
        }
        return@withContext Result.success()
      } else {
        // A non-2xx response ends with failure rather than retry.
        return@withContext Result.failure()
      }
    }
  }
}
