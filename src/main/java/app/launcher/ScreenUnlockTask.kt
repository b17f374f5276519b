/*
 * Writes a null JWT and flags 16 through the purchase DAO on the IO dispatcher, then calls
 * refreshPurchases(true) once that write completes.
 */
package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScreenUnlockTask(private val host: ProPurchaseManager) {
    suspend fun run() {
        withContext(Dispatchers.IO) { host.purchaseDao.updateJwtAndFlags(null, 16) }
        host.purchaseManager.refreshPurchases(true)
    }
}
