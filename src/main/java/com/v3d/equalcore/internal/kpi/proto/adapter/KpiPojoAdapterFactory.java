package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ApplicationKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ApplicationStatisticsKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.BootKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.NetstatKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.PingKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ScoringKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.SurveyKpiPojoAdapter;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;

import app.provider2.ProtocolType;

import fr.v3d.model.proto.Kpi;

import mode.ModeInfo;

/**
 * Picks the adapter of a KPI: by its class when it is written to a Kpi message, by the message's
 * kpi_type (the service name) when it is read back.
 */
public class KpiPojoAdapterFactory {

    private static final KpiPojoAdapterFactory INSTANCE = new KpiPojoAdapterFactory();

    public static KpiPojoAdapterFactory getInstance() {
        return INSTANCE;
    }

    /** A KPI that no adapter writes. */
    public static class PojoAdapterException extends Exception {
        public PojoAdapterException(String message) {
            super(message);
        }
    }

    public Kpi generatePojoFromKpi(EQKpiInterface kpi) throws PojoAdapterException {
        if (kpi instanceof ScoringKpi) {
            return new ScoringKpiPojoAdapter().generateProtocolBufferFromKpi((ScoringKpi) kpi);
        } else if (kpi instanceof ShooterKpi) {
            return new ShooterKpiPojoAdapter().generateProtocolBufferFromKpi((ShooterKpi) kpi);
        } else if (kpi instanceof EQPingKpi) {
            return new PingKpiPojoAdapter().generateProtocolBufferFromKpi((EQPingKpi) kpi);
        } else if (kpi instanceof EQNetstatKpi) {
            return new NetstatKpiPojoAdapter().generateProtocolBufferFromKpi((EQNetstatKpi) kpi);
        } else if (kpi instanceof EQApplicationKpi) {
            return new ApplicationKpiPojoAdapter().generateProtocolBufferFromKpi((EQApplicationKpi) kpi);
        } else if (kpi instanceof EQApplicationStatisticsKpi) {
            return new ApplicationStatisticsKpiPojoAdapter().generateProtocolBufferFromKpi((EQApplicationStatisticsKpi) kpi);
        } else if (kpi instanceof EQBootKpi) {
            return new BootKpiPojoAdapter().generateProtocolBufferFromKpi((EQBootKpi) kpi);
        } else if (kpi instanceof EQSurveyKpi) {
            return new SurveyKpiPojoAdapter().generateProtocolBufferFromKpi((EQSurveyKpi) kpi);
        }
        throw new PojoAdapterException("No protocol buffer adapter for " + (kpi != null ? kpi.getClass().getSimpleName() : null));
    }

    /** Returns null for a service that no adapter reads. */
    public EQKpiInterface generateKpiFromProtocolBuffer(Kpi kpi, Integer kpiId) {
        ProtocolType service = ModeInfo.fromServiceName(kpi.kpi_type);
        if (service == null) {
            return null;
        }
        switch (service) {
            case SCORING:
                return new ScoringKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case SHOOTER:
            case UDP_SHOOTER:
                return new ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case PING:
                return new PingKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case NETSTAT:
                return new NetstatKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case APPLICATION:
                return new ApplicationKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case APPLICATIONS_STATISTICS:
                return new ApplicationStatisticsKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case BOOT:
                return new BootKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi, kpiId);
            case EVENT_QUESTIONNAIRE:
                return new SurveyKpiPojoAdapter().generateKpiFromProtocolBuffer(kpi);
            default:
                return null;
        }
    }
}
