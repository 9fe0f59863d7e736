/*
 * True only when the site is enabled and not in design-time set mode. It combines both selectors
 * through memoize2.
 */
package app.interaction

import app.memo.memoize2
import app.release.SdkModeSelectors
import app.release.SiteConfigSelectors.isEnabledSelector

val filter =
    memoize2(
        isEnabledSelector,
        SdkModeSelectors.isDesignTimeSetMode,
    ) { isEnabled: Boolean, isDesignTimeSetMode: Boolean ->
        isEnabled && !isDesignTimeSetMode
    }
