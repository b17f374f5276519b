/*
 * Shows media app suggestions on the at-a-glance page only while the provider is enabled and a
 * wired headset or Bluetooth A2DP output is connected. interruptToAnsweredQuestion seeds the media
 * node once with a chosen app and recomputes enabled, which starts or stops a broadcast receiver.
 * The receiver and startListening keep headsetPlugged and bluetoothConnected current, and each
 * change passes through updateVisibility. Clock ticks retry startListening, and the lifecycle stop
 * only releases the receiver, so listening resumes on a later tick while enabled stays true.
 */
package app.launcher

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.LifecycleListener
import kotlin.Unit

class MediaSuggestionProvider(
    appComponents: LauncherReceiverSetup,
    atAGlance: AtAGlancePage
) : SuggestionProviderBase(appComponents, atAGlance), ConfigStore.StateListener,
    LifecycleListener, SuggestionsChangeListener {
    // The media node (kind 1) of the item store.
    private val mediaItems = appComponents.gridSaver.fourthNode
    /**
     * Null when the audioRouting flag is off; startListening then finds no devices and treats both
     * outputs as disconnected.
     */
    private val audioManager =
        if (FeatureFlags.audioRouting) {
            appComponents.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        } else {
            null
        }

    /**
     * True only while the media node has items and media is enabled in the clock settings; set
     * solely by interruptToAnsweredQuestion.
     */
    private var enabled = false
    private var headsetPlugged = false
    private var bluetoothConnected = false

    /**
     * Cached result of updateVisibility, compared against so the page and tutorial are touched
     * only when visibility actually flips.
     */
    private var visible = false

    private var receiverRegistered = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                // A missing extra defaults to STATE_ON, so only an explicit adapter shutdown
                // clears a Bluetooth connection here; turning the adapter on sets nothing until an
                // A2DP connect arrives.
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    if (
                        intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_ON
                        ) == BluetoothAdapter.STATE_OFF && bluetoothConnected
                    ) {
                        bluetoothConnected = false
                        updateVisibility()
                    }
                }
                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                    // A missing extra counts as disconnected.
                    val connected = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED
                    ) == BluetoothProfile.STATE_CONNECTED
                    if (connected != bluetoothConnected) {
                        bluetoothConnected = connected
                        updateVisibility()
                    }
                }
                Intent.ACTION_HEADSET_PLUG -> {
                    // A missing extra reads as -1, which is reported and ignored without changing
                    // the headset flag.
                    val state = intent.getIntExtra("state", -1)
                    val connected = when (state) {
                        0 -> false
                        1 -> true
                        else -> {
                            ErrorReporter.report(SwitchCaseException(state))
                            return
                        }
                    }
                    if (connected != headsetPlugged) {
                        headsetPlugged = connected
                        updateVisibility()
                    }
                }
                else -> ErrorReporter.report(SwitchCaseException(intent.action))
            }
        }
    }

    /**
     * Hidden media yields an empty list, so callers never see media items while no output is
     * connected.
     */
    override val items: List<LauncherItem>
        get() = if (visible) mediaItems.items else emptyList()

    init {
        appComponents.clock.addStateListener(this)
        val callbacks = appComponents.lifecycle.callbacks
        // Guarded so repeated construction against the same callbacks does not deliver onStart and
        // onStop twice.
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this)
        }
    }

    /**
     * Syncs the current audio outputs and starts listening for audio route changes.
     */
    private fun startListening() {
        if (receiverRegistered || !enabled) {
            return
        }

        // The current outputs are read before registering, so the receiver's change-only updates
        // start from the real state; with the flag off, both flags are reset to false.
        var headsetConnected = false
        var bluetoothConnected = false
        if (FeatureFlags.audioRouting) {
            audioManager
                ?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                ?.forEach {
                    when (it.type) {
                        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                        AudioDeviceInfo.TYPE_WIRED_HEADSET -> headsetConnected = true
                        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> bluetoothConnected = true
                    }
                }
        }
        if (headsetConnected != headsetPlugged) {
            headsetPlugged = headsetConnected
            updateVisibility()
        }
        if (bluetoothConnected != this.bluetoothConnected) {
            this.bluetoothConnected = bluetoothConnected
            updateVisibility()
        }

        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            addAction(Intent.ACTION_HEADSET_PLUG)
        }
        appComponents.context.registerReceiver(receiver, filter)
        receiverRegistered = true
    }

    /**
     * Each tick retries registration; startListening returns at once if already registered or not
     * enabled, so this re-registers after onStop because unregister leaves enabled true.
     */
    override fun onTick(time: Long) {
        startListening()
    }

    fun unregister() {
        if (receiverRegistered) {
            appComponents.context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
    }

    fun state(changeOrigin: Long) {
        interruptToAnsweredQuestion()
    }

    // The home activity's start re-evaluates the provider; its stop releases the receiver.
    override fun onStart(timestamp: Long) = state(timestamp)

    override fun onStop() = unregister()

    fun interruptToAnsweredQuestion() {
        // One-time seeding: runs only if the preference flag is still unset and media is enabled
        // in settings.
        val shouldChangeResult = !appComponents.prefs
                .getBoolean("dralalio.launcher.key.MEDIA_SUGGESTIONS_SET", false) &&
            appComponents.clock.settings.mediaEnabled

        if (shouldChangeResult) {
            appComponents.launch {
                // The apps are known once the start-up load is done: its batch of the items goes first.
                appComponents.initialization.await()
                val apps = appComponents.changeNotifier.runWith { appComponents.changeNotifier.getAppInfoItems() }
                val suggestion = withContext(Dispatchers.IO) {
                    // Keeps apps where installTime and 0x10 equals 16, meaning that bit is set,
                    // e.g. 0x13 passes and 0x03 does not; the highest rank wins, and with no match
                    // the result is null.
                    apps
                        .filter { item -> item.installTime and 0x10L == 16L }
                        .maxByOrNull { item -> item.rank.get() }
                }
                // Stored even when no app matched, so seeding is not retried on later calls.
                IntentHelper.putBoolean(
                    appComponents.prefs,
                    "dralalio.launcher.key.MEDIA_SUGGESTIONS_SET",
                    true
                )
                if (suggestion != null) {
                    mediaItems.addItem(suggestion)
                }
            }
        }

        val enabled = !mediaItems.items.isEmpty() && appComponents.clock.settings.mediaEnabled
        // An unchanged result returns early, so a start does not re-register a receiver dropped by
        // onStop; the next tick does that instead.
        if (enabled == this.enabled) {
            return
        }
        this.enabled = enabled
        if (enabled) {
            startListening()
        } else if (receiverRegistered) {
            appComponents.context.unregisterReceiver(receiver)
            receiverRegistered = false
        }
        updateVisibility()
    }

    override fun createCard(
        promptType: PromptType,
        handler: ItemViewHolder.CardActionHandler
    ): ItemViewHolder {
        // Only MEDIA_EXPLANATION is handled; any other prompt type throws.
        return when (promptType) {
            PromptType.MEDIA_EXPLANATION -> {
                ItemViewHolder(
                    handler,
                    R.string.tutorial_music,
                    iconId = R.drawable.ic_music_note_24dp,
                    onFinished = TutorialHider
                )
            }
            else -> throw SwitchCaseException(promptType)
        }
    }

    override fun isEnabled(promptType: PromptType): Boolean {
        return when (promptType) {
            // Defaults to true, so the tutorial stays enabled until TutorialHider stores false.
            PromptType.MEDIA_EXPLANATION ->
                appComponents.prefs.getBoolean("dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", true)
            else -> throw SwitchCaseException(promptType)
        }
    }

    private fun updateVisibility() {
        // Example: enabled with a headset plugged and Bluetooth off gives true; removing the
        // headset gives false, and disabling gives false regardless of outputs.
        val visible = enabled && (bluetoothConnected || headsetPlugged)
        if (this.visible == visible) {
            return
        }
        this.visible = visible
        // A tutorial is requested each time visibility turns on while the show-tutorial preference
        // is still true.
        if (visible && appComponents.prefs.getBoolean(
                "dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", true
            )
        ) {
            appComponents.promptManager.createTutorial(PromptType.MEDIA_EXPLANATION, this)
        }
        // Called on both transitions, so the page refreshes with the same list whether media is
        // being shown or hidden.
        atAGlance.updateHsis(mediaItems.items)
    }

    override fun createAction(item: LauncherItem): ItemResult? {
        // Returns null while hidden or for items outside the media node; otherwise the item's
        // index in that node is passed to the target.
        if (!visible) {
            return null
        }
        val idx = mediaItems.items.indexOf(item)
        if (idx < 0) {
            return null
        }
        return ThumbnailTarget(
            appComponents,
            9,
            idx,
            R.drawable.ic_music_note_on_wallpaper_24dp,
            item
        )
    }

    /**
     * Runs when the tutorial card finishes and turns the show-tutorial preference off, which stops
     * both isEnabled and updateVisibility from offering it again.
     */
    private object TutorialHider : (ItemViewHolder, View) -> Unit {
        override fun invoke(popup: ItemViewHolder, view: View) {
            val prefs: SharedPreferences = popup.setup.prefs
            IntentHelper.putBoolean(prefs, "dralalio.launcher.key.SHOW_MEDIA_TUTORIAL", false)
        }
    }
}
