/*
 * Shows a draggable floating label over the current activity as an application-overlay window and
 * restyles it for the design-time or preview mode it is given. onActivityChanged binds the overlay
 * to an activity through a weak reference and a mutable context wrapper, then calls attach, which
 * builds the label inside a FrameLayout container and adds that container to the window manager.
 * onStateChanged restyles the label and pulses it when the mode crosses between design-time and
 * preview sets. A nested touch listener turns taps and long presses into contract callbacks and
 * turns drags into moveWindow calls that shift the window's layout params within the screen.
 * detach removes the window and clears views, activity and dialog, and destroy also releases the
 * contract.
 */
package app.calletix

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Build
import android.provider.Settings
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.dialog.BaseProgressDialog
import app.dialog.ProgressDialogFactory
import com.zalbetia.mxo.internal.systemcodes.SystemCodeDradanex
import androidx.core.graphics.drawable.DrawableCompat
import app.ids.ColorIds
import app.ids.DimenIds
import app.ids.DrawableIds
import app.ids.IntegerIds
import app.ids.StringIds
import app.ids.ViewIds
import app.logging3.Logger2
import app.dradanex.DradanexSelectors
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.SdkModeSets.designTimeModes
import app.release.SdkModeSets.previewModes
import app.res.createThemedContext
import app.window.WindowSelectors
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import store.MapState
import store.Store

class DradanexOverlay(previewContract: PreviewContract?) : DradanexView {

    /**
     * Last mode applied by onStateChanged. attach replays it when it builds the views for the
     * first time, so a mode that arrived before the views existed still shows.
     */
    private var state: DesignTimeMode? = null
    /**
     * Set by attach even when the window could not be added, for example when overlay permission
     * is missing. onActivityChanged reads it to decide whether to detach first.
     */
    private var attached = false
    /**
     * Held weakly so the overlay does not keep the activity from being collected. Every use checks
     * get() for null and logs at verbose level when it is null.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Views are built on this wrapper. onActivityChanged re-points its base context when it still
     * exists. detach sets it to null, so after a detach a new themed wrapper is created instead.
     */
    private var contextWrapper: MutableContextWrapper? = null
    private var textView: TTFAppCompatTextView? = null
    private var containerLayout: FrameLayout? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Window size captured in setupViews. It sets the initial x position, the drag bounds in
     * moveWindow and the drag percentages.
     */
    private var screenSize: Point? = null
    /**
     * Last touch position as an integer percent of the screen. Example: rawX 540 on a screen 1080
     * wide gives 50.
     */
    private var dragPercentX: Int = 0
    private var dragPercentY: Int = 0

    /**
     * Progress dialog. It is read and written only through currentController and
     * replaceController, which lock on the overlay.
     */
    private var controller: BaseProgressDialog? = null

    /**
     * Receives register in init and the tap, long-press and permission callbacks. destroy releases
     * it and sets it to null.
     */
    private var listener: PreviewContract? = previewContract

    /**
     * Resolved once at construction. It falls back to NO_OP when the locator or the logger key is
     * missing.
     */
    private val logger: Logger2 =
        ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP

    init {
        // A failure to register is logged rather than thrown, so the overlay is still constructed.
        try {
            listener?.register(this)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP)
                .error(SystemCodeDradanex.INIT_ERROR, e)
        }
    }

    /**
     * Builds the label in its default style: design-time text, default colors and tag
     * DESIGN_TIME_OFF. Its gravity and padding rules match the else branch of applyStyle.
     */
    private fun createTextView(activity: Activity, contextWrapper: MutableContextWrapper): TTFAppCompatTextView {
        val textView = TTFAppCompatTextView(contextWrapper)
        val resources = contextWrapper.resources
        textView.id = ViewIds.dradanexText
        textView.tag = DesignTimeMode.DESIGN_TIME_OFF
        textView.text = resources.getText(StringIds.designTimeText)
        textView.textSize = resources.getDimension(DimenIds.textSize)
        textView.gravity =
            if (resources.getBoolean(IntegerIds.centerTextHorizontally)) {
                Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            } else {
                Gravity.CENTER_VERTICAL
            }
        textView.setPadding(
            resources.getDimension(DimenIds.padLeft).roundToInt(),
            resources.getDimension(DimenIds.padTop).roundToInt(),
            resources.getDimension(DimenIds.padRight).roundToInt(),
            resources.getDimension(DimenIds.padBottom).roundToInt(),
        )
        // Tinting with SRC_IN keeps the drawable's shape but replaces its color with the
        // background color.
        val background = DrawableCompat.wrap(resources.getDrawable(DrawableIds.dradanexBackground))
        background.setColorFilter(
            resources.getColor(ColorIds.defaultBackgroundColor),
            PorterDuff.Mode.SRC_IN
        )
        textView.background = background
        textView.setTextColor(resources.getColor(ColorIds.defaultTextColor))
        // Passing null still marks the view clickable, so the label's own touch handling consumes
        // a press and keeps receiving the rest of the gesture.
        textView.setOnClickListener(null)
        // Taps, long presses and drags on the label all go through this single listener.
        textView.setOnTouchListener(createTouchListener(activity))

        return textView
    }

    private fun createTouchListener(activity: Activity): View.OnTouchListener {
        return DragTouchListener(activity, this)
    }

    /**
     * Wraps the label in a fixed-size FrameLayout sized from dimension resources, with the label
     * centered. The container itself is neither clickable nor focusable.
     */
    private fun createContainer(view: View, contextWrapper: MutableContextWrapper): FrameLayout {
        val container = FrameLayout(contextWrapper)
        container.isClickable = false
        container.isFocusable = false

        val resources = contextWrapper.resources
        val containerWidth = resources.getDimensionPixelSize(DimenIds.windowWidth)
        val containerHeight = resources.getDimensionPixelSize(DimenIds.windowHeight)
        val containerLayoutParams =
            FrameLayout.LayoutParams(containerWidth, containerHeight, Gravity.CENTER)

        container.addView(view, containerLayoutParams)

        // Events on the container are forwarded to the activity's window in screen coordinates.
        container.setOnTouchListener { v, event ->
            val loc = IntArray(2)
            v.getLocationOnScreen(loc)
            event.offsetLocation(loc[0].toFloat(), loc[1].toFloat())
            activityRef?.let { ref ->
                val activity = ref.get()
                if (activity != null) {
                    activity.window.superDispatchTouchEvent(event)
                } else {
                    ServiceLocator.instance
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                        ?.verbose { "WeakReference null." }
                }
            }
            return@setOnTouchListener false
        }

        // Same forwarding as the touch listener, for generic motion events such as mouse or
        // trackpad input.
        container.setOnGenericMotionListener { v, event ->
            val loc = IntArray(2)
            v.getLocationOnScreen(loc)
            event.offsetLocation(loc[0].toFloat(), loc[1].toFloat())
            activityRef?.let { ref ->
                val activity = ref.get()
                if (activity != null) {
                    activity.window.superDispatchGenericMotionEvent(event)
                } else {
                    ServiceLocator.instance
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                        ?.verbose { "WeakReference null." }
                }
            }
            return@setOnGenericMotionListener false
        }

        return container
    }

    /**
     * Order matters: screenSize must be set before attachViewToWindow computes x. contextWrapper
     * must already be set by onActivityChanged, or requireNotNull throws and attach logs the
     * error.
     */
    private fun setupViews(activity: Activity) {
        // Get the display dimensions
        val displaySize = Point()

        // Below API R the display size is used. From R on, the current window bounds are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getSize(displaySize)
        } else {
            val windowSize = activity.windowManager.currentWindowMetrics.bounds
            displaySize.set(windowSize.width(), windowSize.height())
        }

        screenSize = displaySize
        textView = createTextView(activity, requireNotNull(contextWrapper))
        containerLayout = createContainer(requireNotNull(textView), requireNotNull(contextWrapper))
        layoutParams = attachViewToWindow(requireNotNull(textView), requireNotNull(containerLayout), activity)
    }

    private fun currentController(): BaseProgressDialog? = synchronized(this) { controller }

    private fun replaceController(value: BaseProgressDialog?) {
        synchronized(this) { controller = value }
    }

    /**
     * x and y are deltas from the last move. deltaX and deltaY are half the gap between the
     * container and the label, rounded up. Example: container 300, label 200 gives (100 + 1) >> 1
     * = 50. Each axis is checked on its own: if the label's edge would leave the screen, that axis
     * keeps its previous value and the other can still move.
     */
    private fun moveWindow(x: Float, y: Float) {
        val containerWidth = containerLayout?.width ?: 1
        val containerHeight = containerLayout?.height ?: 1
        val deltaX: Int = (containerWidth - (textView?.width ?: 1) + 1).shr(1)
        val deltaY: Int = (containerHeight - (textView?.height ?: 1) + 1).shr(1)
        val params = layoutParams
        val xBeforeMove = params?.x?.toFloat() ?: 0f
        val yBeforeMove = params?.y?.toFloat() ?: 0f
        var newX = x + xBeforeMove
        var newY = y + yBeforeMove
        // newX + deltaX is the label's left edge on screen, so a negative value means it would
        // cross the left border.
        if (newX + deltaX < 0f) {
            newX = xBeforeMove
        }
        if (newY + deltaY < 0f) {
            newY = yBeforeMove
        }
        // Make sure container doesn't go off screen
        if (containerWidth + newX - deltaX > (screenSize?.x ?: 0)) {
            newX = xBeforeMove
        }
        if (containerHeight + newY - deltaY > (screenSize?.y ?: 0)) {
            newY = yBeforeMove
        }

        // Update our layout params
        // The + 0.5 ensures that we round properly
        params?.y = (newY + 0.5).toInt()
        params?.x = (newX + 0.5).toInt()

        // Move the container
        val windowManager =
            WindowSelectors.windowManager().invoke(
                (ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store
                    ?: Store.EMPTY).state
            ) as WindowManager?
        windowManager?.updateViewLayout(containerLayout, layoutParams)
            ?: logger.error { "Could not update dradanex window layout!" }
    }

    /**
     * Measures the label unconstrained and makes the window 1.5 times its size, rounded. Not
     * focusable and not touch-modal, so key input and touches outside the window go to the windows
     * behind it. Returns the params even when the window was not added, so moveWindow can still
     * update them.
     */
    private fun attachViewToWindow(view: View, parent: View, activity: Activity): WindowManager.LayoutParams {
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)
        val height = view.measuredHeight
        val width = view.measuredWidth
        val scaledWidth = (width * 1.5f + 0.5f).toInt()

        val param =
            WindowManager.LayoutParams(
                scaledWidth,
                (height * 1.5f + 0.5f).toInt(),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )

        param.gravity = Gravity.TOP or Gravity.LEFT
        // Places the label near the right edge. Example: screen 1080, label 200, scaled width 300,
        // inset (300 - 200 + 1) >> 1 = 50, so x = 1080 - 253 = 827. The label's right edge then
        // sits at 827 + 300 - 50 = 1077, 3 px from the edge.
        param.x = (screenSize?.x ?: 0) - (scaledWidth - ((scaledWidth - width + 1).shr(1)) + 3)
        // Starts one label height below the top.
        param.y = height

        val windowManager =
            WindowSelectors.windowManager().invoke(
                (ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store
                    ?: Store.EMPTY).state
            ) as WindowManager?

        try {
            // Without overlay permission nothing is added. The contract is told unless the store
            // selector returns true, so a null selector result still notifies it.
            if (!Settings.canDrawOverlays(activity)) {
                val store =
                    ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store
                        ?: Store.EMPTY
                if (DradanexSelectors.skipOverlayPermissionPrompt().invoke(store.state) != true) {
                    listener?.onOverlayPermissionMissing()
                }
            } else {
                windowManager?.addView(parent, param)
            }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.ATTACH_TO_WINDOW_ERROR, e)
            // Undoes a partial add. A failure here is logged separately so the original error is
            // not lost.
            windowManager?.let {
                try {
                    it.removeViewImmediate(parent)
                } catch (ex: Exception) {
                    logger.error(SystemCodeDradanex.DETACH_FROM_WINDOW_ERROR_REMOVE_IMMEDIATELY, ex)
                }
            }
        }

        return param
    }

    /**
     * Scales the label to 1.5 on both axes, then back to 1.0, using default animator durations.
     */
    private fun playPulseAnimation() {
        val scaleUp = AnimatorSet()
        val scaleDown = AnimatorSet()
        val pulse = AnimatorSet()

        val scaleUpY = ObjectAnimator.ofFloat(textView, "scaleY", 1.5f)
        val scaleUpX = ObjectAnimator.ofFloat(textView, "scaleX", 1.5f)
        val scaleDownY = ObjectAnimator.ofFloat(textView, "scaleY", 1.0f)
        val scaleDownX = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f)

        scaleUp.play(scaleUpY).with(scaleUpX)
        scaleDown.play(scaleDownY).with(scaleDownX)

        pulse.play(scaleDown).after(scaleUp)
        pulse.start()
    }

    /**
     * The design-time-on branch and the else branch share gravity, text and size but differ in
     * colors. The preview modes center the text and use their own text and size. requireNotNull
     * throws when no wrapper is bound, and callers catch that.
     */
    private fun applyStyle(mode: DesignTimeMode) {
        val resources = requireNotNull(contextWrapper?.resources)
        val isCentered = resources.getBoolean(IntegerIds.centerTextHorizontally)
        val paddingLeft = resources.getDimension(DimenIds.padLeft).roundToInt()
        val paddingRight = resources.getDimension(DimenIds.padRight).roundToInt()
        val paddingTop = resources.getDimension(DimenIds.padTop).roundToInt()
        val paddingBottom = resources.getDimension(DimenIds.padBottom).roundToInt()

        val gravity: Int
        val text: CharSequence
        val textColor: Int
        val backgroundColor: Int
        val textSize: Float

        when (mode) {
            DesignTimeMode.DESIGN_TIME_ON -> {
                gravity =
                    if (isCentered) {
                        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else {
                        Gravity.CENTER_VERTICAL
                    }
                text = resources.getText(StringIds.designTimeText)
                textColor = resources.getColor(ColorIds.designTimeOnTextColor)
                backgroundColor = resources.getColor(ColorIds.designTimeOnBackgroundColor)
                textSize = resources.getDimension(DimenIds.textSize)
            }
            DesignTimeMode.PREVIEW_LIVE -> {
                gravity = Gravity.CENTER
                text = resources.getText(StringIds.previewLiveText)
                textColor = resources.getColor(ColorIds.previewTextColor)
                backgroundColor = resources.getColor(ColorIds.previewBackgroundColor)
                textSize = resources.getDimension(DimenIds.liveTextSize)
            }
            DesignTimeMode.PREVIEW_LAUNCHPAD -> {
                gravity = Gravity.CENTER
                text = resources.getText(StringIds.previewLaunchpadText)
                textColor = resources.getColor(ColorIds.previewTextColor)
                backgroundColor = resources.getColor(ColorIds.previewBackgroundColor)
                textSize = resources.getDimension(DimenIds.launchpadTextSize)
            }
            DesignTimeMode.PREVIEW_WORKS -> {
                gravity = Gravity.CENTER
                text = resources.getText(StringIds.previewWorksText)
                textColor = resources.getColor(ColorIds.previewTextColor)
                backgroundColor = resources.getColor(ColorIds.previewBackgroundColor)
                textSize = resources.getDimension(DimenIds.previewTextSize)
            }
            else -> {
                gravity =
                    if (isCentered) {
                        Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    } else {
                        Gravity.CENTER_VERTICAL
                    }
                text = resources.getText(StringIds.designTimeText)
                textColor = resources.getColor(ColorIds.defaultTextColor)
                backgroundColor = resources.getColor(ColorIds.defaultBackgroundColor)
                textSize = resources.getDimension(DimenIds.textSize)
            }
        }

        textView?.apply {
            this.textSize = textSize
            this.text = text
            this.setTextColor(textColor)
            this.gravity = gravity

            // Gravity equals CENTER_VERTICAL only when the text is not centered horizontally. Only
            // that case keeps the resource padding, and centered text gets none.
            if (gravity == Gravity.CENTER_VERTICAL) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            } else {
                setPadding(0, 0, 0, 0)
            }

            val background = DrawableCompat.wrap(resources.getDrawable(DrawableIds.dradanexBackground))
            background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
            setBackground(background)

            tag = mode.tag
        }
    }

    /**
     * Multiplies before dividing so integer division keeps precision. A null screen size divides
     * by 1 instead of 0.
     */
    private fun updateDragPercent(rawX: Int, rawY: Int) {
        dragPercentX = (rawX * 100) / (screenSize?.x ?: 1)
        dragPercentY = (rawY * 100) / (screenSize?.y ?: 1)
    }

    override fun onActivityChanged(activity: Activity?) {
        try {
            // Acts only for a non-null activity that differs from the current one. Repeated calls
            // with the same activity do nothing.
            if (activity != activityRef?.get() && activity != null) {
                // Read before detach destroys the dialog, so a loading dialog can be recreated
                // against the new activity.
                val loading = currentController()?.isInitiallyShowing ?: false

                // detach destroys the dialog, sets the controller to null and clears views,
                // wrapper and activity, so attach below rebuilds everything against the new
                // activity.
                if (attached) detach()

                activityRef = WeakReference(activity)

                contextWrapper =
                    contextWrapper?.apply { setBaseContext(activity) }
                        ?: MutableContextWrapper(activity.createThemedContext())

                // Covers the case where the overlay was not attached, so detach did not already
                // destroy the dialog.
                currentController()?.destroy()
                replaceController(null)

                // activityRef already points to the new activity, so setLoading creates the dialog
                // there.
                if (loading) setLoading(loading)

                attach()
            }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.SET_ACTIVITY_ERROR, e)
        }
    }

    /**
     * When no container exists, builds the views and replays the stored mode. Otherwise it only
     * re-adds a container that is not attached to a window. After detach, activityRef is null, so
     * attach does nothing until onActivityChanged binds an activity.
     */
    override fun attach() {
        try {
            activityRef?.get()?.let { activity ->
                val container = containerLayout
                if (container == null) {
                    setupViews(activity)
                    state?.let { onStateChanged(it) }
                } else {
                    if (!ViewCompat.isAttachedToWindow(container)) {
                        layoutParams =
                            attachViewToWindow(requireNotNull(textView), container, activity)
                    }
                }
                // Set to true in all cases, even if we're not attached just yet.
                // Used to decide if we were attached or not when calling onActivityChanged
                attached = true
            } ?: ServiceLocator.instance
                ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                ?.verbose { "WeakReference null." }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.ATTACH_TO_WINDOW_ERROR, e)
        }
    }

    /**
     * The mode is stored only while an activity is alive. Without one it is dropped, not
     * remembered for later. The first mode, when there is no previous one, never pulses.
     */
    override fun onStateChanged(to: DesignTimeMode) {
        try {
            activityRef?.let { ref ->
                if (ref.get() != null) {
                    val from = state
                    state = to

                    applyStyle(to)

                    // Do a pulse animation when transitioning between design time and previews.
                    if (from != null) {
                        // A pulse plays only when the mode crosses between designTimeModes and
                        // previewModes, in either direction. Changes within one set only restyle.
                        if (from in designTimeModes && to in previewModes) {
                            playPulseAnimation()
                        } else if (from in previewModes && to in designTimeModes) {
                            playPulseAnimation()
                        }
                    }
                } else {
                    ServiceLocator.instance
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                        ?.verbose { "WeakReference null." }
                }
            }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.TRANSITION_ERROR, e)
        }
    }

    /**
     * The finally block clears every reference even when an earlier step throws. state is kept.
     */
    override fun destroy() {
        try {
            listener?.release()
            currentController()?.destroy()
            detach()
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.DESTROY_ERROR, e)
        } finally {
            replaceController(null)
            textView = null
            containerLayout = null
            listener = null
            activityRef = null
            contextWrapper = null
            screenSize = null
        }
    }

    /**
     * attached is cleared first, so it is false even when removal fails. The window is removed
     * through the activity's window service. If anything throws, removeViewImmediate is tried
     * through the store's window manager instead.
     */
    override fun detach() {
        attached = false

        try {
            val container = containerLayout
            if (container != null && ViewCompat.isAttachedToWindow(container)) {
                val activity = activityRef?.get()
                if (activity != null) {
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(container)
                } else {
                    ServiceLocator.instance
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                        ?.verbose { "WeakReference null." }
                }
            }
            currentController()?.destroy()
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.DETACH_FROM_WINDOW_ERROR_REMOVE, e)

            try {
                val windowManager =
                    WindowSelectors.windowManager().invoke(
                        (ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store
                            ?: Store.EMPTY).state
                    ) as WindowManager?
                windowManager?.removeViewImmediate(containerLayout)
            } catch (ex: Exception) {
                logger.error(SystemCodeDradanex.DETACH_FROM_WINDOW_ERROR_REMOVE_IMMEDIATELY, ex)
            }
        } finally {
            containerLayout = null
            textView = null
            activityRef = null
            contextWrapper = null
            replaceController(null)
        }
    }

    /**
     * true reuses the existing dialog or creates one from the live activity, then shows it. With
     * no activity, the controller stays null and nothing is shown. false destroys the dialog and
     * clears it.
     */
    override fun setLoading(loading: Boolean) {
        try {
            if (loading) {
                var dialog = currentController()
                if (dialog == null) {
                    val activity = activityRef?.get()
                    if (activity != null) {
                        dialog = ProgressDialogFactory.create(activity)
                    } else {
                        ServiceLocator.instance
                            ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                            ?.verbose { "WeakReference null." }
                    }
                }
                replaceController(dialog)
                currentController()?.show()
            } else {
                currentController()?.destroy()
                replaceController(null)
            }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.LOADING_ERROR, e)
        }
    }

    override fun setVisible(visible: Boolean) {
        try {
            activityRef?.let { ref ->
                if (ref.get() != null) {
                    // INVISIBLE keeps the window added and its layout intact. Only the contents
                    // are hidden.
                    containerLayout?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                } else {
                    ServiceLocator.instance
                        ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.NO_OP }
                        ?.verbose { "WeakReference null." }
                }
            }
        } catch (e: Exception) {
            logger.error(SystemCodeDradanex.VISIBLE_ERROR, e)
        }
    }

    /**
     * The gesture detector sees each event first. If it reports the event as handled, for example
     * on single tap up, drag handling is skipped for that event.
     */
    private class DragTouchListener(
        activity: Activity,
        private val overlay: DradanexOverlay
    ) : View.OnTouchListener {

        private val gestureDetector =
            GestureDetector(
                activity,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        overlay.listener?.onLongPressed()
                    }

                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        overlay.listener?.onSingleTapped()
                        return true
                    }
                }
            )
        /**
         * Integer raw coordinates of the press, used for the drag percentage.
         */
        private var downX: Int = 0
        private var downY: Int = 0
        /**
         * Float raw coordinates of the previous event. Each move applies only the change since
         * then. Example: last 100, now 112 gives moveWindow(12, ...).
         */
        private var lastX = 0f
        private var lastY = 0f

        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            if (event == null) return false

            if (gestureDetector.onTouchEvent(event)) {
                return true
            }

            when (event.action) {
                // Falls through to return false, so the view's own touch handling runs and keeps
                // it as the target of the gesture.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                    overlay.updateDragPercent(downX, downY)

                    lastX = event.rawX
                    lastY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    overlay.updateDragPercent(rawX, rawY)

                    // Calculate how far we've dragged the view since last move event
                    val deltaX = event.rawX - lastX
                    val deltaY = event.rawY - lastY

                    // Update last value of X and Y so we can calculate next delta
                    lastX = event.rawX
                    lastY = event.rawY

                    // Move the view to follow our finger
                    overlay.moveWindow(deltaX, deltaY)
                    // A consumed move stops further handling of this event by the view.
                    return true
                }
            }

            return false
        }
    }
}
