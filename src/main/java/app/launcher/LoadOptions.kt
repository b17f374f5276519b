package app.launcher

/** Options of an entries load, as bits. */
class LoadOptions(@JvmField val flags: Int)
