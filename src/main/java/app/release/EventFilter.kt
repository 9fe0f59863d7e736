package app.release

/**
 * Actions that set which interactions the SDK tracks on its own.
 */
sealed class EventFilter {
    /**
     * Takes [configuration] as the automatic interaction tracking configuration.
     */
    data class ConfigurationAction(val configuration: AutomaticInteractionTrackingConfiguration) : EventFilter()
}
