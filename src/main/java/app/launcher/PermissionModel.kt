/*
 * Wraps one permission and its requester. isGranted and status ask the requester afresh on every
 * call, request suspends until an answer arrives and records it, and isDenied compares the
 * recorded answer by ordinal.
 */
package app.launcher

/**
 * A runtime permission as the dialogs read it: whether it is granted now, how its last request
 * through this model was answered, and the dialog that asks for it (PermissionRequestAction).
 */
class PermissionModel(@JvmField val requester: PermissionRequester, @JvmField val permission: String) {

    /**
     * Holds only the granted flag, captured when the Status is made.
     */
    class Status(@JvmField val granted: Boolean)

    /** The answer to the last request made through this model, null before any. */
    @Volatile
    var lastResult: PermissionResult? = null

    /**
     * Returns a new snapshot on each call; it does not follow later changes to the grant.
     */
    fun status(): Status = Status(isGranted)

    val isGranted: Boolean
        get() = requester.hasPermission(permission)

    /** Whether the last request was answered with the result of this ordinal (2: denied for good). */
    fun isDenied(resultOrdinal: Long): Boolean = lastResult?.ordinal?.toLong() == resultOrdinal

    /**
     * The answer is stored only after the requester returns, so a request that throws or is
     * cancelled leaves lastResult as it was. Example: after DENIED_ONCE, isDenied(1) is true and
     * isDenied(2) is false; before any request, both are false.
     */
    suspend fun request(): PermissionResult = requester.requestPermission(permission).also { lastResult = it }

    /** The dialog asking for [permission], with [messageRes] as its explanation and a grant button. */
    fun requestPermission(messageRes: Int, permission: String): AlertDialogModel.Builder.() -> kotlin.Unit = {
        PermissionRequestAction(requester, messageRes, permission).invoke(this)
    }
}
