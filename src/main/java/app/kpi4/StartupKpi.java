/*
 * Final subclass of EntitySerializer that adds no members.
 */
package app.kpi4;

public final class StartupKpi extends EntitySerializer {}
