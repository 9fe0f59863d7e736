/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.kpi3;

public abstract class BaseConfigHolder {}
