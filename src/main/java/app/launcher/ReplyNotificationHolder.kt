/*
 * Drives a notification popup on the home screen. It binds the activity's shared popup views to a
 * LauncherItemsViewModel, shows the model's rows in a swipeable RecyclerView, and handles inline
 * replies, clear-all, drag-to-dismiss and an optional widget resize slider. The constructor
 * registers the listeners and observers, and onDestroy removes them, because the views come from
 * the activity's popup rather than being created here. The first layout pass positions the popup
 * and plays a circular reveal from the anchor point. onDestroy shrinks the popup back toward that
 * point and resets the views. Replies start from the model's activeReply value: updateReplyState
 * shows the field and restores a draft, and sendReply delivers the typed text through the job's
 * PendingIntent.
 */
package app.launcher

import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import app.launcher.NotificationDotsController.NotificationDotsListener
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.dialog.DialogDismissView
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.MaxLinearLayout
import com.google.android.material.slider.Slider
import kotlinx.coroutines.launch
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.Unit

/**
 * Serves as the popup's text watcher, drag listener, layout listener and notification listener at
 * once, so the same instance is what gets added in init and removed in onDestroy.
 */
class ReplyNotificationHolder(host: SheetHost, itemsModel: LauncherItemsViewModel)
    : SearchState2<LauncherItemsViewModel>(host, itemsModel),
        ElasticDragDismissFrameLayout.DragListener,
        View.OnLayoutChangeListener,
        TextWatcher, NotificationDotsListener {

    val sequenceTextView: TextView
    val activity = host as HomeActivity
    val launcher = activity.notificationPopup!!
    @JvmField val rootView: View = launcher.rootView
    val gridLayout: MaxLinearLayout = launcher.contentLayout
    val dragDismissLayout: ElasticDragDismissFrameLayout
    val notificationList: RecyclerView
    val swipeHelper: SwipeHelper

    val closeButton: View
    val clearAllButton: View
    val ungroupButton: DialogDismissView
    val replyBox: View
    val replyGroup: View
    val replySendButton: AppCompatImageView
    @JvmField val replyEditText: EditText
    val replyDraft: ReplyDraft

    /**
     * Set on the first onLayoutChange so the circular reveal runs once; later layouts only move
     * the popup vertically.
     */
    var positioned = false
    /**
     * Read by later layout passes: when true, a change in the popup's target Y is animated and the
     * reply field is refocused afterwards instead of jumping.
     */
    @JvmField var animateReplyY = false
    /**
     * Both observers are kept in fields so onDestroy can pass the same instances to
     * removeObserver.
     */
    val visibilityObserver: Consumer<Boolean>
    val replyObserver: Consumer<LoadJob?>

    var resizeSlider: Slider? = null

    init {
        dragDismissLayout = rootView.findViewById<View>(R.id.elastic_drag_layout) as ElasticDragDismissFrameLayout
        notificationList = launcher.recyclerView
        sequenceTextView = rootView.findViewById<View>(R.id.header_text_view) as TextView
        closeButton = rootView.findViewById<View>(R.id.edit_view)
        clearAllButton = rootView.findViewById<View>(R.id.clear_all_view)
        ungroupButton = rootView.findViewById<View>(R.id.dismiss_view) as DialogDismissView

        replyBox = rootView.findViewById<View>(R.id.reply_box)
        replyGroup = rootView.findViewById<View>(R.id.reply_group)
        replySendButton = rootView.findViewById<View>(R.id.reply_button_send) as AppCompatImageView
        replyEditText = launcher.replyEditText
        replyDraft = app.replyDraft

        visibilityObserver = Consumer { b: Boolean ->
            clearAllButton.visibility = if (b) View.VISIBLE else View.GONE
        }
        // Maps each activeReply change (null means no reply in progress) onto the reply UI.
        replyObserver = Consumer {
            updateReplyState(it)
        }

        launcher.isShowing = true
        // Applies the maximum popup height immediately instead of waiting for a metrics change
        // callback.
        onMaxHeightChanged(app.screenMetrics)

        // register for drag, layout and notification events
        dragDismissLayout.dragListeners.add(this)
        gridLayout.addOnLayoutChangeListener(this)
        app.notificationEvents.listeners.add(this)

        // Despite its name, this listener dismisses every notification in the summary's group, so
        // the clear-all button is its only user here.
        clearAllButton.setOnClickListener(ReplyBoxClickListener(itemsModel))
        replySendButton.setOnClickListener {
            sendReply(this, replyEditText.text)
        }
        ungroupButton.setOnClickListener {
            dismiss()
        }
        itemsModel.activeReply.observeForever(replyObserver)
        itemsModel.canClearAll.observeForever(visibilityObserver)

        val firstItem = itemsModel.primaryItem
        if (firstItem.hasChildren() && firstItem.isClearable()) {
            LauncherApplication.debugMode
        }
        closeButton.visibility = View.GONE

        val widget = itemsModel.widget
        val showResize = widget != null
        // Uses the inflated resize layout if it exists, otherwise inflates the stub only when a
        // widget is present; showResize controls visibility of an existing layout.
        var resizeLayout = rootView.findViewById<ViewGroup>(R.id.action_widget_resize_layout)
        if (resizeLayout != null) {
            resizeLayout.visibility = if (showResize) View.VISIBLE else View.GONE
        } else if (showResize) {
            resizeLayout = (rootView.findViewById<View>(R.id.action_widget_resize_stub) as ViewStub)
                .inflate() as ViewGroup
        }
        // Reaching this block means showResize was true: an existing layout is visible only then,
        // and the stub is inflated only then, so widget!! below holds.
        if (resizeLayout != null && resizeLayout.visibility == View.VISIBLE) {
            val slider = resizeLayout.findViewById<View>(R.id.action_widget_resize_slider) as Slider
            resizeSlider = slider
            val doneButton = resizeLayout.findViewById<View>(R.id.action_widget_resize_done_button)
            val resizeInfo = widget!!.resizeInfo()
            val range = resizeInfo.range
            slider.valueFrom = range.min
            slider.valueTo = range.max
            slider.value = resizeInfo.current
            slider.addOnChangeListener(WidgetResizeListener(this, widget))
            doneButton.setOnClickListener(ResizeDoneClickListener(this))
        }

        // lay the list out once while visible, then keep the popup hidden until it is revealed
        rootView.visibility = View.VISIBLE
        notificationList.requestLayout()
        rootView.visibility = View.INVISIBLE
        notificationList.adapter = itemsModel.adapter

        val primaryItem = itemsModel.primaryItem
        sequenceTextView.text = primaryItem.typeName
        sequenceTextView.setOnLongClickListener { view ->
            ItemMenu.show(app, view, MenuTarget(primaryItem, primaryItem), true)
            true
        }

        // The swipe helper is kept in a field so onDestroy can detach it from the list after the
        // exit animation.
        val helper = SwipeHelper(NotificationSwipeCallback(0, 0, itemsModel.adapter))
        helper.attach(notificationList)
        swipeHelper = helper

        replyEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendReply(this, replyEditText.text)
                true
            } else {
                false
            }
        }
        // setOnScrollChangeListener needs API 23, hence the check; the header shadow is selected
        // whenever the list can still scroll up.
        if (ApiLevel.isAtLeastM) {
            notificationList.setOnScrollChangeListener { _, _, _, _, _ ->
                launcher.headerShadow.isSelected = notificationList.canScrollVertically(-1)
            }
        }

        // lock the list's touch handling while a gesture (ordinal 5) is in progress, release it on ordinal 6
        scope.launch {
            app.eventTracker.actions.collect { event ->
                when (event.ordinal) {
                    5 -> notificationList.requestDisallowInterceptTouchEvent(true)
                    6 -> notificationList.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    /**
     * Idempotent toggle of the reply UI; hiding saves a draft and clears the field, showing styles
     * the box and restores a matching draft.
     */
    fun updateReplyState(job: LoadJob?) {
        // Returns when the group's visibility already matches whether a job exists, so a second
        // non-null job arriving while the field is shown does not restyle or refill it.
        if ((replyGroup.visibility == View.VISIBLE) == (job != null)) {
            return
        }
        replyGroup.visibility = if (job != null) View.VISIBLE else View.GONE

        if (job == null) {
            host.inputMethodManager.hideSoftInputFromWindow(replyEditText.windowToken, 0)
            val typed = replyEditText.text.toString()
            if (typed.isNotEmpty()) {
                // keep the unsent text so it can be restored next time
                replyDraft.current = ReplyDraft.Entry(model.primaryItem.key, System.currentTimeMillis(), typed)
            }
            // Cleared before the watcher is removed, so onTextChanged still runs once more and
            // disables the send button.
            replyEditText.setText("")
            // Paired with addTextChangedListener at the end of the show path, which keeps one
            // registration per show instead of stacking watchers.
            replyEditText.removeTextChangedListener(this)
            return
        }
        val notification = job.notification
        val value = job.action
        val darkTheme = WallpaperThemeManager.Companion.isNightMode(activity)
        // The box outline takes the notification's color for the current night mode, at the stroke
        // width from resources rounded to whole pixels.
        val strokeWidth = ErrorLogger.getDimension(app.context, R.dimen.notification_reply_edit_text_stroke_width).roundToInt()
        val strokeColor = notification.resolveColor(darkTheme)
        (replyBox.background as GradientDrawable).setStroke(strokeWidth, strokeColor)

        // The field is refilled from the saved draft, or left empty when there is none. Only a
        // draft saved for the current primary item's key is restored.
        val text: CharSequence = replyDraft.current?.takeIf { it.key == model.primaryItem.key }?.text ?: ""
        replyEditText.setText(text)
        replyEditText.hint = value.title

        // Called directly because setText above runs before this holder is registered as a text
        // watcher.
        updateSendState(text.isNotEmpty())

        // Focus and the soft keyboard are requested only when the model asks for auto-focus; the
        // cursor is placed after any restored draft text.
        if (model.autoFocusReply()) {
            replyEditText.onFocusChangeListener = FocusChangeNoOp.INSTANCE
            replyEditText.visibility = View.VISIBLE
            replyEditText.requestFocus()
            host.inputMethodManager.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT)
            replyEditText.setSelection(replyEditText.text.length)
        }
        replyEditText.addTextChangedListener(this)
    }

    /**
     * Tint and enabled state always change together, so a dimmed send button never accepts clicks.
     */
    fun updateSendState(isEnabled: Boolean) {
        ImageViewCompat.setImageTintList(
            replySendButton,
            ColorStateList.valueOf(
                replyEditText.context.resolveColor(
                    if (isEnabled) R.attr.onBackgroundColor else R.attr.onBackgroundSecondaryColor
                )
            )
        )
        replySendButton.isEnabled = isEnabled
    }

    override fun onDestroy() {
        // Hiding the reply first saves any typed text as a draft and closes the keyboard before
        // the popup goes away.
        if (model.activeReply.value != null) {
            updateReplyState(null)
        }
        val anchor = model.anchorPoint
        val location = IntArray(2)
        gridLayout.getLocationOnScreen(location)
        // The pivot is the anchor point in the popup's own coordinates, so the shrink moves toward
        // the spot the popup opened from.
        gridLayout.pivotX = (anchor.x - location[0]).toFloat()
        gridLayout.pivotY = (anchor.y - location[1]).toFloat()
        // Listeners and observers below are removed at once, while the view reset waits for this
        // 250 ms animation; the end action restores scale, alpha and drag state and clears the
        // adapter, leaving the shared popup neutral for its next use.
        gridLayout.animate().scaleX(0.2f).scaleY(0.2f).alpha(0f).setDuration(250L)
            .setInterpolator(Interpolators.exit).withEndAction {
                rootView.visibility = View.INVISIBLE
                swipeHelper.attach(null)
                notificationList.adapter = null
                notificationList.recycledViewPool.clear()
                gridLayout.scaleX = 1f
                gridLayout.scaleY = 1f
                gridLayout.alpha = 1f
                val layout = dragDismissLayout
                layout.translationY = 0f
                layout.scaleX = 1f
                layout.scaleY = 1f
                layout.dragDistance = 0f
                layout.dragging = false
                layout.dismissing = false
                launcher.isShowing = false
            }.start()
        closeButton.setOnClickListener(null)
        clearAllButton.setOnClickListener(null)
        replySendButton.setOnClickListener(null)
        ungroupButton.setOnClickListener(null)
        sequenceTextView.setOnLongClickListener(null)
        gridLayout.removeOnLayoutChangeListener(this)
        dragDismissLayout.dragListeners.remove(this)
        replyEditText.setOnEditorActionListener(null)
        model.canClearAll.removeObserver(visibilityObserver)
        model.activeReply.removeObserver(replyObserver)
        app.notificationEvents.listeners.remove(this)
        if (ApiLevel.isAtLeastM) {
            notificationList.setOnScrollChangeListener(null)
        }
        resizeSlider?.clearOnChangeListeners()
        super.onDestroy()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every edit, so the send button turns on with the first character and off when the
     * field is emptied.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSendState(!s.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onDragDismissed() {
        dismiss()
    }

    /**
     * Positions the popup next to its anchor point and, on the first layout, reveals it
     * with a circular animation starting from the anchor.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Computed on every layout because the popup's height changes as rows or the reply field
        // appear, and the Y depends on that height.
        val targetY = app.screenMetrics.popupY(model.anchorPoint.y, gridLayout.height)
        if (!this.positioned) {
            this.positioned = true
            this.gridLayout.y = targetY
            val anchor = model.anchorPoint
            val location = IntArray(2)
            rootView.getLocationOnScreen(location)
            val root = rootView
            val centerX = anchor.x - location[0]
            val centerY = anchor.y - location[1]
            val farX = (centerX - root.width).toDouble()
            val farY = (centerY - root.height).toDouble()
            val nearX = centerX.toDouble()
            val nearY = centerY.toDouble()
            // the reveal has to reach the farthest corner of the root view
            val radius = arrayOf(
                hypot(nearX, nearY), hypot(farX, nearY), hypot(nearX, farY), hypot(farX, farY)
            ).maxOrNull()
            val animator = ViewAnimationUtils.createCircularReveal(
                root, centerX, centerY, 0f, radius?.toFloat() ?: 0f
            )
            animator.duration = 300L
            animator.addListener(RevealAnimatorListener(this))
            // Posted rather than started directly so the reveal begins after the current layout
            // pass finishes.
            rootView.post(StartAnimatorRunnable(animator))
            return
        }
        // After the reveal, only a changed Y is applied; with animateReplyY the move is animated
        // and the reply field regains focus when auto-focus is on.
        if (targetY != gridLayout.y) {
            if (!animateReplyY) {
                gridLayout.y = targetY
            } else {
                gridLayout.animate().setInterpolator(Interpolators.standard).y(targetY).withEndAction {
                    if (model.autoFocusReply()) {
                        replyEditText.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Reads the current metrics from app rather than the argument, then caps the popup at the
     * maximum height they give.
     */
    override fun onMaxHeightChanged(metrics: ScreenMetrics) {
        gridLayout.setMaxHeight(app.screenMetrics.maxPopupHeight())
    }

    /**
     * Both checks can match for one key: an update to the summary closes the model, and an update
     * to any listed item rebuilds the rows, collapsed unless the model is expanded.
     */
    override fun onGroupUpdated(key: NotificationKey, changed: Boolean) {
        if (key == model.summary.key) {
            val itemsModel = model
            itemsModel.isActive = false
            itemsModel.close()
        }
        if (model.items.any { it.key == key }) {
            val itemsModel = model
            val adapter = itemsModel.adapter
            adapter.items = itemsModel.notificationService.rowBuilder.buildRows(
                itemsModel.primaryItem, itemsModel.items, !itemsModel.expanded
            )
            adapter.refresh()
        }
    }

    override fun onDragProgress(progress: Float, overDragY: Float, progressX: Float, overDragX: Float) {
    }

    override fun onMessage(message: MessageTracker.Message) {
    }

    class ReplyBoxClickListener(val model: LauncherItemsViewModel) : View.OnClickListener {
        override fun onClick(v: View) {
            val selected = model.store.findGroup(model.summary.key)
            if (selected != null) {
                val notifications = selected.notifications
                if (notifications != null) {
                    // Iterates over a copy so the loop is unaffected if dismissing an entry
                    // changes the group's list.
                    for (entry in ArrayList(notifications)) {
                        entry.dismiss(model.notificationService, false)
                    }
                }
            }
        }
    }

    /**
     * Shared stateless instance; assigning it replaces any earlier focus listener on the reply
     * field.
     */
    class FocusChangeNoOp : View.OnFocusChangeListener {

        override fun onFocusChange(v: View, hasFocus: Boolean) {}

        companion object {

            @JvmField
            val INSTANCE = FocusChangeNoOp()
        }
    }

    companion object {

        @JvmStatic
        fun sendReply(holder: ReplyNotificationHolder, seq: CharSequence?) {
            // Empty or null text returns before the field or draft is touched.
            if (seq == null || seq.isEmpty()) {
                return
            }
            val job = holder.model.activeReply.value
            if (job != null) {
                val app = holder.app
                val intent = Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val dataBundle = Bundle()
                // The text goes into a bundle under the RemoteInput's result key, and
                // addResultsToIntent attaches it to the fill-in intent for all of the action's
                // remote inputs.
                dataBundle.putString(job.remoteInput.resultKey, seq.toString())
                RemoteInput.addResultsToIntent(job.action.remoteInputs, intent, dataBundle)
                try {
                    // A cancelled PendingIntent only shows a toast; the analytics event below is
                    // logged either way.
                    job.actionIntent.send(app.context, 0, intent)
                } catch (e: PendingIntent.CanceledException) {
                    val context = app.context
                    ToastHelper.showToast(context, R.string.error_unknown, context, 0)
                }
                app.analytics.logEvent("quick_reply_sent")
            }
            // The field and the saved draft are cleared even when no reply job is active, so the
            // text is not saved again as a draft when the reply UI later hides.
            holder.replyEditText.setText("")
            holder.app.replyDraft.current = null
        }
    }
}
