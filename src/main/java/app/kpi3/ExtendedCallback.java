/*
 * Marker interface that extends SdkMarker and adds no methods.
 */
package app.kpi3;

public interface ExtendedCallback extends SdkMarker {
}
