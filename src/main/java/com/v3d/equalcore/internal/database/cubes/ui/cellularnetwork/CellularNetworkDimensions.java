/*
 * Builds cube dimensions for cellular network records: each DimensionDefinition turns one
 * DataRecord into a list of values, normally one per Pair that KpiFilter.filter keeps from the
 * record's getRadioInfoEnd(). Most definitions cast the record to both EQKpiBase and EQCommonData
 * without checking, so it must be both. DATE, SUBSCRIPTION_ID, QUAD_KEY and TECHNO repeat one
 * record-level value for every filtered pair. TYPE is the only one that reads the pair itself, and
 * it skips pairs whose first element is null, so its list can be shorter.
 */
package com.v3d.equalcore.internal.database.cubes.ui.cellularnetwork;

import data.DataRecord;
import app.kpi3.TileUtils;
import androidx.core.util.Pair;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.data.common.EQLocation;
import com.v3d.equalcore.external.manager.result.data.common.EQSim;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import core.DimensionDefinition;
import util.log.Log2;

public abstract class CellularNetworkDimensions {

    /**
     * Emits the record's date, truncated to the start of its UTC day in epoch milliseconds, once
     * per filtered pair; an empty filter result gives an empty list.
     */
    static final DimensionDefinition dateDimension = new DimensionDefinition("DATE", 0L) {

        @Override
        public List getValues(DataRecord cubeable) {
            List localList = new ArrayList(1);
            List<Pair> filtered = KpiFilter.filter(((EQKpiBase) cubeable).getRadioInfoEnd());

            Date date = ((EQCommonData) cubeable).getDate();
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            instance.setTime(date);
            instance.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing
            // them in UTC keeps only the day; for example, 90,000,000 ms becomes 86,400,000 ms.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);

            // one value per filtered radio entry
            Pair pair;
            for (Iterator itr = filtered.iterator(); itr.hasNext();) {
                pair = (Pair) itr.next();
                localList.add(instance.getTimeInMillis());
            }
            return localList;
        }
    };

    /**
     * Emits the SIM subscription id as a Long per filtered pair, or -1 when the SIM or its id is
     * missing; a record that is not EQCommonData gives an empty list and is never filtered.
     */
    static final DimensionDefinition subscriptionIdDimension = new DimensionDefinition("SUBSCRIPTION_ID", -1L) {

        @Override
        public List getValues(DataRecord cubeable) {
            List localList = new ArrayList(1);
            if (cubeable instanceof EQCommonData) {
                EQSim sim = ((EQCommonData) cubeable).getSim();

                for (Pair pair : (List<Pair>) KpiFilter.filter(((EQKpiBase)cubeable).getRadioInfoEnd())) {
                    if (sim != null && sim.getSubscriptionId() != null) {
                        // The id passes through intValue before it is widened, so an id of 3 is
                        // stored as 3L.
                        localList.add(Long.valueOf(sim.getSubscriptionId().intValue()));
                    } else {
                        localList.add(Long.valueOf(-1L));
                    }
                }
            }
            return localList;
        }
    };

    /**
     * Emits the level-23 quad key of the record's location once per filtered pair.
     */
    static final DimensionDefinition quadKeyDimension = new DimensionDefinition("QUAD_KEY", "") {

        @Override
        public List getValues(DataRecord cubeable) {
            List localList = new ArrayList(1);
            List<Pair> filtered = KpiFilter.filter(((EQKpiBase)cubeable).getRadioInfoEnd());
            EQLocation eqLocation = ((EQCommonData) cubeable).getLocation();
            // A null location, or one with both latitude and longitude within 1e-7 of zero, counts
            // as missing; a point at latitude 0 and longitude 2.35 still passes.
            if (eqLocation == null || (Math.abs(eqLocation.getLatitude()) <= 1.0E-07D) && (Math.abs(eqLocation.getLongitude()) <= 1.0E-07D)) {
                Log2.warning("CubeHelper", String.format("[%s] Ignoring %s event due to null location. %s", new Object[] { getName(), cubeable.getClass().getSimpleName(), cubeable }));
                // Returns null rather than an empty list, after logging a warning, so callers must
                // tell the two cases apart.
                return null;
            }
            // The key is computed once and reused, because every pair shares the record's single
            // location.
            String quadKey = TileUtils.toQuadKey(eqLocation.getLatitude(), eqLocation.getLongitude(), 23);
            for (Pair pair : filtered){

                localList.add(quadKey);
            }
            return localList;
        }
    };

    /**
     * Emits the ordinal of each filtered pair's CellularNetworkDimensionType, taken from
     * pair.first.
     */
    public static final DimensionDefinition typeDimension = new DimensionDefinition("TYPE", 0L) {

        @Override
        public List getValues(DataRecord cubeable) {
            List localList = new ArrayList(1);

            for (Pair pair : (List<Pair>) KpiFilter.filter(((EQKpiBase)cubeable).getRadioInfoEnd())) {
                // pair.first must be a CellularNetworkDimensionType, otherwise this cast throws
                // ClassCastException.
                CellularNetworkDimensions.CellularNetworkDimensionType dimension = (CellularNetworkDimensions.CellularNetworkDimensionType) pair.first;
                // Pairs with a null type are skipped, so this list can be shorter than those of
                // the other dimensions.
                if (dimension != null) {
                    localList.add(Long.valueOf(dimension.ordinal()));
                }
            }
            return localList;
        }
    };

    /**
     * Emits the ordinal of the record's aggregated end technology once per filtered pair.
     */
    public static final DimensionDefinition technoDimension = new DimensionDefinition("TECHNO", 0L) {

        @Override
        public List getValues(DataRecord cubeable) {
            List localList = new ArrayList(1);
            List<Pair> filtered = KpiFilter.filter(((EQKpiBase)cubeable).getRadioInfoEnd());
            EQNetworkGeneration generation = ((EQCommonData) cubeable).getAggregatedTechnologyEnd();

            Pair pair;
            for (Iterator itr = filtered.iterator(); itr.hasNext();) {
                pair = (Pair) itr.next();

                if ( generation != null) {
                    localList.add(Long.valueOf(generation.ordinal()));
                } else {
                    // When the generation is unknown, a null entry keeps the list the same length
                    // as the filtered pairs.
                    localList.add(null);
                }
            }
            return localList;
        }
    };

    /**
     * typeDimension stores these ordinals (SERVED_SIGNAL 0, SERVED_QUALITY 1, SNR 2), so
     * reordering or inserting constants changes the stored values.
     */
    public static enum CellularNetworkDimensionType {
        SERVED_SIGNAL,
        SERVED_QUALITY,
        SNR
    }
}
