package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pageLoadContinuation(cache: IconPackInfo?, records: RecordSource): List<InstalledAppRecord> {
    val cachedRecords = records.handler
    // Building the icon request may block, so it runs on the IO dispatcher and the caller resumes
    // with the list.
    val iconz = withContext(Dispatchers.IO) { IconLoader3(cachedRecords, cache).request }
    return iconz
}
