/*
 * Public compile-time constants naming build tool versions; javac inlines them into callers.
 */
package com.zalbetia.mxo.internal.constants;

public final class OrchestrationTelemetryDeclarations {
    public static final String gradleAndroidVersion = "";
    public static final String gradleOrchestrationVersion = "4.0.0";
    public static final String gradleVersion = "8.10.2";
}
