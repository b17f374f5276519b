/*
 * A details dialog for a launcher item shows its icon, an editable label, info and restore
 * buttons, and two lists backed by DetailsAdapter. Construction wires the lists, registers for
 * padding changes, loads the icon in a coroutine and attaches the label's text watcher and restore
 * logic only on the label's first focus. job() saves a changed label, plays the exit animation,
 * unregisters listeners and calls show() once the dim view has faded. Layout and padding callbacks
 * keep the dialog's y clamped around model.containerHost.y. The fields edited, originalText and
 * textWatcherAttached are shared between these callbacks and updateButtons.
 */
package app.launcher

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.MaxLinearLayout
import kotlinx.coroutines.launch

class DetailsDialog(sheet: SheetHost, model: FallbackLauncher) :
        DimmedDialogBase<FallbackLauncher>(sheet, model, R.layout.details_dialog), InsetsLayoutMetrics.PaddingListener {
    val launcher: LauncherReceiverSetup = model.launcher
    @JvmField val iconImageView = dialogView.findViewById<ImageView>(R.id.icon_image_view)
    @JvmField val headerText = dialogView.findViewById<EditText>(R.id.header_text_view)
    @JvmField val infoButton = dialogView.findViewById<View>(R.id.info_button)
    @JvmField val restoreButton = dialogView.findViewById<View>(R.id.restore_button)

    val itemInfo = model.job
    /**
     * The editor's typeName is the starting label, and job() compares the final text against it.
     */
    val editor = itemInfo.createEditor()

    /**
     * Remembers the last state shown by the buttons, so updateButtons animates only when the state
     * flips.
     */
    var edited = false
    var originalText: String = ""
    /**
     * Set on the label's first focus gain. It ensures the watcher is added once, and it lets job()
     * skip rename checks if the label was never focused.
     */
    var textWatcherAttached = false

    /**
     * A label that was cleared or set equal to its hint becomes a null customLabel. For example,
     * erasing "Mail" to "" passes null rather than an empty string.
     */
    override fun job() {
        if (textWatcherAttached) {
            val text = headerText.text.toString()
            if (!StringUtils2.equals(text, editor.typeName)) {
                val customLabel = if (text.isEmpty() || StringUtils2.equals(text, headerText.hint)) {
                    null
                } else {
                    text
                }
                CustomLabelUpdate(launcher, editor, customLabel)
                launcher.analytics.logSimpleEvent("details_rename")
            }
        }
        dragLayout?.animate()?.alpha(0f)?.scaleY(0.9f)?.scaleX(0.9f)?.setInterpolator(ViewAnimations.interpolator)
                ?.setDuration(100)
        shown = true
        // Unregistering here stops later padding or drag events from moving the dialog during its
        // exit.
        dragLayout?.dragListeners?.remove(this)
        launcher.padding.listeners.remove(this)
        // show() runs only after the 100 ms fade-out, when the dim view's animation ends.
        FadeAnimator.fadeOut(dimView)
                .withEndAction(Runnable {
                    show()
                })
    }

    override fun onPaddingChanged(metrics: InsetsLayoutMetrics) = onLayoutUpdate(metrics)

    /**
     * Caps the height at the usable height, then clamps y using the dialog's current height.
     */
    fun onLayoutUpdate(configuration: ViewConfigurationHolder) {
        (dialogView as MaxLinearLayout).maxHeight = launcher.padding.usableHeight
        dialogView.y = launcher.padding.clampOffset(model.containerHost.y, dialogView.height).toFloat()
    }

    /**
     * y is clamped before the entrance animation starts. pivotY is set to containerHost.y, so the
     * 0.8-to-1 scale and the 0-to-1 fade grow from that point over 300 ms.
     */
    override fun onGlobalLayout() {
        super.onGlobalLayout()
        dialogView.y = launcher.padding.clampOffset(model.containerHost.y, dialogView.height).toFloat()

        dragLayout?.let {
            it.scaleX = .8f
            it.scaleY = .8f
            it.alpha = 0f
            it.pivotX = it.width / 2f
            it.pivotY = model.containerHost.y.toFloat()
            it.animate()?.scaleY(1f)?.scaleX(1f)?.alpha(1f)?.setInterpolator(ViewAnimations.enterInterpolator)?.setDuration(300)
        }
    }

    init {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = DetailsAdapter(launcher, this@DetailsDialog, model, false)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        val recyclerView2 = rootView.findViewById<RecyclerView>(R.id.recycler_view_2)
        recyclerView2.adapter = DetailsAdapter(launcher, this@DetailsDialog, model, true)
        recyclerView2.layoutManager = LinearLayoutManager(recyclerView2.context)

        // This registration is undone in job().
        launcher.padding.listeners.add(this)
        rootView.visibility = View.VISIBLE
        dialogView.visibility = View.VISIBLE

        (dialogView as MaxLinearLayout).maxHeight = launcher.padding.usableHeight

        // Whether the item is persistable decides both icon-edit clicks and whether the label can
        // take focus.
        val editable = editor.isPersistable()
        sheet.launch {
            iconImageView.setImageDrawable(editor.resolveIcon())
        }
        if (editable) {
            iconImageView.setOnClickListener {
                launcher.analytics.logSimpleEvent("details_edit_icon")
                launcher.openIconEditor(editor)
            }
        }

        val isAppInfo = itemInfo is AppInfoItem
        // INVISIBLE rather than GONE keeps the button's space in the header.
        infoButton.visibility = if (isAppInfo) View.VISIBLE else View.INVISIBLE

        if (isAppInfo) {
            infoButton.setOnClickListener {
                itemInfo.onBoundsChanged(launcher, ErrorReporter.getSourceBounds(it), ViewAnimations.FadeAnimator.bundleFor(it))
            }
        }

        // Re-clamps on every layout pass, because the dialog's height changes as content arrives.
        dialogView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val y = launcher.padding.clampOffset(model.containerHost.y, dialogView.height)
            dialogView.y = y.toFloat()
        }

        headerText.setText(editor.typeName)
        // Throws if the font manager has no font set yet.
        headerText.typeface = launcher.fontManager.fontSet!!.select(isItalic = false, isBold = true)
        headerText.isClickable = editable
        headerText.isFocusable = editable
        headerText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Gaining focus sets up editing once. Losing focus hides the keyboard, but only if the
        // footer window has a decor view.
        headerText.setOnFocusChangeListener { view, b ->
            if (b) {
                if (!textWatcherAttached) {
                    textWatcherAttached = true
                    headerText.addTextChangedListener(NameTextWatcher(this))
                    ErrorReporter.setCustomErrorHandler(headerText, EditorInfo.IME_ACTION_DONE, ClearFocusAction(this))
                    restoreButton.setOnClickListener(RestoreClickListener(this))

                    var job = model.job
                    scope.launch { ShortcutLabelLoader(this@DetailsDialog, job).load() }
                }
            } else {
                val windowToken = sheet.footer.window.peekDecorView()?.windowToken
                if (windowToken != null) {
                    sheet.inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }

    companion object {
        // Switches between the info and restore buttons when the label starts or stops differing from the original.
        @JvmStatic
        fun updateButtons(adapter: DetailsDialog) {
            val currentight = adapter.headerText.text.toString()
            val edited = !StringUtils2.equals(currentight, adapter.originalText)
            // Returns early while the edited state is unchanged, so typing doesn't restart the
            // button animations.
            if (adapter.edited == edited) return
            adapter.edited = edited

            // The info button fades out over 250 ms. After that, the restore button appears and
            // spins from -360° to 0.
            if (edited) {
                adapter.infoButton.isClickable = false
                adapter.restoreButton.isClickable = true
                adapter.infoButton.animate().alpha(0f).setDuration(250)
                        .setInterpolator(ViewAnimations.interpolator).withEndAction(Runnable {
                            adapter.restoreButton.alpha = 1f
                            adapter.restoreButton.rotation = -360f
                            adapter.restoreButton.animate().setDuration(250).alpha(1f)
                                    .rotation(0f).setInterpolator(ViewAnimations.interpolator)
                        })
            } else {
                adapter.infoButton.isClickable = true
                adapter.restoreButton.isClickable = false
                // swap
                adapter.restoreButton.animate().setDuration(250).alpha(0f)
                        .rotation(-360f)
                        .setInterpolator(ViewAnimations.interpolator)
                        .withEndAction(Runnable {
                            // Resets alpha and rotation after the spin-out, then fades the info
                            // button back in.
                            adapter.restoreButton.alpha = 0f
                            adapter.restoreButton.rotation = 0f
                            adapter.infoButton.animate().alpha(1f).setDuration(250)
                                    .setInterpolator(ViewAnimations.interpolator)

                        })
            }
        }
    }
}
