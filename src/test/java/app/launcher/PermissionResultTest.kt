/*
 * Checks that a permission answer delivered to a handler registered on StatusBarController resumes
 * the suspended request with the matching PermissionResult. It also checks that the handler then
 * removes itself.
 */
package app.launcher

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A permission answer reaches the request waiting on the activity events service, once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionResultTest {
    /**
     * async with UNDISPATCHED runs the body at once up to its suspension point. The handler is
     * therefore registered before handlers.single() reads it.
     */
    private fun answer(granted: Boolean): PermissionResult = runBlocking {
        val events = StatusBarController(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val request = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<PermissionResult> { cont ->
                events.addHandler(PermissionResultHandler(PermissionWaiter(events, cont)))
            }
        }
        val handler = events.handlers.single()
        // Another request code is left to other handlers.
        assertFalse(handler.onPermissionResult(activity, 1, "android.permission.READ_CALENDAR", true))
        // The matching request code is handled: true is returned, the handler is gone, and await
        // yields the resumed result.
        assertTrue(handler.onPermissionResult(activity, 5406, "android.permission.READ_CALENDAR", granted))
        assertTrue(events.handlers.isEmpty())
        request.await()
    }

    @Test
    fun answersResumeTheWaitingRequest() {
        // A granted answer must map to GRANTED.
        assertEquals(PermissionResult.GRANTED, answer(true))
        // No rationale to show: the user chose not to be asked again.
        assertEquals(PermissionResult.DENIED_FOREVER, answer(false))
    }
}
