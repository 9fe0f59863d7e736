/*
 * Declares an interface with no methods, usable only as a type tag.
 */
package app.kpi3;

public interface ResultMarker {
}
