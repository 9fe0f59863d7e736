package app.kpi3;

/**
 * Marker interface.
 */
public interface EventMarker
{
}
