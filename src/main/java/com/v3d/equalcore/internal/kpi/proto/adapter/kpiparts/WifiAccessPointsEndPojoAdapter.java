package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

/**
 * Adapter for the access points seen at the end of a test (Mscore.wifi_ap_end): the same message
 * and part as at the start.
 */
public class WifiAccessPointsEndPojoAdapter extends WifiAccessPointsBeginPojoAdapter {
}
