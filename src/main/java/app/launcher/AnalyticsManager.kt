/*
 * Manages the launcher's font choice. It keeps the chosen font type and custom font file name in
 * SharedPreferences, builds a FontSet of typefaces from them, and maps each text style to one of
 * those typefaces. Construction moves an older custom font file into the fonts directory, loads
 * the set and registers for activity results. The font dialog lists the built-in types and the
 * installed files. A file picked in the system picker comes back through onActivityResult, which
 * installs it, evicts older files, saves it and restarts. A restart either ends the process and
 * reopens home through an alarm, or reloads the set and asks the home activity to recreate.
 */
package app.launcher

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Typeface
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.util.SwitchCaseException
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The config scope runs the coroutines that send home events, statusBarController both delivers
 * those events and forwards activity results here, and configStore's flags gate every custom font
 * path.
 */
class AnalyticsManager(
    private val config: AppConfig,
    private val context: Context,
    private val prefs: SharedPreferences,
    internal val configStore: ConfigStore,
    private val statusBarController: StatusBarController
) : StatusBarController.ActivityResultHandler {
    /**
     * The preference keys below are literal strings, and the stored data depends on them, so
     * renaming one loses what is already saved.
     */
    companion object {
        /**
         * Preference key of the [Int] font type option in [prefs].
         */
        private const val FONT_TYPE_KEY = "dralalio.launcher.key.FONT_TYPE"

        /**
         * These integers are persisted under FONT_TYPE_KEY. Changing a value reinterprets what
         * existing installs have stored.
         */
        private const val FONT_TYPE_VALUE_SYSTEM = 0
        private const val FONT_TYPE_VALUE_CUSTOM = 1
        private const val FONT_TYPE_VALUE_DEFAULT = 2
        private const val FONT_TYPE_VALUE_NIAGARA = 3

        /**
         * Identifies the file picker request started by AddFontAction, so onActivityResult can
         * tell its result apart from others.
         */
        private const val CODE_SELECT_FONT_FILE = 5404
    }

    /**
     * Set by loadFontSet during init and again on a non-restart font change. loadFontSet always
     * falls back to a built-in set, so after construction the value is non-null, and the !! reads
     * rely on that.
     */
    @JvmField
    var fontSet: FontSet? = null

    /** The font set, as the Java rows read it. */
    fun getFontSet(): FontSet? = fontSet

    /**
     * The order matters here: the migration has to finish its preference edits before loadFontSet
     * reads the font type and file name.
     */
    init {
        // The old key's presence marks data from the earlier single-file layout. The key is
        // removed at the end whether or not the copy worked, so this block runs at most once.
        if (prefs.contains("dralalio.launcher.key.CUSTOM_FONT_NAME")) {
            // Migration code for the old app versions.
            val oldFile = File(context.filesDir, "launcher_font.ttf")
            // Example: a stored name of "Roboto" gives "Roboto.ttf". A missing value gives
            // "customFont.ttf".
            val fontName = buildString {
                append(prefs.getString("dralalio.launcher.key.CUSTOM_FONT_NAME", null) ?: "customFont")
                append(".ttf")
            }
            val newFile = File(fontsDir(), fontName)
            try {
                if (oldFile.exists()) {
                    // With overwrite = false the copy throws if the target already exists. The
                    // exception is only logged, so the old file stays and the type is not
                    // switched.
                    oldFile.copyTo(newFile, overwrite = false)
                    oldFile.delete()
                    prefs.edit {
                        putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", fontName)
                        setFontType(FONT_TYPE_VALUE_CUSTOM)
                    }
                }
            } catch (exception: Exception) {
                ExceptionLogger.logException(exception)
            }
            prefs.edit {
                remove("dralalio.launcher.key.CUSTOM_FONT_NAME")
            }
        }
        // The listener is registered only after the font set exists, so a forwarded result never
        // finds fontSet null.
        loadFontSet()
        statusBarController.addListener(this)
    }

    /**
     * This is a fresh File on each call. Callers that write to it call mkdir first.
     */
    fun fontsDir() = File(context.filesDir, "fonts")

    /**
     * If no light face is given, it is the same as bold.
     */
    class FontSet(
        val regular: Typeface,
        val medium: Typeface,
        val bold: Typeface,
        val italic: Typeface,
        val boldItalic: Typeface,
        val light: Typeface = bold
    ) {
        /** The face of headers (a headline row), the one the header callers pick with select(true, false). */
        @JvmField
        val typeface: Typeface = bold

        // Maps the two flags to one of four faces: plain gives regular, bold only gives medium,
        // italic only gives bold, and both give italic. boldItalic and light are never returned
        // here.
        fun select(isItalic: Boolean, isBold: Boolean): Typeface {
            return when {
                !isItalic && !isBold -> regular
                !isItalic && isBold -> medium
                isItalic && !isBold -> bold
                else -> italic
            }
        }
    }

    /**
     * Reads italic from index 0 of the given attributes and bold from the typeface's own style. A
     * null for either counts as false, so resolveTypeface(null, null) returns the regular face.
     */
    fun resolveTypeface(typeface: Typeface?, attributes: TypedArray?): Typeface {
        val isItalic = attributes?.getBoolean(0, false) == true
        val isBold = typeface?.isBold == true
        return fontSet!!.select(isItalic, isBold)
    }

    /**
     * Returns false for any other request code so another handler can take it. Once the code
     * matches, it returns true even when the user cancelled, so the result counts as handled.
     */
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != CODE_SELECT_FONT_FILE) return false
        if (resultCode != Activity.RESULT_OK) return true
        val uri = data?.data
        var fileInfo: FileInfo? = null
        if (data != null && uri != null) {
            fileInfo = try {
                // Reads the display name and size from the first row of the provider's cursor. An
                // empty cursor or a null query result leaves fileInfo null, and the install step
                // is then skipped.
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (!cursor.moveToFirst()) return@use null
                    val name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    FileInfo(name, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)))
                }
            } catch (exception: SecurityException) {
                // Access to the picked file may be denied.
                null
            } catch (exception: Exception) {
                ExceptionLogger.logException(exception)
                null
            }
        }
        // Only files of at most 8,000,000 bytes, as reported by the provider, are opened. A larger
        // size or a missing name skips the install, and the error toast is shown.
        val isFontInstalled = if (uri != null && fileInfo != null && fileInfo.size <= 8_000_000) {
            val stream = try {
                context.contentResolver.openInputStream(uri)
            } catch (exception: Exception) {
                ExceptionLogger.logException(exception)
                null
            }
            val fileName = fileInfo.name
            if (stream != null && fileName != null) {
                try {
                    // Any exception from the copy or validation is logged and counts as a failed
                    // install.
                    installFont(stream, fileName)
                } catch (exception: Exception) {
                    ExceptionLogger.logException(exception)
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
        if (isFontInstalled) {
            // A successful install has normally already restarted through saveCustomFontFile. This
            // event asks the home activity to recreate with the new set.
            config.launch {
                statusBarController.events.send(HomeEvent.RECREATE_HOME_ACTIVITY)
            }
        } else {
            Toast.makeText(activity, R.string.error_font_invalid, Toast.LENGTH_SHORT).show()
        }
        return true
    }

    private class FileInfo(
        val name: String?,
        val size: Long
    )

    /**
     * Builds the set from the stored type. Every branch that yields null falls through to the
     * built-in set at the end. That covers a custom type with the feature off, a missing file
     * name, a file that doesn't load, and an unknown stored value.
     */
    private fun loadFontSet() {
        val fontSet = when (getFontType()) {
            FONT_TYPE_VALUE_DEFAULT -> FontSet(
                regular = ResourceHub.getFont(context, R.font.work_sans),
                medium = ResourceHub.getFont(context, R.font.work_sans_medium),
                bold = ResourceHub.getFont(context, R.font.josefin_sans),
                italic = ResourceHub.getFont(context, R.font.josefin_sans_bold),
                boldItalic = ResourceHub.getFont(context, R.font.work_sans),
                light = ResourceHub.getFont(context, R.font.josefin_sans_light)
            )
            FONT_TYPE_VALUE_SYSTEM -> FontSet(
                regular = Typeface.DEFAULT,
                medium = Typeface.DEFAULT,
                bold = Typeface.DEFAULT,
                italic = Typeface.create("sans-serif-medium", Typeface.NORMAL),
                boldItalic = Typeface.create("sans-serif-light", Typeface.NORMAL)
            )
            FONT_TYPE_VALUE_CUSTOM -> {
                // getFontType already turns the custom type into the default when the flag is off.
                // This check repeats that rule for the branch itself.
                if (configStore.flags().customFontsEnabled) {
                    val fileName = getCustomFontFileName()
                    // A null file name makes the whole let return null, so the fallback set is
                    // used.
                    fileName?.let {
                        val typeface = loadTypeface(File(fontsDir(), it))
                        val bold = Typeface.create(typeface, Typeface.BOLD)
                        if (typeface != null) {
                            // In hybrid mode only the regular face is replaced by Work Sans, and
                            // the other faces keep the custom font. The italic slot gets the bold
                            // style of the custom font.
                            FontSet(
                                regular = if (isHybridModeEnabled()) workSansTypeface() else typeface,
                                medium = typeface,
                                bold = typeface,
                                italic = bold,
                                boldItalic = typeface
                            )
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            }
            FONT_TYPE_VALUE_NIAGARA -> FontSet(
                regular = workSansTypeface(),
                medium = josefinSansTypeface(),
                bold = josefinSansTypeface(),
                italic = ResourceHub.getFont(context, R.font.josefin_sans_bold),
                boldItalic = ResourceHub.getFont(context, R.font.josefin_sans_regular),
                light = ResourceHub.getFont(context, R.font.josefin_sans_light)
            )
            else -> null
        }
        /**
         * Used when the type or custom font can't give a set, so fontSet is never left null.
         */
        this.fontSet = fontSet ?: FontSet(
            regular = workSansTypeface(),
            medium = ResourceHub.getFont(context, R.font.work_sans_medium),
            bold = josefinSansTypeface(),
            italic = ResourceHub.getFont(context, R.font.josefin_sans_bold),
            boldItalic = workSansTypeface(),
            light = ResourceHub.getFont(context, R.font.josefin_sans_light)
        )
    }

    /**
     * Permission results are not handled here, so returning false leaves them to other handlers.
     */
    override fun onPermissionResult(activity: Activity, permissionRequestCode: Int, permission: String, isGranted: Boolean): Boolean = false

    /**
     * Returns null for a missing file, for a load that throws, and for a result that is the same
     * object as Typeface.DEFAULT. That last case treats a file that yields only the default face
     * as not a font.
     */
    private fun loadTypeface(file: File): Typeface? {
        if (!file.exists()) return null
        return try {
            Typeface.createFromFile(file).takeIf { it !== Typeface.DEFAULT }
        } catch (exception: RuntimeException) {
            null
        }
    }

    /**
     * Lists the fonts directory on the IO dispatcher, then builds the dialog back in the setup's
     * scope. A missing directory, a null listing or a SecurityException gives an empty list.
     */
    fun showFontDialog(setup: LauncherReceiverSetup) {
        setup.launch {
            val fonts = withContext(Dispatchers.IO) {
                val files = try {
                    if (fontsDir().exists()) {
                        fontsDir().listFiles()?.toList()
                    } else {
                        null
                    }
                } catch (exception: SecurityException) {
                    null
                }
                files.orEmpty()
            }
            setup.dialogManager.showDialog(
                ListDialog.Spec(setup.context) { dialogBuilder ->
                    require(dialogBuilder is ListDialog.Spec.Builder)
                    dialogBuilder.setTitle(R.string.pref_font)
                    dialogBuilder.addOption(
                        key = FontTypeKey(FONT_TYPE_VALUE_SYSTEM),
                        titleRes = R.string.font_name_system,
                        typeface = Typeface.DEFAULT
                    )
                    dialogBuilder.addOption(
                        key = FontTypeKey(FONT_TYPE_VALUE_DEFAULT),
                        titleRes = R.string.font_name_default_v2,
                        summary = context.getString(
                            R.string.concatenation_colon,
                            context.getString(R.string.font_primary_font),
                            context.getString(R.string.font_name_work_sans)
                        ),
                        typeface = ResourceHub.getFont(context, R.font.work_sans_medium)
                    )
                    dialogBuilder.addOption(
                        key = FontTypeKey(FONT_TYPE_VALUE_NIAGARA),
                        titleRes = R.string.font_family_niagara_pro,
                        summary = context.getString(
                            R.string.concatenation_colon,
                            context.getString(R.string.font_primary_font),
                            context.getString(R.string.font_name_josefin_sans)
                        ),
                        typeface = josefinSansTypeface()
                    )
                    // The selected key stands for the current type. An installed file is never
                    // marked by it, even the one in use, since that file appears under the custom
                    // key.
                    val selectedKey = FontTypeKey(getFontType())
                    val customFontFileName = getCustomFontFileName()
                    // The custom font in use, shown as its own option.
                    val currentCustomFont = if (getFontType() == FONT_TYPE_VALUE_CUSTOM) {
                        fonts.firstOrNull { it.name == customFontFileName }
                    } else {
                        null
                    }
                    val otherFonts = if (currentCustomFont != null) {
                        // Example: files "b.ttf", "A.otf" and the current "c.ttf" give the other
                        // list A.otf, b.ttf, compared without regard to case.
                        fonts.filter { it != currentCustomFont }.sortedWith(FontFileComparator())
                    } else {
                        fonts
                    }
                    if (currentCustomFont != null) {
                        val summary = context.getString(
                            R.string.concatenation_hybrid_font,
                            context.getString(R.string.font_hybrid_mode),
                            context.getString(if (isHybridModeEnabled()) R.string.state_enabled else R.string.state_disabled),
                            context.getString(R.string.button_tap_to_change)
                        )
                        // Tapping this option toggles hybrid mode in FontSelectListener rather
                        // than re-selecting the font. That is why its summary shows the hybrid
                        // state.
                        dialogBuilder.addOption(
                            key = FontTypeKey(FONT_TYPE_VALUE_CUSTOM),
                            title = getFontName(),
                            summary = summary,
                            typeface = fontSet!!.select(isItalic = false, isBold = true)
                        )
                    }
                    if (otherFonts.isNotEmpty()) {
                        for (file in otherFonts) {
                            // Files that don't load as a typeface are left out of the list but
                            // stay on disk.
                            val typeface = loadTypeface(file)
                            if (typeface != null) {
                                dialogBuilder.addOption(
                                    key = FontFileKey(file),
                                    title = stripExtension(file.name),
                                    typeface = typeface,
                                    onLongClick = RemoveFontListener(file, this@AnalyticsManager, dialogBuilder, setup)
                                )
                            }
                        }
                        // The removal hint is shown only when at least one installed file is
                        // listed.
                        dialogBuilder.setHint(R.string.font_remove_hint)
                    }
                    // The same key is marked in both option lists, since the selected entry may
                    // sit in either one.
                    dialogBuilder.markSelected(dialogBuilder.options, selectedKey)
                    dialogBuilder.markSelected(dialogBuilder.secondaryOptions, selectedKey)
                    dialogBuilder.setOnSelectListener(
                        dismissOnSelect = true,
                        listener = FontSelectListener(this@AnalyticsManager, setup, selectedKey)
                    )
                    // AddFontAction opens the picker, and the pick returns through
                    // onActivityResult.
                    dialogBuilder.addButton(
                        R.string.font_add_custom_font,
                        onClick = AddFontAction(this@AnalyticsManager, setup)
                    )
                }
            )
        }
    }

    private fun josefinSansTypeface(): Typeface = ResourceHub.getFont(context, R.font.josefin_sans)

    private fun workSansTypeface(): Typeface = ResourceHub.getFont(context, R.font.work_sans)

    /**
     * @param incomingStream [InputStream] of the file
     * @param incomingFileName file name
     * @return `true` if font installed successfully, and `false` otherwise
     */
    @Throws(IOException::class)
    fun installFont(incomingStream: InputStream, incomingFileName: String): Boolean {
        // Callers must check the flag first, because a disabled feature throws
        // IllegalArgumentException here rather than returning false.
        require(configStore.flags().customFontsEnabled)

        fontsDir().mkdir()
        val file = File(fontsDir(), incomingFileName)
        // Resolves the name against the directory and accepts it only if its canonical parent is
        // the fonts directory itself. A name with separators or ".." that leads elsewhere returns
        // false before anything is written.
        if (file.canonicalFile.parentFile != fontsDir().canonicalFile) return false
        // Both streams are closed by use, even if the copy throws. A file with the same name is
        // overwritten.
        incomingStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output, 8 * 1024)
            }
        }

        // The copied bytes must load as a typeface. Otherwise the file is removed so it can't show
        // up in the dialog listing.
        if (loadTypeface(file) == null) {
            file.delete()
            return false
        }

        // Remove the previous custom font file if it is larger than 1 MB.
        // App checks total size of the font directory before saving a new font.
        val previousFontFile = getCustomFontFileName()?.let { File(fontsDir(), it) }
        // A previous file of at most 1,000,000 bytes is kept and stays in the pool for eviction.
        // If the previous name equals the incoming one, this deletion removes the file just
        // written, and the exists check then returns false.
        val clearSuccess = if (previousFontFile == null || !previousFontFile.exists() || previousFontFile.length() <= 1_000_000) {
            true
        } else {
            previousFontFile.delete()
        }
        if (!clearSuccess || !file.exists()) return false

        // Evict the least recently used fonts until the count and total size limits are met.
        val incomingFontFileSize = file.length()
        // Each pass looks at the other files only. It stops when there are at most 9 of them and
        // their size plus the new file's size is at most 4,000,000 bytes. Otherwise it deletes the
        // one with the oldest lastModified. Example: 10 others of 300,000 bytes each and a
        // 500,000-byte new file means one deletion, which leaves 9 files totalling 2,700,000 +
        // 500,000.
        while (true) {
            val fonts = fontsDir().listFiles()?.filter { it != file }
            if (fonts.isNullOrEmpty()) break
            val allFontsSize = fonts.sumOf { it.length() }
            val fontCountLimit = 9
            if (fonts.size <= fontCountLimit && allFontsSize + incomingFontFileSize <= 4_000_000) break
            val removalSuccess = try {
                fonts.minByOrNull { it.lastModified() }?.delete() == true
            } catch (exception: SecurityException) {
                false
            }
            // A deletion that fails would make the loop repeat forever, so the new file is dropped
            // and the install fails.
            if (!removalSuccess) {
                file.delete()
                return false
            }
        }

        // This saves the name and switches to the custom type, and it may end the process before
        // returning.
        saveCustomFontFile(file)
        return true
    }

    /**
     * Determines whether [SharedPreferences.Editor.commit] and an app restart should be used.
     */
    fun useSyncCommit(): Boolean = FeatureFlags.restartEnabled && !FeatureFlags.restartSuppressed

    /**
     * Cuts at the first dot, not the last, so "My.Font.ttf" gives "My", which is then passed to
     * TextCaseFormatter. A null or blank name gives "".
     */
    fun stripExtension(incomingFileName: String?): String {
        if (incomingFileName.isNullOrBlank()) return ""
        val indexOfDot = incomingFileName.indexOf(".")
        return TextCaseFormatter.toSpacedWords(
            if (indexOfDot != -1) {
                incomingFileName.substring(0, indexOfDot)
            } else {
                incomingFileName
            },
            true
        ).toString()
    }

    @SuppressLint("ApplySharedPref")
    internal fun saveCustomFontFile(file: File) {
        // This compares File paths, so the file must be built from fontsDir() and a bare name, as
        // installFont does.
        require(file.parentFile == fontsDir())
        require(configStore.flags().customFontsEnabled)

        // Force the timestamp to be updated for the least recently used fonts eviction.
        try {
            // Marking the saved file as newest keeps it out of the next eviction pass, even when
            // it was installed earlier.
            file.setLastModified(System.currentTimeMillis())
        } catch (exception: Exception) {
            ExceptionLogger.logException(exception)
        }

        val newFileName = file.name
        // The name is written before the type, and both are written before the restart, so the
        // relaunched process reads a complete custom setting.
        prefs.edit(commit = useSyncCommit()) {
            putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", newFileName)
        }
        setFontType(FONT_TYPE_VALUE_CUSTOM)
        restartApp()
    }

    /**
     * Every font change ends here. The stored preferences have to be final before the call,
     * because one path exits the process immediately.
     */
    internal fun restartApp() {
        if (useSyncCommit()) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (alarmManager != null) {
                // Schedule the home activity to start again, then end the process.
                val intent = Intent(context, HomeActivity::class.java)
                // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so
                // repeated restarts schedule a single launch.
                val pendingIntent = PendingIntent.getActivity(
                    context, 15_476, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The alarm fires 100 ms later on wall-clock time and reopens HomeActivity after
                // exitProcess has ended this process.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
                exitProcess(0)
            } else {
                // Without the alarm service the process is left running, and only an error toast
                // is shown. The saved preferences take effect on the next load.
                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        } else {
            // On the in-process path the font set is rebuilt first, so the recreated home activity
            // reads the new faces.
            loadFontSet()
            config.launch {
                statusBarController.events.send(HomeEvent.RECREATE_HOME_ACTIVITY)
            }
        }
    }

    /**
     * @param value one of the following:
     *     - [FONT_TYPE_VALUE_DEFAULT]
     *     - [FONT_TYPE_VALUE_SYSTEM]
     *     - [FONT_TYPE_VALUE_CUSTOM]
     *     - [FONT_TYPE_VALUE_NIAGARA]
     */
    internal fun setFontType(value: Int) {
        // Storing the custom type requires the feature flag. Other values are written without any
        // check.
        if (value == FONT_TYPE_VALUE_CUSTOM) {
            require(configStore.flags().customFontsEnabled)
        }
        prefs.edit(commit = useSyncCommit()) {
            putInt(FONT_TYPE_KEY, value)
        }
    }

    /**
     * @return one of the following values:
     *     - [FONT_TYPE_VALUE_DEFAULT]
     *     - [FONT_TYPE_VALUE_SYSTEM]
     *     - [FONT_TYPE_VALUE_CUSTOM]
     *     - [FONT_TYPE_VALUE_NIAGARA]
     */
    fun getFontType(): Int {
        // Returns the default type when nothing is stored, and also when the custom type is stored
        // but the feature is off. Any other stored integer is returned as it is.
        var value = prefs.getInt(FONT_TYPE_KEY, FONT_TYPE_VALUE_DEFAULT)
        if (value == FONT_TYPE_VALUE_CUSTOM && !configStore.flags().customFontsEnabled) {
            value = FONT_TYPE_VALUE_DEFAULT
        }
        return value
    }

    /**
     * For [FONT_TYPE_VALUE_CUSTOM] only.
     */
    private fun isHybridModeEnabled() = prefs.getBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true)

    /**
     * For [FONT_TYPE_VALUE_CUSTOM] only.
     */
    fun getCustomFontFileName() = prefs.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null)

    /**
     * An integer outside the four known types throws SwitchCaseException, whereas loadFontSet
     * quietly falls back for such a value.
     */
    fun getFontName(): String = when (getFontType()) {
        FONT_TYPE_VALUE_DEFAULT -> context.getString(R.string.font_name_default_v2)
        // An empty or missing file name shows the fallback name rather than an empty title.
        FONT_TYPE_VALUE_CUSTOM -> getCustomFontFileName().let {
            if (it.isNullOrEmpty()) {
                context.getString(R.string.font_name_fallback)
            } else {
                stripExtension(it)
            }
        }
        FONT_TYPE_VALUE_SYSTEM -> context.getString(R.string.font_name_system)
        FONT_TYPE_VALUE_NIAGARA -> context.getString(R.string.font_family_niagara_pro)
        else -> throw SwitchCaseException(getFontType())
    }

    /** Key of a built-in font option: one of the FONT_TYPE_VALUE_ values. */
    data class FontTypeKey(val type: Int) : FontEvent

    /** Key of an installed font file's option. */
    data class FontFileKey(val file: File) : FontEvent

    /** Installed font files in the order of their names, ignoring case. */
    class FontFileComparator : Comparator<File> {
        /**
         * Names are compared without regard to case, so "arial.ttf" sorts before "Bold.ttf".
         */
        override fun compare(a: File, b: File): Int = a.name.compareTo(b.name, ignoreCase = true)
    }

    /**
     * A tapped font option. Tapping the custom font in use toggles its hybrid mode; another built-in
     * type or an installed file becomes the font. Each change rebuilds the fonts and the home screen.
     */
    class FontSelectListener(
        private val manager: AnalyticsManager,
        private val setup: LauncherReceiverSetup,
        private val selectedKey: Any
    ) : (Any?) -> kotlin.Unit, FontSettingsHost {
        /**
         * These two properties hand the manager and the setup to the FontSettingsHost side of this
         * listener.
         */
        override val analytics get() = manager
        override val components get() = setup

        /**
         * The keys are data classes, so == compares by value. Tapping the custom option while it
         * is selected toggles hybrid mode and restarts. Another built-in type, or any file, starts
         * the change. Tapping the built-in type that is already selected does nothing.
         */
        override fun invoke(key: Any?) {
            when {
                key == selectedKey && key == FontTypeKey(FONT_TYPE_VALUE_CUSTOM) -> {
                    manager.prefs.edit(commit = manager.useSyncCommit()) {
                        // The new hybrid value is the opposite of the current preference, which is
                        // true when nothing is stored.
                        putBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", !manager.isHybridModeEnabled())
                    }
                    manager.restartApp()
                }
                // The change runs once the dismissed dialog has had time to close (runDialogDelay).
                key is FontTypeKey && key != selectedKey || key is FontFileKey -> setup.launch { runDialogDelay(key as FontEvent) }
            }
        }
    }

    /**
     * The add button: opens the system file picker, whose pick comes back as CODE_SELECT_FONT_FILE;
     * without pro (which installFont requires) it shows the pro alert instead, as a listed file does.
     */
    class AddFontAction(
        private val manager: AnalyticsManager,
        private val setup: LauncherReceiverSetup
    ) : (android.view.View) -> kotlin.Unit {
        /**
         * Walks the ContextWrapper chain from the view's context to the first Activity, because
         * startActivityForResult needs one. If no Activity is found, it shows an error toast and
         * stops.
         */
        override fun invoke(view: android.view.View) {
            val activity = generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>()
                .firstOrNull()
            if (activity == null) {
                Toast.makeText(view.context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
                return
            }
            // The font dialog is dismissed first, so neither the pro alert nor the picker opens
            // over it.
            setup.dialogManager.dismissCurrent(false)
            if (!manager.configStore.flags().customFontsEnabled) {
                DialogManager.show(setup.activity, listener = RestartListener(manager, setup))
                return
            }
            // Any MIME type is accepted in the picker. Whether the pick is a font is decided
            // afterwards by loadTypeface inside installFont.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
            // The result comes back through the status bar controller's result forwarding to
            // onActivityResult, under CODE_SELECT_FONT_FILE.
            activity.startActivityForResult(intent, CODE_SELECT_FONT_FILE)
        }
    }

    /**
     * Long press on an installed font: deletes its file; the font in use falls back to the default
     * type first. The dialog is then shown again without it.
     */
    class RemoveFontListener(
        private val file: File,
        private val manager: AnalyticsManager,
        private val dialogBuilder: Any,
        private val setup: LauncherReceiverSetup
    ) : (android.view.View) -> Boolean {
        /**
         * Returning true marks the long press as handled.
         */
        override fun invoke(view: android.view.View): Boolean {
            // The file counts as in use only if the custom type is active and its stored name
            // matches this file's name.
            val inUse = manager.getFontType() == FONT_TYPE_VALUE_CUSTOM && manager.getCustomFontFileName() == file.name
            if (inUse) {
                // The type is reset before the file is deleted, so a restart never points at a
                // missing file.
                manager.setFontType(FONT_TYPE_VALUE_DEFAULT)
            }
            // The result of the deletion is not checked, and the dialog is dismissed either way.
            file.delete()
            setup.dialogManager.dismissCurrent(false)
            // Removing the font in use restarts to apply the default type. Otherwise the dialog is
            // rebuilt, which lists the remaining files again.
            if (inUse) {
                manager.restartApp()
            } else {
                manager.showFontDialog(setup)
            }
            return true
        }
    }
}
