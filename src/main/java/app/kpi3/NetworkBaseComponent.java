/*
 * Empty abstract base type with no fields or behaviour of its own.
 */
package app.kpi3;

public abstract class NetworkBaseComponent {
}
