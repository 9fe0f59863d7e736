/*
 * Presents the preview panel by turning parts of a store's state into calls on a PreviewView, and
 * turning user choices back into store dispatches. bindView attaches the view and launches one
 * coroutine per part of the state. Each coroutine reads the store's shared flow, drops null
 * states, projects one value with a selector and, for all but the design-mode part, suppresses
 * repeats. It then hands the value to an observer. Most observers cache the value in a field as
 * well as pushing it to the view, so LaunchStateObserver can replay the whole cached state when
 * the panel becomes active.
 */
package app.preview

import android.app.Activity
import app.adminconfig.secondFlagSelector
import presentation.BasePresenter
import dispatchers.CoroutineDispatchers
import app.epic3.IdentitySelectors
import app.lifecycle2.ActivityProvider
import app.logging3.Logger2
import app.phoneconfig.PhoneConfigFlows
import com.zalbetia.mxo.internal.configuration.SdkMode as DesignTimeMode
import app.release.ReleaseStateSelectors
import app.release.SdkModeSelectors
import app.release.SdkModeUpdater.sdkModeUpdate
import bootstrap.DebugModeMiddleware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import store.EmptyStore
import store.MapState

class PreviewPresenter(
    private val store: EmptyStore,
    logger: Logger2,
    epicDispatchers: CoroutineDispatchers
) : BasePresenter<PreviewView>(epicDispatchers, logger), PreviewActions {
    /**
     * Written only by ActivityAssignObserver and read by ActivityBindObserver and
     * LaunchStateObserver; while it is null, activation attaches nothing.
     */
    private var activity: Activity? = null
    /**
     * title, subtitle, options, visible, both previews and previewMode each hold the last value
     * their collector received, so LaunchStateObserver can re-send them to a newly attached
     * activity; it falls back to defaults for any still null.
     */
    private var title: String? = null
    private var subtitle: String? = null
    private var options: PreviewPanelVisibleInformation? = null
    private var visible: Boolean = false
    /**
     * Holds the liveItem release, while secondaryPreview holds the launchpadItem release, which
     * PrimaryPreviewUpdater writes.
     */
    private var primaryPreview: app.release.ReleaseData? = null
    private var secondaryPreview: app.release.ReleaseData? = null
    private var previewMode: DesignTimeMode? = null
    // Last design-time mode, dispatched again by openDesignTime()
    private var designMode = DesignTimeMode.DESIGN_TIME_OFF

    /**
     * A cold flow: every collect subscribes to the source again and maps each state through the
     * selector returned by PhoneConfigFlows.height(), built afresh per state. The other
     * Mapper/Flow pairs below follow the same pattern with different selectors.
     */
    private class ProjectFlow(private val source: Flow<MapState>) : Flow<Int> {
        private class ProjectMapper(private val downstream: FlowCollector<Int>) : FlowCollector<MapState> {
            override suspend fun emit(value: MapState) {
                val projection = PhoneConfigFlows.height()(value)
                downstream.emit(projection)
            }
        }
        override suspend fun collect(collector: FlowCollector<Int>) = source.collect(ProjectMapper(collector))
    }

    /**
     * Pushes each distinct height to setScreenHeight; if no view is attached at that moment the
     * value is dropped and not cached.
     */
    private class ViewVisibilityObserver(private val presenter: PreviewPresenter) : kotlinx.coroutines.flow.FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            presenter.view?.setScreenHeight(value)
        }
    }

    /**
     * Projects the state through PhoneConfigFlows.width(); ViewOrientationObserver sends that
     * value to setBottomOffset.
     */
    private class OrientationMapper(private val downstream: FlowCollector<Int>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = PhoneConfigFlows.width()(value)
            downstream.emit(projection)
        }
    }
    private class OrientationFlow(private val source: Flow<MapState>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) = source.collect(OrientationMapper(collector))
    }

    private class ViewOrientationObserver(private val presenter: PreviewPresenter) : kotlinx.coroutines.flow.FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            presenter.view?.setBottomOffset(value)
        }
    }

    /**
     * Projects the panelEnabled flag, which ActivityBindObserver reports to the view.
     */
    private class ActivityBindMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = PreviewStates.panelEnabled()(value)
            downstream.emit(projection)
        }
    }
    private class ActivityBindFlow(private val source: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(ActivityBindMapper(collector))
    }
    /**
     * Projects the current Activity, possibly null, which ActivityAssignObserver caches.
     */
    private class ActivityAssignMapper(private val downstream: FlowCollector<Activity?>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = ActivityProvider.activity()(value)
            downstream.emit(projection)
        }
    }
    private class ActivityAssignFlow(private val source: Flow<MapState>) : Flow<Activity?> {
        override suspend fun collect(collector: FlowCollector<Activity?>) = source.collect(ActivityAssignMapper(collector))
    }

    /**
     * Projects panelDisplay, which TitleObserver caches as title and sends to setMonitorUrl.
     */
    private class TitleMapper(private val downstream: FlowCollector<String?>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = PreviewStates.panelDisplay()(value)
            downstream.emit(projection)
        }
    }
    private class TitleFlow(private val source: Flow<MapState>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) = source.collect(TitleMapper(collector))
    }
    /**
     * Projects the identity string, which SubtitleObserver caches as subtitle and sends to setTid.
     */
    private class SubtitleMapper(private val downstream: FlowCollector<String?>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = IdentitySelectors.identityStringSelector()(value)
            downstream.emit(projection)
        }
    }
    private class SubtitleFlow(private val source: Flow<MapState>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) = source.collect(SubtitleMapper(collector))
    }

    /**
     * Projects secondFlagSelector, which VisibleObserver caches as visible and sends to
     * setPreviewButtonState.
     */
    private class VisibleMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = secondFlagSelector()(value)
            downstream.emit(projection)
        }
    }
    private class VisibleFlow(private val source: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(VisibleMapper(collector))
    }

    /**
     * Projects the panel visibility information, which OptionsObserver caches and passes to
     * updateVisibility.
     */
    private class OptionsMapper(private val downstream: FlowCollector<PreviewPanelVisibleInformation>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = PreviewStates.panelVisibilityFlow()(value)
            downstream.emit(projection)
        }
    }
    private class OptionsFlow(private val source: Flow<MapState>) : Flow<PreviewPanelVisibleInformation> {
        override suspend fun collect(collector: FlowCollector<PreviewPanelVisibleInformation>) = source.collect(OptionsMapper(collector))
    }

    /**
     * Projects the live release item, which PrimaryPreviewObserver consumes.
     */
    private class PrimaryPreviewMapper(private val downstream: FlowCollector<app.release.ReleaseData?>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = ReleaseStateSelectors.liveItem()(value)
            downstream.emit(projection)
        }
    }
    private class PrimaryPreviewFlow(private val source: Flow<MapState>) : Flow<app.release.ReleaseData?> {
        override suspend fun collect(collector: FlowCollector<app.release.ReleaseData?>) = source.collect(PrimaryPreviewMapper(collector))
    }

    /**
     * Projects the launchpad release item, which PrimaryPreviewUpdater consumes.
     */
    private class SecondaryPreviewMapper(private val downstream: FlowCollector<app.release.ReleaseData?>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = ReleaseStateSelectors.launchpadItem()(value)
            downstream.emit(projection)
        }
    }
    private class SecondaryPreviewFlow(private val source: Flow<MapState>) : Flow<app.release.ReleaseData?> {
        override suspend fun collect(collector: FlowCollector<app.release.ReleaseData?>) = source.collect(SecondaryPreviewMapper(collector))
    }

    /**
     * Projects combinedVisibility, the flag that drives showing or hiding the panel in
     * LaunchStateObserver.
     */
    private class ActivityStateMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = PreviewStates.combinedVisibility()(value)
            downstream.emit(projection)
        }
    }
    private class ActivityStateFlow(private val source: Flow<MapState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(ActivityStateMapper(collector))
    }

    /**
     * Projects the last design-time mode, which openDesignTime later dispatches again.
     */
    private class DesignModeMapper(private val downstream: FlowCollector<DesignTimeMode>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = SdkModeSelectors.lastDesignTimeMode()(value)
            downstream.emit(projection)
        }
    }
    private class DesignModeFlow(private val source: Flow<MapState>) : Flow<DesignTimeMode> {
        override suspend fun collect(collector: FlowCollector<DesignTimeMode>) = source.collect(DesignModeMapper(collector))
    }

    /**
     * Projects the current SDK mode, which PreviewModeObserver caches and sends to setMode.
     */
    private class PreviewModeMapper(private val downstream: FlowCollector<DesignTimeMode>) : FlowCollector<MapState> {
        override suspend fun emit(value: MapState) {
            val projection = SdkModeSelectors.mode()(value)
            downstream.emit(projection)
        }
    }
    private class PreviewModeFlow(private val source: Flow<MapState>) : Flow<DesignTimeMode> {
        override suspend fun collect(collector: FlowCollector<DesignTimeMode>) = source.collect(PreviewModeMapper(collector))
    }

    /**
     * Passes the flag together with whatever activity is cached at that moment; nothing orders
     * this coroutine relative to ActivityAssignObserver, so the activity may lag the state that
     * produced the flag.
     */
    private class ActivityBindObserver(private val presenter: PreviewPresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            presenter.view?.onActivityChanged(value, presenter.activity)
        }
    }

    private class ActivityAssignObserver(private val presenter: PreviewPresenter) : FlowCollector<Activity?> {
        override suspend fun emit(value: Activity?) {
            presenter.activity = value
        }
    }

    private class TitleObserver(private val presenter: PreviewPresenter) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            presenter.title = value
            presenter.view?.setMonitorUrl(value)
        }
    }

    private class SubtitleObserver(private val presenter: PreviewPresenter) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            presenter.subtitle = value
            presenter.view?.setTid(value)
        }
    }

    private class VisibleObserver(private val presenter: PreviewPresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            presenter.visible = value
            presenter.view?.setPreviewButtonState(value)
        }
    }

    private class OptionsObserver(private val presenter: PreviewPresenter) : FlowCollector<PreviewPanelVisibleInformation> {
        override suspend fun emit(value: PreviewPanelVisibleInformation) {
            presenter.options = value
            presenter.view?.updateVisibility(value)
        }
    }

    /**
     * Receives launchpad items and stores them in secondaryPreview. A null item clears the cache
     * but leaves the view as it was, so a later replay skips the launchpad status. A null
     * lastModifiedDate is sent as a null date instead of being formatted.
     */
    private class PrimaryPreviewUpdater(private val presenter: PreviewPresenter) : FlowCollector<app.release.ReleaseData?> {
        override suspend fun emit(value: app.release.ReleaseData?) {
            presenter.secondaryPreview = value
            if (value != null) {
                val last = value.lastModifiedDate
                presenter.view?.setLaunchpadStatus(
                    value.name,
                    if (last != null) PreviewDateFormatter.formatDateTime(last) else null
                )
            }
        }
    }

    /**
     * Stores the live item in primaryPreview and, when it is non-null, formats its
     * lastModifiedDate directly for setLiveStatus.
     */
    private class PrimaryPreviewObserver(private val presenter: PreviewPresenter) : FlowCollector<app.release.ReleaseData?> {
        override suspend fun emit(value: app.release.ReleaseData?) {
            presenter.primaryPreview = value
            if (value != null) {
                presenter.view?.setLiveStatus(value.name, PreviewDateFormatter.formatDateTime(value.lastModifiedDate))
            }
        }
    }

    /**
     * When combined visibility turns true, attaches the cached activity and replays every cached
     * value in one pass. Nothing happens if either the activity or the view is null. Because the
     * flow suppresses repeats, a true that arrives before the activity is cached is not retried
     * until the flag goes false and true again.
     */
    private class LaunchStateObserver(private val presenter: PreviewPresenter) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                val currentActivity = presenter.activity
                if (currentActivity != null) {
                    val view = presenter.view
                    if (view != null) {
                        view.attachActivity(currentActivity)
                        // setTid always gets a non-null string here, whereas SubtitleObserver can
                        // pass null.
                        view.setTid(presenter.subtitle.orEmpty())
                        view.setMonitorUrl(presenter.title)
                        // With no options received yet, the view gets a default-constructed
                        // PreviewPanelVisibleInformation.
                        view.updateVisibility(presenter.options ?: PreviewPanelVisibleInformation())
                        // Until PreviewModeObserver has run, the view is put in DESIGN_TIME_OFF.
                        view.setMode(presenter.previewMode ?: DesignTimeMode.DESIGN_TIME_OFF)
                        view.setPreviewButtonState(presenter.visible)
                        // Release statuses are replayed only for items already cached; a missing
                        // one leaves that status untouched.
                        presenter.primaryPreview?.let { pr ->
                            view.setLiveStatus(pr.name, PreviewDateFormatter.formatDateTime(pr.lastModifiedDate))
                        }
                        presenter.secondaryPreview?.let { sr ->
                            view.setLaunchpadStatus(sr.name, PreviewDateFormatter.formatDateTime(sr.lastModifiedDate))
                        }
                    }
                }
            } else {
                // A false flag hides the view whether or not an activity is cached.
                presenter.view?.hide()
            }
        }
    }

    /**
     * Caches the mode for replay and pushes it to the view straight away.
     */
    private class PreviewModeObserver(private val presenter: PreviewPresenter) : FlowCollector<DesignTimeMode> {
        override suspend fun emit(value: DesignTimeMode) {
            presenter.previewMode = value
            presenter.view?.setMode(value)
        }
    }

    /**
     * Only caches the value; openDesignTime is its sole reader.
     */
    private class DesignModeObserver(private val presenter: PreviewPresenter) : FlowCollector<DesignTimeMode> {
        override suspend fun emit(value: DesignTimeMode) {
            presenter.designMode = value
        }
    }

    /**
     * Dispatches the mode change before hiding the panel; if the first dispatch throws, the hide
     * is skipped and the exception is logged rather than propagated.
     */
    override fun openLaunchpad() {
        try {
            store.dispatch(sdkModeUpdate(DesignTimeMode.PREVIEW_LAUNCHPAD))
            store.dispatch(PreviewPanelAction.Hide)
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    /**
     * Same sequence as openLaunchpad, but with PREVIEW_LIVE.
     */
    override fun openLivePreview() {
        try {
            store.dispatch(sdkModeUpdate(DesignTimeMode.PREVIEW_LIVE))
            store.dispatch(PreviewPanelAction.Hide)
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    /**
     * Hides the panel without changing the SDK mode.
     */
    override fun dismiss() {
        try {
            store.dispatch(PreviewPanelAction.Hide)
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    /**
     * Restores the cached design mode. Before any state arrives this is DESIGN_TIME_OFF, the
     * field's initial value.
     */
    override fun openDesignTime() {
        try {
            store.dispatch(sdkModeUpdate(designMode))
            store.dispatch(PreviewPanelAction.Hide)
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    /**
     * Same sequence as openLaunchpad, but with PREVIEW_WORKS.
     */
    override fun openWorks() {
        try {
            store.dispatch(sdkModeUpdate(DesignTimeMode.PREVIEW_WORKS))
            store.dispatch(PreviewPanelAction.Hide)
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    override fun attach(view: presentation.BaseView) {
        // The cast throws ClassCastException for any view that is not a PreviewView.
        val previewView = view as PreviewView
        bindView(previewView)
    }

    fun bindView(view: PreviewView) {
        // Attaches first so presenter.view is set before any collector runs; otherwise the first
        // emissions would reach only the cache fields.
        super<BasePresenter>.attach(view)
        // This catch only covers launching the coroutines; exceptions thrown later inside a
        // collector surface in the scope, not here.
        try {
            scope.launch {
                // distinctUntilChanged compares projected values. For example, states giving
                // heights 1920, 1920, 1080 produce only two calls, with 1920 and 1080.
                val flow = ProjectFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(ViewVisibilityObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = OrientationFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(ViewOrientationObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = ActivityBindFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(ActivityBindObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = ActivityAssignFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(ActivityAssignObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = TitleFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(TitleObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = SubtitleFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(SubtitleObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = VisibleFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(VisibleObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = OptionsFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(OptionsObserver(this@PreviewPresenter))
            }
            scope.launch {
                // Launchpad items feed PrimaryPreviewUpdater, which fills secondaryPreview and the
                // launchpad status.
                val flow = SecondaryPreviewFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(PrimaryPreviewUpdater(this@PreviewPresenter))
            }
            scope.launch {
                // Live items feed PrimaryPreviewObserver, which fills primaryPreview and the live
                // status.
                val flow = PrimaryPreviewFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(PrimaryPreviewObserver(this@PreviewPresenter))
            }
            scope.launch {
                // Launched after the caching collectors, but launch order does not guarantee they
                // have run before this one first emits.
                val flow = ActivityStateFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(LaunchStateObserver(this@PreviewPresenter))
            }
            scope.launch {
                val flow = PreviewModeFlow(store.sharedFlow.filterNotNull()).distinctUntilChanged()
                flow.collect(PreviewModeObserver(this@PreviewPresenter))
            }
            scope.launch {
                // There is no distinctUntilChanged here, so every non-null state rewrites
                // designMode; the observer only assigns a field, so repeats change nothing.
                val flow = DesignModeFlow(store.sharedFlow.filterNotNull())
                flow.collect(DesignModeObserver(this@PreviewPresenter))
            }
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }

    override fun openSettings() {
        try {
            // Dispatches whatever DebugModeMiddleware.middleware() returns, with failures logged
            // in the same way as the other actions.
            store.dispatch(DebugModeMiddleware.middleware())
        } catch (ex: Exception) {
            logger.error(ex)
        }
    }
}
