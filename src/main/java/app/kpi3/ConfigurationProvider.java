/*
 * Empty abstract base that declares no members for subclasses to implement.
 */
package app.kpi3;

public abstract class ConfigurationProvider {}
