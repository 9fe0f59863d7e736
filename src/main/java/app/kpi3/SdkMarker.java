package app.kpi3;

/**
 * Marker interface with no members; implementing it adds no behaviour.
 */
public interface SdkMarker {
}
