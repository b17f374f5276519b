/*
 * Hands the given item to the host's icon pack manager as a prompt request.
 */
package app.launcher

class ForwardEventWork(
    private val host: DetailsAdapter,
    private val item: LauncherItem) {

    suspend fun forward() {
        host.appComponent.iconPackManager.requestPrompt(item)
    }
}
