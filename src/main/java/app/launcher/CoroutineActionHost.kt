/*
 * On construction, launches a coroutine in the context that collects its notifier and passes each
 * snapshot to the subclass's onAction.
 */
package app.launcher

abstract class CoroutineActionHost(@JvmField val context: AppState) {

    init {
        CoroutineUtils.launch(context) {
            val notifier = this@CoroutineActionHost.context.notifier

            notifier.collect {
                onAction(it)
            }
        }
    }

    abstract fun onAction(change: ItemChangeNotifier.ChangeSnapshot)
}
