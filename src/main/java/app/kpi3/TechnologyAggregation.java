/*
 * Defines a shared data source named TECHNO that maps a KPI record to the ordinal of its
 * aggregated end technology.
 */
package app.kpi3;

import kpi.KpiInterfaceBase;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.Collections;
import java.util.List;

abstract class TechnologyAggregation {
    public static final AbstractDataSource technologyAggregator = new AbstractDataSource("TECHNO", 0L) {
        @Override
        public List<Long> fetchResults(DateFilter eventRecord) {
            EQNetworkGeneration networkGeneration = null;
            // Records that are not KPI records, or that have no end technology, give null.
            if (eventRecord instanceof KpiInterfaceBase) {
                networkGeneration = ((KpiInterfaceBase) eventRecord).getAggregatedTechnologyEnd();
            }
            if (networkGeneration != null) {
                // Only 2G, 3G, 4G, 5G and WIFI yield a value, a one-element list holding the enum
                // ordinal; any other generation falls through to null. Reordering
                // EQNetworkGeneration would change these numbers.
                switch (networkGeneration) {
                    case NORM_2G:
                    case NORM_3G:
                    case NORM_4G:
                    case NORM_5G:
                    case WIFI:
                        return Collections.singletonList(Long.valueOf((long) networkGeneration.ordinal()));
                }
            }
            return null;
        }
    };
}
