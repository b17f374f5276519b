/*
 * Resolves resources of the package named by packageName and streams an icon pack's categorized
 * icon list. iconRepositoryFlow parses the pack's XML, using resolveString for category titles and
 * resolveId for item drawables. Failures become 0 ids, null drawables or the unchanged string
 * instead of exceptions.
 */
package app.launcher

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.xmlpull.v1.XmlPullParser

open class ResourceResolver(
    val context: Context,
    val resources: Resources,
    val packageName: String
) {

    /**
     * Returns null for a missing id; any other failure is reported before returning null.
     */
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

    /**
     * The pack's icons as its res/xml/drawable lists them: each `<category title>` opens a
     * category holding the `<item drawable>` entries after it. The icons of each category come as
     * a [ResourceResult.ListResult] when the category ends, the categories last as a
     * [ResourceResult.SecondListResult]. A pack without that list gives no icons and no categories.
     */
    fun iconRepositoryFlow(): Flow<ResourceResult> = flow {
        val categories = ArrayList<IconEntry>()
        val xmlId = resources.getIdentifier("drawable", "xml", packageName)
        if (xmlId != 0) {
            val parser = resources.getXml(xmlId)
            var title: String? = null
            var icons = ArrayList<IconResource>()
            // Emits the collected icons only if there are any; an untitled group is emitted but
            // kept out of categories. A new list is then started, so an emitted list never grows.
            suspend fun endCategory() {
                if (icons.isNotEmpty()) {
                    emit(ResourceResult.ListResult(icons))
                    if (title != null) categories.add(IconEntry(title!!, icons))
                }
                icons = ArrayList()
            }
            try {
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    when (parser.name) {
                        "category" -> {
                            // Closes the previous group, so icons listed before the first category
                            // are emitted here, untitled.
                            endCategory()
                            title = parser.getAttributeValue(null, "title")?.let { resolveString(resources, it) }
                        }
                        "item" -> {
                            // Items without a drawable attribute are skipped, as are names that
                            // resolve to id 0.
                            val name = parser.getAttributeValue(null, "drawable") ?: continue
                            val id = resolveId(resources, name)
                            if (id != 0) icons.add(IconResource(id, name))
                        }
                    }
                }
                // Flushes the last category at the end of the document.
                endCategory()
            } finally {
                parser.close()
            }
        }
        // Always emitted last, with an empty list when the pack has no such XML.
        emit(ResourceResult.SecondListResult(categories))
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

/**
 * Plain text comes back unchanged; "@" references are read as numeric ids or split names, and any
 * failure returns the reference itself.
 */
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
