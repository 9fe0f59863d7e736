package app.kpi3;

import kpi.KpiInterfaceBase;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import util.log.Log2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One source per network generation. Each yields values only for records whose aggregated end
 * technology matches, and null otherwise.
 */
abstract class NetworkClass {
    static final FormattedSource NET_2G = new FormattedSource("NETWORK_2G", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            return NetworkClass.resolveNetwork(EQNetworkGeneration.NORM_2G, record);
        }
    };
    static final FormattedSource NET_3G = new FormattedSource("NETWORK_3G", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            return NetworkClass.resolveNetwork(EQNetworkGeneration.NORM_3G, record);
        }
    };
    static final FormattedSource NET_4G = new FormattedSource("NETWORK_4G", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            return NetworkClass.resolveNetwork(EQNetworkGeneration.NORM_4G, record);
        }
    };
    static final FormattedSource NET_5G = new FormattedSource("NETWORK_5G", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            return NetworkClass.resolveNetwork(EQNetworkGeneration.NORM_5G, record);
        }
    };
    static final FormattedSource NET_UNKNOWN = new FormattedSource("NETWORK_NC", ExpressionOperators.ADD_LONG, 0L) {
        @Override
        public List fetchItems(DateFilter record) {
            return NetworkClass.resolveNetwork(EQNetworkGeneration.UNKNOWN, record);
        }
    };

    static List resolveNetwork(EQNetworkGeneration networkGeneration, DateFilter record) {
        return collectValues(networkGeneration, record);
    }

    private static List collectValues(EQNetworkGeneration forNetwork, DateFilter record) {
        // Only KpiInterfaceBase records carry a technology, so any other record yields null.
        if (record instanceof KpiInterfaceBase) {
            KpiInterfaceBase row = (KpiInterfaceBase) record;
            EQNetworkGeneration effectiveNetwork = row.getAggregatedTechnologyEnd();
            Log2.debug("V3D-CUBE-TECHNO", "getValue(Network=" + forNetwork.name() + ", Service=" + row.getService() + ", Techno=" + effectiveNetwork + ")");
            // A null end technology never matches.
            if (effectiveNetwork != null && effectiveNetwork.equals(forNetwork)) {
                // one entry per time slice of the record
                List<Long> buckets = new ArrayList<>(1);
                // Each slice from splitDuration adds a 1, so a record cut into three slices gives
                // [1, 1, 1]. The slice values are not used, and the list grows past its initial
                // capacity of 1.
                for (Long slice : (Collection<Long>) Column.splitDuration(row.getDate(), row.getDuration(), 5).values()) {
                    buckets.add(1L);
                }
                return buckets;
            }
        }
        return null;
    }
}
