package deeplink

import app.identity.transferstate.getSelector
import app.memo.memoize1
import selector.Selector
import store.MapState

/**
 * Selectors of the identity transfer that inbound deep links and outbound links follow.
 */
object DeepLinkSelectors {
    fun getDeepLinkDisabledSelector(): Selector<MapState?, Boolean> = getSelector()

    val isTransferEnabledSelector: Selector<MapState?, Boolean> = memoize1(getSelector()) { disabled -> !disabled }
}
