/*
 * Chooses which title resource is current by merging the title state's own title with the
 * navigation title.
 */
package com.zalbetia.mxo.internal.designtime.ui.title

import com.zalbetia.mxo.internal.designtime.ui.navigation.selectNavigationTitle
import mapped.MappedSelector
import selector.Selector
import store.MapState as AppState
import title.titleState

private val selectTitleState: Selector<AppState?, TitleState?> =
    Selector { appState: AppState? -> appState?.titleState }

private val selectTitleId: Selector<AppState?, Int?> = MappedSelector.map(selectTitleState) { titleState ->
    titleState?.title
}

/**
 * The top navigation entry's title wins; the title state's value is used only when that is null,
 * as with no stack or an empty one.
 */
internal val selectCurrentTitleResId: Selector<AppState?, Int?> =
    MappedSelector.map(selectTitleId, selectNavigationTitle) { titleId, navigationTitle ->
        navigationTitle ?: titleId
    }
