package app.highlight

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.capture3.CaptureAttributeConfiguration
import app.capture8.CaptureTrigger
import app.convert.TokenValue
import app.epics.InteractionConfigurationAction
import app.ids.ViewIds
import app.interaction2.InteractionConfiguration
import app.logging3.Logger2
import app.model2.PointPath
import app.popover.PopOverAction
import app.release.AccessMode
import app.release.AppAction
import app.release.Configuration
import app.release.SdkModeUpdater
import app.tracking.CaptureActivityConfiguration
import app.tracking.CaptureActivityConfigurationSummary
import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.initialization.mxoInitLifecycleCallbacks
import com.zalbetia.mxo.internal.legacy.utils.ElementItem
import com.zalbetia.mxo.internal.services.ServiceFactoryPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyPhoneConfiguration
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import store.EmptyStore
import store.ObservableStore
import store.Store
import java.net.URI

/**
 * The admin mode's pop-over as the highlighter's tap opens it (the popover tests' common scene):
 * the SDK's state store on the locator (plus the [services] a test adds), an activity of the given
 * class, the presenter, and the tapped root element of the interaction "Home" (/home), which has
 * an on-load activity "Opened" and an on-click one. The caller clears ServiceLocator.instance.
 */
class PopoverScene(activityClass: Class<out Activity>, services: ServiceLocator.() -> Unit = {}) {
    val store: EmptyStore
    val activity: Activity
    val popover: View

    private fun activitySummary(id: String, name: String, type: CaptureTrigger, path: String?) =
        CaptureActivityConfigurationSummary(
            CaptureActivityConfiguration.fromNullable(id)!!, TokenValue(name), path?.let { PointPath(it) }, type,
            TokenValue(""), TokenValue("$name event"), TokenValue(""),
        )

    init {
        val locator = ServiceLocator()
        // The epics run on the main looper, as the presenter's store notifications then all do.
        locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, CoroutineDispatchers(Dispatchers.Main, Dispatchers.Main))
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val phone = ServiceFactoryPhoneConfiguration(ApplicationProvider.getApplicationContext(), locator)
        ServiceLocatorKeyPhoneConfiguration.values().forEach { locator.registerFactory(it, phone) }
        locator.services()
        ServiceLocator.instance = locator
        store = locator.locate(ServiceLocatorKeyState.FLOW_STORE) as EmptyStore
        // As the SDK's locator does: the store's subscribers go through its observable wrapper.
        locator.register(ObservableStore.StoreKey, ObservableStore(store))
        mxoInitLifecycleCallbacks(ApplicationProvider.getApplicationContext<Application>(), store as Store, Logger2.noOp)
        activity = Robolectric.buildActivity(activityClass).setup().get()
        val region = FrameLayout(activity)
        activity.setContentView(region)
        shadowOf(Looper.getMainLooper()).idle()
        EditRegionNamePresenter(store, Logger2.noOp)

        store.dispatch(AppAction.ClearWorkspace(Configuration(mode = AccessMode.ADMIN)))
        store.dispatch(SdkModeUpdater.sdkModeUpdate(SdkMode.DESIGN_TIME_ON))
        val home = InteractionConfiguration(
            CaptureAttributeConfiguration.create("ic-1"), TokenValue("Home"), URI("/home"),
            captureActivitySummaries = listOf(
                activitySummary("ca-1", "Opened", CaptureTrigger.ON_LOAD, null),
                activitySummary("ca-2", "Banner tap", CaptureTrigger.ON_CLICK, "/home/banner"),
            ),
        )
        store.dispatch(InteractionConfigurationAction.FetchAllSuccess(listOf(home)))
        // The highlighter's tap: the interaction's own element is selected and the pop-over opened.
        store.dispatch(PopOverAction.UpdateSelectedElement(ElementItem(region, "/home", "/home")))
        store.dispatch(PopOverAction.DismissPopOver)
        shadowOf(Looper.getMainLooper()).idle()
        popover = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
            .single { it.findViewById<View>(ViewIds.popoverContent) != null }
    }
}
