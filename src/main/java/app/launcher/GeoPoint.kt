package app.launcher

/** A place on the globe in degrees, as the weather location is stored and fetched. */
data class GeoPoint(val latitude: Float, val longitude: Float)
