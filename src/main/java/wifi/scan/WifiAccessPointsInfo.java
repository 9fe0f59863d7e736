package wifi.scan;

/**
 * The access points around the device as a KPI or the live data exposes them
 * (WifiAccessPointsKpiPart).
 */
public interface WifiAccessPointsInfo {
}
