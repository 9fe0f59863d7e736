package app.release

import com.zalbetia.mxo.internal.configuration.SdkMode
import com.zalbetia.mxo.internal.services.ServiceFactoryStateStore
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import store.EmptyStore

/**
 * The preview's mode against the workspace's releases: once the releases are loaded, a preview
 * mode with no release of its type falls back to the release in the works; one with a release
 * stays.
 */
class ReleaseForModeTest {
    private fun modeAfterLoading(mode: SdkMode, vararg types: PreviewTarget): SdkMode {
        val locator = ServiceLocator()
        locator.register(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS, CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined))
        val states = ServiceFactoryStateStore(locator)
        ServiceLocatorKeyState.values().forEach { locator.registerFactory(it, states) }
        val store = locator.locate(ServiceLocatorKeyState.STORE) as EmptyStore
        store.dispatch(SdkModeAction.SdkModeChange(mode))

        store.dispatch(ReleasesLoadState.ReleasesLoadSuccess(types.mapIndexed { i, type -> ReleaseData(ReleaseData.ReleaseId("r$i"), type, null, null, null) }))

        return SdkModeSelectors.mode(store.state)
    }

    @Test
    fun aPreviewModeWithoutItsReleaseFallsBackToTheWorks() {
        assertEquals(SdkMode.PREVIEW_WORKS, modeAfterLoading(SdkMode.PREVIEW_LIVE, PreviewTarget.IN_THE_WORKS))
        assertEquals(SdkMode.PREVIEW_LIVE, modeAfterLoading(SdkMode.PREVIEW_LIVE, PreviewTarget.IN_THE_WORKS, PreviewTarget.LIVE))
    }
}
