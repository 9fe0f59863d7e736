package app.interaction

import app.memo.memoize2 as combine
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors.isEnabledSelector

/**
 * True only when the feature is enabled and design-time set mode is off.
 */
val filter =
    combine(
        isEnabledSelector,
        SdkModeSelectors.isDesignTimeSetMode,
    ) { isEnabled: Boolean, isDesignTimeSetMode: Boolean ->
        isEnabled && !isDesignTimeSetMode
    }
