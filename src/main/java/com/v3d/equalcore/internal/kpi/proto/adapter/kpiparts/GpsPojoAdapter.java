package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import app.kpi3.NetworkStateEnums.LocationMode;
import fr.v3d.model.proto.Gps;

/**
 * Adapter to convert provider {@link Gps} into kpi {@link EQGpsKpiPart} and vice versa.
 */
public class GpsPojoAdapter implements KpiPartProtoAdapter<EQGpsKpiPart, Gps> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQGpsKpiPart generateKpiFromProtocolBuffer(Gps gps) {
        EQGpsKpiPart kpiPart = new EQGpsKpiPart();
        if (gps != null) {
            kpiPart.setLatitude(ProtocolBufferWrapper.getValue(gps.gps_lat));
            kpiPart.setLongitude(ProtocolBufferWrapper.getValue(gps.gps_lon));
            kpiPart.setSpeed(ProtocolBufferWrapper.getValue(gps.gps_speed));
            Integer status = ProtocolBufferWrapper.getValue(gps.gps_status);
            if (status != null && status >= 0 && status < LocationMode.values().length) {
                kpiPart.setStatus(LocationMode.values()[status]);
            }
            kpiPart.setValid(ProtocolBufferWrapper.getValue(gps.gps_valid));
            kpiPart.setTime(ProtocolBufferWrapper.getValue(gps.gps_time));
            kpiPart.setAddress(ProtocolBufferWrapper.getValue(gps.gps_address));
            kpiPart.setZipCode(ProtocolBufferWrapper.getValue(gps.gps_zip_code));
            kpiPart.setCity(ProtocolBufferWrapper.getValue(gps.gps_city));
            kpiPart.setCountryCode(ProtocolBufferWrapper.getValue(gps.gps_country_code));
            kpiPart.setAltitude(ProtocolBufferWrapper.getValue(gps.gps_altitude));
            kpiPart.setAccuracy(ProtocolBufferWrapper.getValue(gps.gps_accuracy));
            kpiPart.setDetailedLocation(ProtocolBufferWrapper.getValue(gps.gps_detailed_location));
            kpiPart.setLocationConfidence(ProtocolBufferWrapper.getValue(gps.gps_location_confidence));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Gps generateProtocolBufferFromKpi(EQGpsKpiPart kpi) {
        if (kpi != null) {
            LocationMode status = kpi.getStatus();
            return new Gps.Builder()
                    .gps_lat(ProtocolBufferWrapper.getValue(kpi.getProtoLatitude()))
                    .gps_lon(ProtocolBufferWrapper.getValue(kpi.getProtoLongitude()))
                    .gps_speed(ProtocolBufferWrapper.getValue(kpi.getSpeed()))
                    .gps_status(ProtocolBufferWrapper.getValue(status != null ? status.ordinal() : null))
                    .gps_valid(ProtocolBufferWrapper.getValue(kpi.isValid()))
                    .gps_time(ProtocolBufferWrapper.getValue(kpi.getProtoTime()))
                    .gps_address(ProtocolBufferWrapper.getValue(kpi.getAddress()))
                    .gps_zip_code(ProtocolBufferWrapper.getValue(kpi.getZipCode()))
                    .gps_city(ProtocolBufferWrapper.getValue(kpi.getCity()))
                    .gps_country_code(ProtocolBufferWrapper.getValue(kpi.getCountryCode()))
                    .gps_altitude(ProtocolBufferWrapper.getValue(kpi.getAltitude()))
                    .gps_accuracy(ProtocolBufferWrapper.getValue(kpi.getProtoAccuracy()))
                    .gps_detailed_location(ProtocolBufferWrapper.getValue(kpi.getDetailedLocation()))
                    .gps_location_confidence(ProtocolBufferWrapper.getValue(kpi.getLocationConfidence()))
                    .build();
        }
        return null;
    }
}
