/*
 * Builds display labels from underscore-separated names, capitalising with Char.titlecase.
 */
package app.launcher

/**
 * A file or resource name as a label: underscores become spaces, and the first letter (with
 * [everyWord], the first letter of each word) is upper case; "my_font" gives "My font", or
 * "My Font" with [everyWord].
 */
object TextFormatter {
    @JvmStatic
    fun format(name: String, everyWord: Boolean): CharSequence {
        // Empty parts survive the split: "a__b" gives ["a", "", "b"] and comes back as "A  b" with
        // two spaces, while an empty name gives "".
        val words = name.replace('_', ' ').trim().split(' ')
        return words.mapIndexed { i, word ->
            if (i == 0 || everyWord) word.replaceFirstChar { it.titlecase() } else word
        }.joinToString(" ")
    }
}
