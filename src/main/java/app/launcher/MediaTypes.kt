/*
 * Parses "application/json" once into both the app's wrapper and OkHttp's own type; the !! throws
 * while the object initializes if the wrapper's parse returns null.
 */
package app.launcher

import okhttp3.MediaType.Companion.toMediaType

/**
 * The media type of the JSON bodies sent to the backend, for the app's request classes (JSON) and
 * for OkHttp's request bodies (default).
 */
object MediaTypes {
    @JvmField
    val JSON: MediaType = MediaType.Parser.parse("application/json")!!

    val default: okhttp3.MediaType = "application/json".toMediaType()
}
