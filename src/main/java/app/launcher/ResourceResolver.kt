package app.launcher

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

open class ResourceResolver(
    val context: Context,
    val resources: Resources,
    val packageName: String
) {

    fun getDrawable(id: Int): Drawable? {
        return try {
            resources.getDrawable(id, null)
        } catch (_: Resources.NotFoundException) {
            null
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
    }

    sealed class ResourceResult {
        class ListResult(val items: List<IconResource>) : ResourceResult()
        class SecondListResult(val items: MutableList<IconEntry>) : ResourceResult()
    }
}

fun ResourceResolver.resolveId(resources: Resources, reference: String?): Int {
    if (reference == null) return 0
    return try {
        check(reference.startsWith("@"))
        val id = reference.substring(1)

        try {
            id.toInt()
        } catch (e: NumberFormatException) {
            val parts = id.split(*charArrayOf()).dropLastWhile { it.isEmpty() }
            check(parts.size >= 2)
            resources.getIdentifier(parts[1], parts[0], packageName)
        }
    } catch (e: IllegalStateException) {
        // Not an "@" reference: look it up as a drawable name
        resources.getIdentifier(reference, "drawable", packageName)
    }
}

fun ResourceResolver.resolveString(resources: Resources, reference: String): String {
    val referenceString = reference
    return try {
        if (!referenceString.startsWith("@")) return reference
        val id = referenceString.substring(1)
        try {
            resources.getString(id.toInt())
        } catch (e: NumberFormatException) {
            val parts = id.split(*charArrayOf()).dropLastWhile { it.isEmpty() }
            require(parts.size >= 2)
            resources.getString(resources.getIdentifier(parts[1], parts[0], packageName))
        } catch (e: Resources.NotFoundException) {
            val parts = id.split(*charArrayOf()).dropLastWhile { it.isEmpty() }
            require(parts.size >= 2)
            resources.getString(resources.getIdentifier(parts[1], parts[0], packageName))
        }
    } catch (e: Exception) {
        referenceString
    }
}
