package app.interaction

import app.memo.combine
import app.release.isDesignTimeSetMode
import app.release.isEnabledSelector

/**
 * True only when the feature is enabled and design-time set mode is off.
 */
val filter =
    combine(
        isEnabledSelector,
        isDesignTimeSetMode(),
    ) { isEnabled, isDesignTimeSetMode ->
        isEnabled && !isDesignTimeSetMode
    }
