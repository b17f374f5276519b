package app.launcher

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's preferences (the default preferences file of the package); run off the main thread at start-up. */
fun PrefsLoader(context: Context): SharedPreferences =
    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
