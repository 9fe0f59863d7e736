/*
 * Abstract base with no members; subclasses supply all behaviour.
 */
package app.kpi3;

public abstract class Marker {
}
