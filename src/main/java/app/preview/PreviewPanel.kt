/*
 * Draws a design-time preview control panel over an activity as two popup windows: a focusable
 * mode-selection panel placed near the bottom of the screen and a non-focusable status strip.
 * attachActivity inflates both layouts, wires the buttons to the host's PreviewActions callbacks
 * and shows the windows, so setScreenHeight and setBottomOffset must be called before it to take
 * effect. The host then pushes updates through setMode, setTid, setMonitorUrl, the status setters
 * and updateVisibility, and each of these is posted to the main thread and reads the views cached
 * by attachActivity. hide dismisses both windows, restores the status bar color and drops every
 * view reference, and destroy also detaches the host and releases the progress dialog.
 */
package app.preview

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import app.ids.ColorIds as ColorResources
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.StyleIds
import app.ids.DimenIds as TextConfig
import app.ids.ViewIds
import app.convert.TokenValue
import app.dialog.BaseProgressDialog
import app.dialog.ProgressDialogFactory
import app.epics.InteractionConfigurationSelectors
import com.zalbetia.mxo.internal.systemcodes.SystemCodePreview
import app.highlight.OverlayManager
import app.highlight.ViewAnalyzer
import app.interaction.LegacyInteractionsContext
import app.interaction2.InteractionConfiguration
import app.logging3.Logger2
import app.phoneconfig.MainThreads
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.res.createLayoutInflater
import app.res.createThemedContext
import com.zalbetia.mxo.internal.legacy.ActivityInteractionCallbacks
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyLegacy
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatButton
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatRadioButton
import store.MapState
import store.Store
import ui.text.createEllipsizedSpannable
import java.lang.ref.WeakReference

/**
 * Holds the host as a nullable var so that destroy can null it, after which every host callback
 * turns into a no-op.
 */
internal class PreviewPanel(private var host: PreviewActions?) : PreviewView {

    /**
     * Resolved once at construction, with Logger2.noOp as the fallback, so later calls never need
     * a null check; the init block and logMissingActivity look the logger up again instead of
     * using this field.
     */
    private val logger: Logger2 = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp

    private var panelWindow: PopupWindow? = null
    private var webController: BaseProgressDialog? = null
    /**
     * Y position of the status window; it is read only when attachActivity shows the windows.
     */
    private var bottomOffset: Int = 0
    /**
     * Used with the panel's measured height to place the panel window; a value set after
     * attachActivity has no effect until the next attach.
     */
    private var screenHeight: Int = 0
    /**
     * Weak, so the panel does not keep a finished activity alive; every use checks get() for null
     * and logs through logMissingActivity when it is gone.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Int.MIN_VALUE marks that no original status bar color has been saved, and hide only restores
     * the color when this differs from the marker.
     */
    private var statusBarColor: Int = Int.MIN_VALUE

    private var secondaryWindow: PopupWindow? = null
    private var panelView: View? = null
    private var containerView: View? = null
    private var worksButton: TTFAppCompatRadioButton? = null
    private var launchpadButton: TTFAppCompatRadioButton? = null
    private var liveButton: TTFAppCompatRadioButton? = null
    private var modeGroup: RadioGroup? = null
    /**
     * Last id reported by the radio group's checked listener, which lets onButtonClick tell a
     * fresh check from a click on the button that was already checked.
     */
    private var lastCheckedId: Int = View.NO_ID

    /**
     * The listeners are kept as fields so that setMode can detach the checked listener and attach
     * the same instance again afterwards.
     */
    private val checkedListener = RadioGroup.OnCheckedChangeListener { radioGroup, id -> onModeChanged(radioGroup, id) }
    private val clickListener = View.OnClickListener { view -> onButtonClick(view) }
    private val dismissListener = PopupWindow.OnDismissListener { dismissHost() }

    /**
     * Registers with the host; a failure is logged and the panel is still built, but the host then
     * has no reference back to it.
     */
    init {
        try {
            host?.attach(this)
        } catch (e: Exception) {
            (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp)
                .log(SystemCodePreview.PANEL_INIT_ERROR, e)
        }
    }

    // Logs through a freshly located logger; nothing is logged without a service locator.
    private fun logMissingActivity() {
        ServiceLocator.instance
            ?.let { it.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp }
            ?.verbose { "WeakReference null." }
    }

    private fun setPageCountText(t: Int) {
        setTextById(ViewIds.pageCount, t.toString())
    }

    private fun setSessionCountText(t: Int) {
        setTextById(ViewIds.sessionCount, t.toString())
    }

    /**
     * Fills the three count fields of the status view from the interaction configuration whose
     * path matches one of the selectors collected for the activity's current tracked views. It
     * does nothing when attachActivity has not run, and it only logs when the activity has been
     * collected.
     */
    private fun loadPageCounts() {
        val ref = activityRef ?: return
        val ctx = ref.get()
        if (ctx != null) {
            // The extra false argument is passed to locate here only, and the counts are skipped
            // whenever this lookup gives no LegacyInteractionsContext.
            val legacyInteractions = ServiceLocator.instance?.locate(ServiceLocatorKeyLegacy.LEGACY_ALL_INTERACTIONS, false) as? LegacyInteractionsContext
            if (legacyInteractions != null) {
                val selectors = ViewAnalyzer.collectSelectors(
                    ctx,
                    (ServiceLocator.instance?.locate(ServiceLocatorKeyLegacy.LEGACY_MXO_CONTEXT) as? ActivityInteractionCallbacks)?.currentTracker?.views
                )
                val state = ((ServiceLocator.instance?.locate(ServiceLocatorKeyState.STORE) as? Store) ?: Store.empty)
                    .state as MapState
                // For each selector, the interactions are taken from the store state through the
                // configuration selector, and the first one whose path string equals the selector
                // is kept; selectors with no match are dropped.
                val interactions = selectors!!.mapNotNull { key ->
                    (InteractionConfigurationSelectors.getInteractionsSelector().invoke(state) as List<InteractionConfiguration>?)
                        ?.firstOrNull { it.path?.toASCIIString() == key }
                }
                // Each matched interaction writes to the same three text views, so with several
                // matches the counts of the last one remain; a null optimization-points list shows
                // as 0.
                interactions.forEach {
                    setTotalCountText(it.captureActivitySummaries.size)
                    setPageCountText(it.captureAttributeSummaries.size)
                    setSessionCountText(it.optimizationPointsSummaries?.size ?: 0)
                }
            }
        } else {
            logMissingActivity()
        }
    }

    /**
     * Looks the view up in the status container only, so calls made before attachActivity or after
     * hide change nothing.
     */
    private fun setTextById(id: Int, text: String) {
        (containerView?.findViewById<View>(id) as? AppCompatTextView)?.text = text
        (containerView?.findViewById<View>(id) as? TextView)?.text = text
    }

    private fun setTotalCountText(t: Int) {
        setTextById(ViewIds.totalCount, t.toString())
    }

    private fun dismissHost() {
        host?.dismiss()
    }

    /**
     * Resolves two string resources and styles them with the default accent; -1 for either id
     * stands for an empty string, so updateVisibility can pass -1 to show a title alone.
     */
    private fun buildResourceSpanned(typeRes: Int, tokenRes: Int): Spanned? {
        var spanned: Spanned? = null
        val ref = activityRef
        if (ref != null) {
            val ctx = ref.get()
            if (ctx != null) {
                val type = if (typeRes == -1) "" else ctx.getString(typeRes)
                val token = if (tokenRes == -1) "" else ctx.getString(tokenRes)
                spanned = buildSpanned(type, token, StyleIds.defaultAccent)
            } else {
                logMissingActivity()
            }
        }
        return spanned
    }

    /**
     * Returns null both when no activity was attached and when the activity has been collected,
     * and callers assign that null straight to the button text.
     */
    private fun buildSpanned(primary: String?, secondary: String?, accentStyle: Int): Spanned? {
        var spanned: Spanned? = null
        val ref = activityRef
        if (ref != null) {
            val ctx = ref.get()
            if (ctx != null) {
                spanned = ctx.createEllipsizedSpannable(
                    primary.orEmpty(),
                    secondary,
                    accentStyle,
                    StyleIds.secondaryText,
                    TextConfig.secondary
                )
            } else {
                logMissingActivity()
            }
        }
        return spanned
    }

    /**
     * Only a real change of the group's checked id arrives here, and each of the four mode buttons
     * maps to one host call; lastCheckedId is stored first so that the click that follows can be
     * recognised.
     */
    private fun onModeChanged(group: RadioGroup, checkedId: Int) {
        lastCheckedId = checkedId
        when (checkedId) {
            ViewIds.testModeButton -> host?.openDesignTime()
            ViewIds.launchpadButton -> host?.openLaunchpad()
            ViewIds.worksButton -> host?.openWorks()
            ViewIds.liveButton -> host?.openLivePreview()
        }
    }

    /**
     * The when compares the view against the cached button instances, so the test-mode button,
     * which has no click listener, reaches the host only through onModeChanged.
     */
    private fun onButtonClick(view: View) {
        // A click on a radio button that is not checked, or that has just been checked and so was
        // already sent by the group's checked listener, is ignored. A click on the checked button
        // still re-sends its selection, because the group's checked listener only fires when the
        // checked id changes.
        if (view is TTFAppCompatRadioButton && !view.isChecked) return
        if (view.id == lastCheckedId) {
            lastCheckedId = View.NO_ID
            return
        }
        when (view) {
            worksButton -> host?.openWorks()
            launchpadButton -> host?.openLaunchpad()
            liveButton -> host?.openLivePreview()
        }
    }

    /**
     * Rebuilds the preview button label with the same title line and an enabled or disabled
     * subtitle, then clears its selected state.
     */
    override fun setPreviewButtonState(enabled: Boolean) {
        MainThreads.runOnMain {
            (panelView?.findViewById<TTFAppCompatButton>(ViewIds.previewButton))?.let { button ->
                val small = if (enabled) button.context.getString(StringIds.previewEnabled) else button.context.getString(StringIds.previewDisabled)
                val large = button.context.getString(StringIds.previewTitle)
                button.text = buildSpanned(large, small, StyleIds.defaultAccent)
                button.isSelected = false
            }
        }
    }

    /**
     * A null tid is shown as the text null after the prefix.
     */
    override fun setTid(tid: String?) {
        MainThreads.runOnMain {
            try {
                setTextById(ViewIds.tidText, "TID:  $tid")
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_TID_ERROR, e)
            }
        }
    }

    /**
     * Order matters: the activity reference is set before the buttons are labelled, because
     * buildSpanned and buildResourceSpanned read it, and the status container is inflated before
     * loadPageCounts, which writes into it. Any exception stops the rest of the setup, and the
     * panel may then be left without windows.
     */
    override fun attachActivity(activity: Activity) {
        MainThreads.runOnMain {
            try {
                activityRef = WeakReference(activity)
                // Destroys the progress dialog of a previous attach before one is created for the
                // new activity.
                webController?.destroy()
                webController = ProgressDialogFactory.create(activity)
                try {
                    // The current color is saved before tinting so that hide can put it back.
                    statusBarColor = activity.window.statusBarColor
                    val themedContext = activity.createThemedContext(StyleIds.panelTheme)
                    val color = themedContext.getColor(ColorResources.statusBar)
                    activity.window.statusBarColor = color
                } catch (e: Exception) {
                    // Tinting the status bar is optional.
                }

                val inflater = activity.createLayoutInflater()
                // Measuring with UNSPECIFIED in both directions gives the panel its natural
                // height, which sizes its layout params and is later used to place the window.
                panelView = inflater.inflate(LayoutIds.previewPanel, null)?.apply {
                    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    measure(spec, spec)
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight)
                }

                containerView = inflater.inflate(LayoutIds.previewStatus, null)

                // Each mode button is labelled with its title over a shared subtitle and shares
                // the click listener that resends an already checked mode.
                worksButton = (panelView?.findViewById<TTFAppCompatRadioButton>(ViewIds.worksButton))?.let {
                    it.text = buildResourceSpanned(StringIds.worksTitle, StringIds.modeSubtitle)
                    it.setOnClickListener(clickListener)
                    it
                }

                launchpadButton = (panelView?.findViewById<TTFAppCompatRadioButton>(ViewIds.launchpadButton))?.let {
                    it.text = buildResourceSpanned(StringIds.launchpadTitle, StringIds.modeSubtitle)
                    it.setOnClickListener(clickListener)
                    it
                }

                liveButton = (panelView?.findViewById<TTFAppCompatRadioButton>(ViewIds.liveButton))?.let {
                    it.text = buildResourceSpanned(StringIds.liveTitle, StringIds.modeSubtitle)
                    it.setOnClickListener(clickListener)
                    it
                }

                (panelView?.findViewById<TTFAppCompatButton>(ViewIds.previewButton))?.let { previewButton ->
                    val large = previewButton.context.getString(StringIds.previewTitle)
                    val small = previewButton.context.getString(StringIds.previewDisabled)
                    previewButton.text = buildSpanned(large, small, StyleIds.defaultAccent)
                    previewButton.setOnClickListener { host?.openSettings() }
                }

                (panelView?.findViewById<AppCompatRadioButton>(ViewIds.testModeButton))?.let { button ->
                    button.isAllCaps = false
                    button.text = buildSpanned(button.context.getString(StringIds.testModeTitle), null, StyleIds.testModeAccent)
                }

                modeGroup = (panelView?.findViewById<RadioGroup>(ViewIds.modeGroup))?.apply {
                    setOnCheckedChangeListener(checkedListener)
                }

                // Focusable and touchable outside, so the panel takes input and can be dismissed
                // by the system, and any dismissal reaches the host through dismissListener.
                panelWindow = PopupWindow(panelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    isOutsideTouchable = true
                    isFocusable = true
                    animationStyle = StyleIds.panelAnimation
                    setOnDismissListener(dismissListener)
                }

                // Not focusable and not dismissed by outside touches, so the status strip stays up
                // while the user works in the activity.
                secondaryWindow = PopupWindow(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    isOutsideTouchable = false
                    isFocusable = false
                    animationStyle = StyleIds.statusAnimation
                }

                loadPageCounts()

                val decor = OverlayManager.getRootDecorView(activity)
                // Places the panel's top edge so it ends at screenHeight; for example, a
                // screenHeight of 2000 and a measured panel height of 400 give a y of 1600, and
                // with no measured view the offset is the full screen height.
                val offset = screenHeight - (panelView?.measuredHeight ?: 0)

                panelWindow?.showAtLocation(decor, Gravity.NO_GRAVITY, 0, offset)
                secondaryWindow?.showAtLocation(OverlayManager.getRootDecorView(activity), Gravity.NO_GRAVITY, 0, bottomOffset)
            } catch (e: Exception) {
                logger.log(SystemCodePreview.PANEL_INIT_ERROR, e)
            }
        }
    }

    override fun setBottomOffset(offset: Int) { bottomOffset = offset }

    /**
     * Checks the radio button matching the given mode without informing the host, and shows the
     * works info and hint views only for PREVIEW_WORKS. Any other mode returns before anything
     * changes.
     */
    override fun setMode(sdkMode: DesignTimeMode) {
        MainThreads.runOnMain {
            try {
                val target: TTFAppCompatRadioButton?
                val visibility: Int
                when (sdkMode) {
                    DesignTimeMode.PREVIEW_WORKS -> {
                        target = worksButton
                        visibility = View.VISIBLE
                    }
                    DesignTimeMode.PREVIEW_LAUNCHPAD -> {
                        target = launchpadButton
                        visibility = View.GONE
                    }
                    DesignTimeMode.PREVIEW_LIVE -> {
                        target = liveButton
                        visibility = View.GONE
                    }
                    else -> return@runOnMain
                }
                // Detaching the checked listener while the button is checked stops onModeChanged
                // from calling back into the host for a change that came from the host itself.
                modeGroup?.setOnCheckedChangeListener(null)
                target?.isChecked = true
                modeGroup?.setOnCheckedChangeListener(checkedListener)
                containerView?.findViewById<View>(ViewIds.worksInfo)?.visibility = visibility
                containerView?.findViewById<View>(ViewIds.worksHint)?.visibility = visibility
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_MODE_ERROR, e)
            }
        }
    }

    /**
     * Shows the progress dialog for an active activity and hides it otherwise. A dialog is created
     * again only when the given activity differs from the attached one; in the inactive case a
     * different activity, including null, destroys the dialog, so the hide that follows does
     * nothing.
     */
    override fun onActivityChanged(isActive: Boolean, activity: Activity?) {
        MainThreads.runOnMain {
            try {
                if (isActive && activity != null) {
                    if (activity != activityRef?.get()) {
                        webController?.destroy()
                        webController = ProgressDialogFactory.create(activity)
                    }
                    webController?.show()
                } else {
                    if (activity != activityRef?.get()) {
                        webController?.destroy()
                        webController = null
                    }
                    webController?.hide()
                }
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SHOW_LOADING_ERROR, e)
            }
        }
    }

    /**
     * Makes a tap on the TID text open a plain-text share intent carrying the URL; a null URL sets
     * a null listener, which removes any earlier share action.
     */
    override fun setMonitorUrl(url: String?) {
        MainThreads.runOnMain {
            try {
                var handled = false
                val ref = activityRef
                if (ref != null) {
                    val ctx = ref.get()
                    if (ctx != null) {
                        val listener = url?.let { text ->
                            View.OnClickListener {
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.type = "text/plain"
                                intent.putExtra(Intent.EXTRA_TEXT, text)
                                ctx.startActivity(intent)
                            }
                        }
                        containerView?.findViewById<View>(ViewIds.tidText)?.let { view ->
                            view.setOnClickListener(listener)
                            handled = true
                        }
                    } else {
                        logMissingActivity()
                    }
                }
                // The null-context report is sent when there is no attached or live activity and
                // also when the status view has no TID field.
                if (!handled) { logger.report(SystemCodePreview.NULL_CONTEXT) }
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_MONITOR_URL_ERROR, e)
            }
        }
    }

    /**
     * Steps run on the main thread, and the window dismissal has its own try, so a failed color
     * restore still lets the windows close.
     */
    override fun hide() {
        MainThreads.runOnMain {
            try {
                if (statusBarColor != Int.MIN_VALUE) {
                    activityRef?.get()?.let { activity ->
                        activity.window.statusBarColor = statusBarColor
                    } ?: logMissingActivity()
                }
            } catch (e: Throwable) {
                // Restoring the status bar color is best effort.
            }
            try {
                panelWindow?.dismiss()
                secondaryWindow?.dismiss()
            } catch (e: Exception) {
                logger.log(SystemCodePreview.HIDE_ERROR, e)
            } finally {
                // Cleared in finally so that a failed dismiss still releases the views and the
                // activity; every later update then finds null views and does nothing until
                // attachActivity runs again.
                panelView = null
                containerView = null
                worksButton = null
                launchpadButton = null
                liveButton = null
                panelWindow = null
                secondaryWindow = null
                modeGroup = null
                activityRef = null
            }
        }
    }

    /**
     * The host is detached and the dialog destroyed on the calling thread, while hide only posts
     * its work to the main thread; host and webController are nulled even when a step throws.
     */
    override fun destroy() {
        try {
            host?.detach()
            webController?.destroy()
            hide()
        } catch (e: Exception) {
            logger.log(SystemCodePreview.DESTROY_ERROR, e)
        } finally {
            host = null
            webController = null
        }
    }

    /**
     * Rewrites the launchpad button label with the status and detail and enables it again, which
     * reverses the disabled state set by updateVisibility.
     */
    override fun setLaunchpadStatus(status: TokenValue?, detail: String?) {
        MainThreads.runOnMain {
            try {
                var handled = false
                val ref = activityRef
                if (ref != null) {
                    val ctx = ref.get()
                    if (ctx != null) {
                        launchpadButton?.let { button ->
                            button.setTruncateEnabled(true)
                            // A null status prints the literal text null; a null detail likewise
                            // prints null after the detail label.
                            val primary = "${ctx.getString(StringIds.launchpadTitle)}  ${if (status == null) "null" else TokenValue.stringValueOfNullable(status)}"
                            val secondary = "${ctx.getString(StringIds.launchpadDetail)} $detail"
                            button.text = buildSpanned(primary, secondary, StyleIds.defaultAccent)
                            button.isEnabled = true
                        }
                        // handled is set whenever the activity is alive, even if the launchpad
                        // button was never found, so no null-context report is sent in that case.
                        handled = true
                    } else {
                        logMissingActivity()
                    }
                }
                if (!handled) { logger.report(SystemCodePreview.NULL_CONTEXT) }
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_LAUNCHPAD_ERROR, e)
            }
        }
    }

    /**
     * Read only by attachActivity when placing the panel.
     */
    override fun setScreenHeight(screenHeight: Int) { this.screenHeight = screenHeight }

    /**
     * Only enables or disables the works button both ways; launchpad and live are only ever
     * disabled and relabelled here, and they are enabled again by setLaunchpadStatus and
     * setLiveStatus.
     */
    override fun updateVisibility(previewPanelVisibleInformation: PreviewPanelVisibleInformation) {
        MainThreads.runOnMain {
            try {
                worksButton?.isEnabled = previewPanelVisibleInformation.enableInTheWorks
                if (!previewPanelVisibleInformation.enableLaunchPad) {
                    launchpadButton?.isEnabled = false
                    val spanned = buildResourceSpanned(StringIds.launchpadTitle, StringIds.launchpadUnavailable)
                    launchpadButton?.text = spanned
                }
                if (!previewPanelVisibleInformation.enableLive) {
                    liveButton?.isEnabled = false
                    // -1 as the token leaves the subtitle empty, so the live button shows only the
                    // unavailable text.
                    val spanned = buildResourceSpanned(StringIds.liveUnavailable, -1)
                    liveButton?.text = spanned
                }
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_VISIBLE_INFO_ERROR, e)
            }

        }
    }

    /**
     * Like setLaunchpadStatus, but handled is set only when the live button exists, so a missing
     * button also leads to the null-context report.
     */
    override fun setLiveStatus(status: TokenValue?, detail: String?) {
        MainThreads.runOnMain {
            try {
                var handled = false
                val ref = activityRef
                if (ref != null) {
                    val ctx = ref.get()
                    if (ctx != null) {
                        liveButton?.let { button ->
                            val primary = "${ctx.getString(StringIds.liveTitle)} ${if (status == null) "null" else TokenValue.stringValueOfNullable(status)}"
                            val secondary = "${ctx.getString(StringIds.liveDetail)} $detail"
                            button.text = buildSpanned(primary, secondary, StyleIds.defaultAccent)
                            button.isEnabled = true
                            handled = true
                        }
                    } else {
                        logMissingActivity()
                    }
                }
                if (!handled) { logger.report(SystemCodePreview.NULL_CONTEXT) }
            } catch (e: Exception) {
                logger.log(SystemCodePreview.SET_LIVE_ERROR, e)
            }
        }
    }
}
