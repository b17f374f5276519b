/*
 * Makes one pass over the label and appends the characters it keeps to a builder sized to the
 * input.
 */
package app.launcher

/**
 * A label as it is stored and keyed: control and format characters (zero-width marks, direction
 * marks, line breaks) dropped, runs of white space made one space, both ends trimmed.
 */
fun clean_UNSAFE(label: String): String {
    val out = StringBuilder(label.length)
    for (c in label) {
        when {
            // A space is only added after a non-space, so leading white space is dropped and "a
            // \t\n b" becomes "a b"; trim then removes the one trailing space that can remain.
            c.isWhitespace() -> if (out.isNotEmpty() && out.last() != ' ') out.append(' ')
            Character.getType(c) == Character.CONTROL.toInt() || Character.getType(c) == Character.FORMAT.toInt() -> {}
            else -> out.append(c)
        }
    }
    return out.toString().trim()
}
