/*
 * Memoized selectors read the activity type list state from the map state. From it they derive the
 * sorted list, the name-filtered list, the selection and whether the selection has an id.
 */
package designtime

import com.zalbetia.mxo.internal.designtime.activitytype.state.ActivityTypeListState
import app.convert.TokenValue
import app.memo.memoize1
import app.memo.memoize2
import app.activitytype.model.ActivityType
import app.memo.memoizeNullable
import selector.Selector as Transformer
import store.MapState

// --------------------------------------------------------
// Selectors
// --------------------------------------------------------
private val baseSelector: Transformer<MapState?, ActivityTypeListState?> = Transformer {
    listStateOf(it)
}

/**
 * A missing state gives an empty list, so sorting and filtering never see null.
 */
private val activityTypes = memoize1(baseSelector) { state: ActivityTypeListState? ->
    state?.activityTypes ?: emptyList()
}

private val filterName = memoizeNullable(baseSelector) { state: ActivityTypeListState? ->
    state?.displayFilterByName
}

internal val selectedActivityType = memoizeNullable(baseSelector) { state: ActivityTypeListState? ->
    state?.selectedActivityType
}

// Memoized Selectors
private val sortedActivityTypes = memoize1(activityTypes) { activities: List<ActivityType> ->
    activities.sortedBy { it.name }
}

internal val filteredActivityTypes = memoize2(sortedActivityTypes, filterName) { allActivities: List<ActivityType>, filter: TokenValue? ->
    val nameFilter = filter?.value?.lowercase()

    when {
        allActivities.isEmpty() -> allActivities
        // A null or empty filter returns the sorted list unchanged.
        nameFilter.isNullOrEmpty() -> allActivities

        else -> allActivities
            .filter { activity ->
                activity.name?.value?.lowercase()?.contains(nameFilter) == true
            }
            .sortedBy { it.name }
    }
}

/**
 * This is false when nothing is selected, when the id is null, or when the id's text form is
 * empty.
 */
internal val selectedTypeHasId = memoize1(selectedActivityType) { activityType: ActivityType? ->
    !(activityType?.id?.toString().isNullOrEmpty())
}

// --------------------------------------------------------
// Private Support
// --------------------------------------------------------
private fun listStateOf(
    state: MapState?
): ActivityTypeListState? {
    return extractState(state)
}
