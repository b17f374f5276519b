package app.launcher

/** Header lines as read: names and values alternate, a name at each even index. */
class HeaderFields(val namesAndValues: Array<String>, @Suppress("UNUSED_PARAMETER") marker: Any?)
