/*
 * Final subclass of ConfigurationFactory that adds no members.
 */
package app.kpi4;

public final class SessionKpi extends ConfigurationFactory {}
