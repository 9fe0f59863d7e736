/*
 * Holds build-tool and framework version strings for telemetry, and every field has a default, so
 * any subset can be given.
 */
package com.zalbetia.mxo.internal.telemetry

data class TelemetryState(
    val gradleVersion: String = "",
    val gradleAndroidVersion: String = "",
    val gradleOrchestrationVersion: String = "",
    val framework: String = "",
    val frameworkVersion: String = "",
    val frameworkSdkVersion: String = "",
)
