package app.navigation.events

/**
 * Tells that the screen on top of the navigation stack changed.
 */
sealed class NavigationEvent {
    data class NavigationDirectionChanged(val id: Int?) : NavigationEvent()
}
