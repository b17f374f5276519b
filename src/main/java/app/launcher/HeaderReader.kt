package app.launcher

import java.io.EOFException
import okio.BufferedSource as HeaderSource

/**
 * Reads "name: value" lines from a source until an empty line, with a limit on the total
 * number of characters read.
 */
class HeaderReader(val source: HeaderSource) {
    /**
     * Budget of 262144 characters shared by every line this reader reads; it shrinks with each
     * line and is never reset.
     */
    var byteCountRemaining: Long = 256L * 1024

    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.readUtf8LineStrict(byteCountRemaining)
        // Only the characters returned are counted, so a line ending is not charged against the
        // budget.
        byteCountRemaining -= line.length
        return line
    }

    /**
     * Reads lines up to the first empty one and returns their names and values, one after the other.
     */
    @Throws(EOFException::class)
    fun readHeaders(): HeaderFields {
        // Names and values alternate in this list: index 2n is a name and 2n+1 its value.
        val arrayMap = ArrayList<String>(20)

        while (true) {
            val line: String = readLine()

            if (line.isEmpty()) {
                // End of headers
                return HeaderFields(arrayMap.toTypedArray(), null)
            }

            // A colon at the very start does not split the line
            val headerIndex = line.indexOf(':', startIndex = 1)
            if (headerIndex != -1) {
                val key = line.substring(0, headerIndex)
                val value = line.substring(headerIndex + 1)
                arrayMap.add(key)
                arrayMap.add(value.trim())
            } else {
                // Safe to index: an empty line already returned above.
                when (line[0]) {
                    ':' -> {
                        val key = ""
                        val value = line.substring(1)
                        arrayMap.add(key)
                        arrayMap.add(value.trim())
                    }

                    else -> {
                        // No separator: the whole line is a value with an empty name
                        val key = ""
                        arrayMap.add(key)
                        arrayMap.add(line.trim())
                    }
                }
            }
        }
    }
}
