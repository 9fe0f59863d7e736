package mode;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;
import com.v3d.equalcore.internal.kpi.base.EQApplicationStatisticsKpi;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.base.EQCoverageKpi;
import com.v3d.equalcore.internal.kpi.base.EQDataAppKpi;
import com.v3d.equalcore.internal.kpi.base.EQFtpKpi;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQPingKpi;
import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.base.EQTicketKpi;
import com.v3d.equalcore.internal.kpi.base.EQVideoKpi;
import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.base.EQWebKpi;
import com.v3d.equalcore.internal.kpi.base.ScoringKpi;
import com.v3d.equalcore.internal.kpi.base.ShooterKpi;

import java.util.Locale;

import app.provider2.ProtocolType;

/**
 * What the SDK writes about a KPI's service (its name, key, format version, the class that stores it)
 * and about a collection mode (its code), and the way back from the codes that KPIs carry.
 */
public final class ModeInfo {

    /** The KPI format version; every service's KPIs are written in the same one. */
    private static final String KPI_VERSION = "1";

    public static final Lookup converter = new Lookup();

    private ModeInfo() {
    }

    /** A service as KPIs name it. */
    public static final class Service {
        private final ProtocolType type;

        Service(ProtocolType type) {
            this.type = type;
        }

        public String getServiceName() {
            return type.name();
        }

        public String getName() {
            return type.name();
        }

        public String getKey() {
            return type.name().toLowerCase(Locale.ROOT);
        }

        public String getVersion() {
            return KPI_VERSION;
        }

        public String getProtoValue() {
            return String.valueOf(type.getValue());
        }

        /** The class that stores this service's KPIs, or null for a service whose KPIs aren't stored. */
        public Class getEntityClass() {
            switch (type) {
                case VOICE: return EQVoiceKpi.class;
                case APPLICATION: return EQApplicationKpi.class;
                case HTTP: return EQHttpKpi.class;
                case VIDEO_STREAMING: return EQVideoKpi.class;
                case WEB: return EQWebKpi.class;
                case CONNECTION: return EQConnectionKpi.class;
                case PING: return EQPingKpi.class;
                case COVERAGE: return EQCoverageKpi.class;
                case FTP: return EQFtpKpi.class;
                case NETSTAT: return EQNetstatKpi.class;
                case COMLINK: return EQComlinkKpi.class;
                case DATA_APP: return EQDataAppKpi.class;
                case TICKET: return EQTicketKpi.class;
                case APPLICATIONS_STATISTICS: return EQApplicationStatisticsKpi.class;
                case TBM_BATTERY:
                case TBM_BEARER:
                case TBM_BEARER_AGG: return EQTbmKpi.class;
                case BOOT: return EQBootKpi.class;
                case SHOOTER:
                case UDP_SHOOTER: return ShooterKpi.class;
                case SCORING: return ScoringKpi.class;
                default: return null;
            }
        }
    }

    /** A collection mode as KPIs code it. */
    public static final class Mode {
        private final EQServiceMode mode;

        Mode(EQServiceMode mode) {
            this.mode = mode;
        }

        public int getCode() {
            return mode.ordinal();
        }
    }

    /** The mode of a KPI's mode code. */
    public static class Lookup {
        public static EQServiceMode fromValue(int code) {
            EQServiceMode[] modes = EQServiceMode.values();
            return code >= 0 && code < modes.length ? modes[code] : null;
        }
    }

    public static final class ModeType {
        private ModeType() {
        }

        public static EQServiceMode fromCode(int code) {
            return Lookup.fromValue(code);
        }
    }

    public static Service of(ProtocolType type) {
        return new Service(type);
    }

    public static Service forService(ProtocolType type) {
        return of(type);
    }

    public static Service fromService(ProtocolType type) {
        return of(type);
    }

    public static Service forProtocolType(ProtocolType type) {
        return of(type);
    }

    public static Service toServiceInfo(ProtocolType type) {
        return of(type);
    }

    public static ProtocolType fromServiceName(String name) {
        return name == null ? null : ProtocolType.valueOf(name);
    }

    public static Mode forMode(EQServiceMode mode) {
        return new Mode(mode);
    }

    public static Mode forManagementMode(EQServiceMode mode) {
        return forMode(mode);
    }

    public static Mode toModeInfo(EQServiceMode mode) {
        return forMode(mode);
    }
}
