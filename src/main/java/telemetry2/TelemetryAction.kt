/*
 * Actions the telemetry reducer handles; the one shown carries three build-tool version strings.
 */
package telemetry2

sealed class TelemetryAction {

    data class TelemetryUpdateOrchestration(
        val gradleVersion: String,
        val gradleAndroidVersion: String,
        val gradleOrchestrationVersion: String
    ) : TelemetryAction()
}
