/*
 * Fades the top and bottom edges of this layout's children by masking them through an offscreen
 * layer, and paints a fast-scroll column of text labels and tinted icons from a
 * ScrollbarController's state. Touches near either side edge are intercepted; onTouchEvent turns
 * them into a horizontal pull and a section pick, or turns a quick double tap into a screen-lock
 * request. The view and the controller share state both ways: touch handling writes finger
 * positions, drag flags and the pressed section into the controller, and draw reads its animated
 * values back. dirtyFlags links size and padding changes to a lazy rebuild of the fade shaders in
 * dispatchDraw.
 */
package dralalio.launcher.scrollbar

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.launcher.HeaderItem
import app.launcher.ColorResolver
import app.launcher.ConfirmLockAction
import app.launcher.CoroutineUtils
import app.launcher.DelayMath
import androidx.core.graphics.drawable.DrawableCompat
import app.launcher.FeatureFlags
import app.launcher.IconKey
import app.launcher.ImageDrawable
import app.launcher.LauncherScreen
import app.launcher.LockScreenWorkaroundManager
import app.launcher.RtlState
import app.launcher.OpenSettingsAction
import app.launcher.showScreenWakePrompt
import app.launcher.SystemHelper
import app.launcher.ToastHelper
import app.launcher.resolveBoolean
import app.launcher.resolveColor

import dralalio.launcher.R
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.ui.RubberBandLayout
import dralalio.launcher.util.SwitchCaseException
import b.ScrollbarController

/**
 * scrollbar starts null, so the section column, edge interception and touch handling all do
 * nothing until an owner assigns a controller.
 */
class ScrollbarView(context: Context, attrs: AttributeSet?) : RubberBandLayout(context, attrs, 0) {

    companion object {
        /**
         * Colour stops for the top fade. Under DST_IN the layer keeps only as much alpha as the
         * gradient has, so content is hidden at the top edge (transparent stop at 0) and untouched
         * from the bar's lower edge (opaque stop at 1).
         */
        private val topGradientColors = intArrayOf(0x00000000, 0x50000000, 0xFF000000.toInt())
        private val topGradientStops = floatArrayOf(0.00f, 0.66f, 1.00f)
        /**
         * Mirror of the top fade: opaque at the bar's top, transparent at the view's bottom edge.
         * The middle stop sits at 0.33 rather than 0.66, so measured from the edge the ramp has
         * the same shape as the top one.
         */
        private val bottomGradientColors = intArrayOf(0xFF000000.toInt(), 0x50000000, 0x00000000)
        private val bottomGradientStops = floatArrayOf(0.00f, 0.33f, 1.00f)
    }

    /**
     * Every scrollbar feature below reads this into a local and skips itself when it is null.
     */
    var scrollbar: ScrollbarController? = null

    /**
     * Resolved once from theme attributes when the view is constructed. isOnWallpaperDark is read
     * back by draw through the controller's scrollbarView to pick the icon tint.
     */
    val textColorOnWallpaper = context.resolveColor(R.attr.onWallpaperColor)
    val textShadowColorOnWallpaper = context.resolveColor(R.attr.shadowColorOnWallpaper)
    val isOnWallpaperDark = context.resolveBoolean(R.attr.isOnWallpaperDark)

    /**
     * When false, the view neither intercepts nor handles touches as scrollbar gestures; drawing
     * of the section column does not check it.
     */
    var scrollbarEnabled = true

    /**
     * These are private and never reassigned in this class, so both fades are always on with a
     * height of 200 px before clamping.
     */
    private var topBarEnabled = true
    private var bottomBarEnabled = true
    private var topBarHeight = 200
    private var bottomBarHeight = 200

    /**
     * Gradient paints used as alpha masks; their shaders are rebuilt only when the matching dirty
     * bit is set.
     */
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The rects are reused across frames and are only updated together with their shader.
     */
    private val topRect = Rect()
    private val bottomRect = Rect()

    // 0x1: top fade needs rebuilding, 0x2: bottom fade needs rebuilding
    private var dirtyFlags = 0

    /**
     * setWillNotDraw(false) is needed because a ViewGroup otherwise skips its own draw(), which is
     * where the section column is painted. Both dirty bits are set so the first usable
     * dispatchDraw builds the shaders, and both paints share the DST_IN mode because each masks
     * the same layer.
     */
    init {
        setWillNotDraw(false)
        if (topBarEnabled && topBarHeight > 0) dirtyFlags = dirtyFlags or 0x1
        if (bottomBarEnabled && bottomBarHeight > 0) dirtyFlags = dirtyFlags or 0x2
        val mode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        topPaint.xfermode = mode
        bottomPaint.xfermode = mode
    }

    /**
     * Draws the children into a saved layer, then multiplies the layer's alpha by the top and
     * bottom gradients. Bar heights are clamped to the padded height: with height 500, no padding
     * and bars of 200, the top bar spans y 0..200 and the bottom bar 300..500; with a padded
     * height of 150, each bar covers the full 150.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val w = width
        val h = height
        // A zero size or a view that is not visible draws the children without the layer, and the
        // dirty bits stay set so the shaders are built on the first frame that can be drawn.
        if ((topBarEnabled || bottomBarEnabled) && visibility == View.VISIBLE && w != 0 && h != 0) {
            if (dirtyFlags and 0x1 == 0x1) {
                // The bit is cleared before rebuilding, so this shader is recreated only after a
                // size or padding change marks it again.
                dirtyFlags = dirtyFlags and 0x1.inv()
                val availableHeight = height - paddingTop - paddingBottom
                val barHeight = if (topBarHeight > availableHeight) availableHeight else topBarHeight
                val l = paddingLeft
                val t = paddingTop
                val r = width - paddingRight
                val b = t + barHeight
                topRect.set(l, t, r, b)
                val shader = LinearGradient(l.toFloat(), t.toFloat(), l.toFloat(), b.toFloat(),
                    topGradientColors, topGradientStops, Shader.TileMode.CLAMP)
                topPaint.shader = shader
            }
            if (dirtyFlags and 0x2 == 0x2) {
                dirtyFlags = dirtyFlags and 0x2.inv()
                val availableHeight = height - paddingTop - paddingBottom
                val barHeight = if (bottomBarHeight > availableHeight) availableHeight else bottomBarHeight
                val l = paddingLeft
                // The bottom bar is anchored to the padded bottom edge: paddingTop +
                // availableHeight - barHeight equals height - paddingBottom - barHeight.
                val t = paddingTop + availableHeight - barHeight
                val r = width - paddingRight
                val b = t + barHeight
                bottomRect.set(l, t, r, b)
                val shader = LinearGradient(l.toFloat(), t.toFloat(), l.toFloat(), b.toFloat(),
                    bottomGradientColors, bottomGradientStops, Shader.TileMode.CLAMP)
                bottomPaint.shader = shader
            }
            // saveLayer gives DST_IN an offscreen target, so the mask affects only these children
            // and not what was already drawn beneath the view.
            val state = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            super.dispatchDraw(canvas)
            // The enable and height checks are repeated here so a disabled or zero-height bar is
            // not drawn with an old rect.
            if (topBarEnabled && topBarHeight > 0) {
                canvas.drawRect(topRect, topPaint)
            }
            if (bottomBarEnabled && bottomBarHeight > 0) {
                canvas.drawRect(bottomRect, bottomPaint)
            }
            // Restoring composites the masked layer back onto the canvas.
            canvas.restoreToCount(state)
        } else {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Paints the section column after the normal draw, but only while the controller is dragging,
     * pressed, showing or animating its offset. Each section sits in a fixed slot of
     * sectionSlotHeight below trackRect.top. Its x is shifted by computeDecay(...) times
     * touchNormX, where the argument compares the slot's position on the track with the finger's.
     * IconKey sections draw their label, HeaderItem sections draw a tinted icon, and any other key
     * type throws SwitchCaseException.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val fastScroller = scrollbar
        if (fastScroller != null && (fastScroller.isDragging || fastScroller.wasPressed || fastScroller.isShowing
                        || fastScroller.offsetAnimator.isRunning)) {
            val sectionCount = fastScroller.sections.size
            if (sectionCount != 0) {
                for (i in 0 until sectionCount) {
                    // scrollRange is the track fraction at the slot's lower edge: with 4 sections,
                    // slot 0 gives 0.25 and slot 3 gives 1.0.
                    val scrollRange = (i + 1).toFloat() / sectionCount.toFloat()
                    val section = fastScroller.sections[i]
                    val sectKey = section.key
                    // lastSectionKey is written for every section so the exception below can
                    // report the key that was not handled.
                    fastScroller.lastSectionKey = sectKey
                    if (sectKey is IconKey) {
                        val labelText = sectKey.label
                        fastScroller.currentLabel = labelText
                        val handleLeft = fastScroller.handleLeft
                        val handleCenterX = fastScroller.trackWidth
                        // Centres the label within trackWidth. pressFraction then interpolates
                        // from the resting x (handleCenterX + handleLeft) toward that centred
                        // position.
                        val textOffsetX = (handleCenterX - fastScroller.textPaint.measureText(labelText)) / 2.0f
                        val pressAnimCurrentOffsetX =
                            (textOffsetX - handleCenterX) * fastScroller.pressFactor + handleCenterX + handleLeft
                        // textY / h is the finger's track fraction. With a track 400 high at top
                        // 100, a slot height of 100 and currentY 150, textY is 100 and the
                        // fraction 0.25, so slot 0 passes 0 to computeDecay and slot 1 passes
                        // 0.25.
                        val textY = fastScroller.currentY - fastScroller.trackRect.top +
                            fastScroller.sectionSlotHeight / 2
                        val h = fastScroller.trackRect.height().toFloat()
                        // The resulting x is stored in lastTouchY and read straight back as the
                        // drawText x.
                        fastScroller.lastTouchY =
                            pressAnimCurrentOffsetX - fastScroller.computeDecay(scrollRange - textY / h) *
                                fastScroller.touchNormX
                        val itemY = fastScroller.trackRect.top + i * fastScroller.sectionSlotHeight +
                            fastScroller.label - fastScroller.textPaint.ascent()
                        canvas.drawText(fastScroller.currentLabel, fastScroller.lastTouchY, itemY,
                            fastScroller.textPaint)
                    } else if (sectKey is HeaderItem) {
                        val drawable = sectKey
                        val context = fastScroller.scrollbarView.context
                        val isOnWallpaperDark = fastScroller.scrollbarView.isOnWallpaperDark
                        // re-tint the icon only when the wallpaper brightness changed
                        if (drawable.lastDark != isOnWallpaperDark) {
                            drawable.lastDark = isOnWallpaperDark
                            val color = ColorResolver.resolve(context,
                                    if (isOnWallpaperDark) R.color.on_wallpaper_dark
                                    else R.color.on_wallpaper_light)
                            // mutate() keeps the tint from reaching other users of the same
                            // drawable state. The old tint list is cleared before the single
                            // colour is set, and the fitted result is cached on the item for later
                            // frames.
                            val copy = DrawableCompat.wrap(drawable.mutableIcon.mutate())
                            copy.setTintList(null)
                            copy.setTint(color)
                            drawable.cachedDrawable = ImageDrawable.fit(copy, context, 1.0f)
                        }
                        fastScroller.thumbDrawable = drawable.cachedDrawable
                        val handleLeft = fastScroller.handleLeft
                        val handleCenterX = fastScroller.trackWidth
                        // Icons start from textX instead of a measured label width, and are drawn
                        // as a textWidth square at labelX below the slot top.
                        val pressAnimCurrentOffsetX =
                            (fastScroller.textX - handleCenterX) * fastScroller.pressFactor + handleCenterX + handleLeft
                        val textY = fastScroller.currentY - fastScroller.trackRect.top +
                            fastScroller.sectionSlotHeight / 2
                        val h = fastScroller.trackRect.height().toFloat()
                        fastScroller.lastTouchY =
                            pressAnimCurrentOffsetX - fastScroller.computeDecay(scrollRange - textY / h) *
                                fastScroller.touchNormX
                        val itemY = fastScroller.trackRect.top + i * fastScroller.sectionSlotHeight +
                            fastScroller.labelX
                        val d = fastScroller.thumbDrawable
                        val x = fastScroller.lastTouchY
                        val y = itemY
                        val iW = fastScroller.textWidth
                        d.setBounds(x.toInt(), y.toInt(), (x + iW).toInt(), (y + iW).toInt())
                        fastScroller.thumbDrawable.draw(canvas)
                    } else {
                        throw SwitchCaseException(fastScroller.lastSectionKey?.toString())
                    }
                }
            }
        }
    }

    /**
     * Intercepts only when scrollbar is enabled and a controller is set. A touch at or beyond
     * viewWidth - endMargin, or at or before startMargin, is taken from the children; elsewhere
     * RubberBandLayout decides. With viewWidth 1080 and endMargin 60, any x of 1020 or more is
     * intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var ret = false
        if (scrollbarEnabled) {
            val fastScroller = scrollbar
            if (fastScroller != null) {
                ret = ev.x >= fastScroller.viewWidth - fastScroller.endMargin ||
                    ev.x <= fastScroller.startMargin ||
                    super.onInterceptTouchEvent(ev)
            }
        }
        return ret
    }

    /**
     * Keeps the controller's width in step with the view and lets it recompute its layout. A
     * height change marks both fades dirty because their heights are clamped to the padded height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val fastScroller = scrollbar
        if (fastScroller != null) {
            fastScroller.viewWidth = w.toFloat()
            fastScroller.updateLayout(true)
        }
        if (h != oldh) {
            dirtyFlags = dirtyFlags or 0x1 or 0x2
        }
    }

    /**
     * A changed top padding dirties the top fade and a changed bottom padding the bottom one. The
     * comparison has to run before super.setPadding, which would otherwise make the old and new
     * values equal.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (paddingTop != top) {
            dirtyFlags = dirtyFlags or 0x1
        }
        if (paddingBottom != bottom) {
            dirtyFlags = dirtyFlags or 0x2
        }
        super.setPadding(left, top, right, bottom)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (scrollbarEnabled) {
            val fastScroller = scrollbar
            if (fastScroller != null) {
                val action = ev.action
                var consumed = false
                run handle@{
                    when (action) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            fastScroller.stopDragging(true)
                            return@handle
                        }
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> Unit
                        else -> return@handle
                    }
                    if (fastScroller.sections.isEmpty()) return@handle
                    if (action == MotionEvent.ACTION_DOWN) {
                        val eventTime = ev.eventTime
                        // a quick second tap near the first one locks the screen
                        if (eventTime - fastScroller.lastEventTime <= 300 &&
                            Math.abs(ev.x - fastScroller.touchDownX) <= fastScroller.dragHitSlop &&
                            Math.abs(ev.y - fastScroller.touchDownY) <= fastScroller.dragHitSlop) {
                            // A lock is tried only when the manager is enabled, double-tap-to-lock
                            // is on and the current screen is HOME or ALL. The root path launches
                            // the wake prompt. Otherwise, if locking is supported, the
                            // accessibility service locks the screen, or a dialog asks to confirm
                            // or to open settings when the service is not running. All of these
                            // count as locked, so the second tap is consumed with haptic feedback
                            // even when the lock itself failed and a toast was shown.
                            val lockManager = fastScroller.host.lockScreenWorkaroundManager
                            val locked: Boolean
                            if (lockManager.isEnabled && lockManager.settings.get().doubleTapToLock) {
                                val mode = lockManager.modeProvider.currentScreen()
                                if (mode == LauncherScreen.HOME || mode == LauncherScreen.ALL) {
                                    if (lockManager.useRootLock) {
                                        CoroutineUtils.launch(lockManager.state, null, 0,
                                            { showScreenWakePrompt(lockManager) }, 3, null)
                                        locked = true
                                    } else if (!LockScreenWorkaroundManager.isSupported ||
                                        !FeatureFlags.lockScreenAvailable) {
                                        locked = false
                                    } else {
                                        val service = LockScreenService.instance
                                        if (service == null) {
                                            if (lockManager.isServiceEnabled()) {
                                                lockManager.dialogManager.show(
                                                    callback = ConfirmLockAction(lockManager))
                                            } else {
                                                lockManager.dialogManager.show(
                                                    callback = OpenSettingsAction(lockManager))
                                            }
                                        } else if (!service.performGlobalAction(
                                                AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)) {
                                            val context = fastScroller.host.context
                                            ToastHelper.showToast(context, R.string.error_unknown, context, 0)
                                        }
                                        locked = true
                                    }
                                } else {
                                    locked = false
                                }
                            } else {
                                locked = false
                            }
                            if (locked) {
                                SystemHelper.performHapticFeedback(fastScroller.host.context)
                                consumed = true
                                return@handle
                            }
                        }
                        // Reached only when no lock was triggered; this down becomes the reference
                        // for the next double-tap check.
                        fastScroller.lastEventTime = eventTime
                        fastScroller.touchDownX = ev.x
                        fastScroller.touchDownY = ev.y
                        // A down below trackInset that lands left of sectionHeight or right of
                        // popupLeft is consumed without starting a drag.
                        if (ev.y > fastScroller.trackInset && (ev.x < fastScroller.sectionHeight ||
                                    ev.x > fastScroller.popupLeft)) {
                            consumed = true
                            return@handle
                        }
                        // touchActive marks a down inside the edge strip: the right strip in RTL
                        // and the left strip otherwise.
                        fastScroller.touchActive = if (RtlState.isRtl)
                            ev.x >= fastScroller.viewWidth - fastScroller.endMargin
                        else
                            ev.x <= fastScroller.startMargin
                        fastScroller.isDragging = true
                        fastScroller.offsetAnimator.start()
                        fastScroller.touchListener.setActive(false)
                        fastScroller.appListUpdater.onDragStarted(fastScroller)
                        fastScroller.currentY = ev.y
                        // A press animation that is already running is reversed rather than
                        // restarted.
                        if (!fastScroller.pressAnimator.isRunning) {
                            fastScroller.pressAnimator.start()
                        } else {
                            fastScroller.pressAnimator.reverse()
                        }
                    }
                    // Down and move both record the finger. When no drag is active, only the
                    // handle position is refreshed.
                    fastScroller.lastTouchX = ev.x
                    fastScroller.currentY = ev.y
                    if (!fastScroller.isDragging) {
                        fastScroller.updateHandlePosition()
                    } else {
                        val offset: Float
                        val maxOffset: Float
                        // touchNormX is the horizontal pull, clamped to 0..maxOffset. Drags that
                        // began in the edge strip use a fixed dragOutsetDistance. Other drags
                        // measure the distance from the right edge (the left in RTL) plus
                        // dragOutsetDistance. With viewWidth 1000, panelWidth 200,
                        // handleEdgeMargin 20, handleSize 40 and an outset of 30, maxOffset is
                        // 720, and a finger at x 400 in LTR gives 630.
                        if (fastScroller.touchActive) {
                            offset = fastScroller.dragOutsetDistance
                            maxOffset = offset
                        } else {
                            val trackWidth = fastScroller.viewWidth
                            val freeWidth = trackWidth - fastScroller.panelWidth
                            val margin = fastScroller.handleEdgeMargin
                            maxOffset = freeWidth - margin - fastScroller.handleSize - margin
                            offset = (if (RtlState.isRtl) fastScroller.lastTouchX
                                else trackWidth - fastScroller.lastTouchX) + fastScroller.dragOutsetDistance
                        }
                        fastScroller.touchNormX =
                            DelayMath.coerceAtLeast(DelayMath.coerceAtMost(offset, maxOffset), 0.0f)
                        // decay expresses the pull as a fraction of the width, 0.63 in that
                        // example.
                        fastScroller.decay = fastScroller.touchNormX / fastScroller.viewWidth
                        fastScroller.animateOffset(false)
                        val y = ev.y
                        val size = fastScroller.sections.size
                        // Maps the finger's y to a section index. Above the track gives 0, at or
                        // below its bottom gives the last index, and otherwise the track is cut
                        // into equal slices. height() / size is integer division: a 400-high track
                        // at top 100 with 8 sections has 50 px slices, so y 260 gives 160 / 50,
                        // which is index 3.
                        var index = 0
                        if (size == 0) {
                            index = -1
                        } else {
                            val trackRect = fastScroller.trackRect
                            val top = trackRect.top
                            if (y >= top) {
                                index = if (y >= trackRect.height() + top) {
                                    size - 1
                                } else {
                                    ((y - trackRect.top) / (trackRect.height() / size)).toInt()
                                        .coerceAtMost(size - 1)
                                }
                            }
                        }
                        // The rest runs only when the pressed section changes. From state 1 the
                        // controller moves to 3 and scrolls to the pending section; another change
                        // while in state 3 moves it to 2.
                        if (fastScroller.pressedSectionIndex != index) {
                            fastScroller.pressedSectionIndex = index
                            val current = fastScroller.sections[index]
                            fastScroller.currentSection = current
                            fastScroller.handle.setCurrentSection(current?.key)
                            when (fastScroller.state) {
                                1 -> {
                                    fastScroller.state = 3
                                    fastScroller.scrollToPendingSection()
                                }
                                3 -> fastScroller.state = 2
                            }
                        }
                        // Runs after the section update so the handle reflects the newly pressed
                        // section.
                        fastScroller.updateHandlePosition()
                        consumed = true
                    }
                }
                if (consumed) {
                    invalidate()
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
