/*
 * Parses the JSON media type, with its UTF-8 charset, once as a static constant.
 */
package app.launcher

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Media types of the backend requests. */
object HttpUtils {
    @JvmField
    val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
}
