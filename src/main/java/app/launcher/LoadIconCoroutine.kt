/*
 * Loads the app's activity icon on the IO dispatcher, decodes it into previewIcon, then calls
 * updatePreview back on the caller's dispatcher.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadIconCoroutine(
  target:
    LookPreviewScreen, itemInfo: LauncherItem,
  appHandle: AppEntity
) {
  target.previewIcon =
    withContext(Dispatchers.IO) {
      // Requires an AppInfoItem, else the cast throws; when no activity is found, previewIcon
      // becomes null.
      target.setup.packageWatcher
        .findActivityInfo((itemInfo as AppInfoItem).appItem)
        ?.let {
          val appConfig = target.setup
          val iconPack = appConfig.iconManager.loadIconPack()
          // decodeBitmap also gets null when no icon was loaded
          AdaptiveIconManager.decodeBitmap(
            appConfig.iconManager.createIconLoader()
              .loadActivityIcon(
                it,
                appHandle,
                iconPack, null, false,
              )?.data
          )
        }
    }
  target.updatePreview()
}
