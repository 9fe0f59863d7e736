/*
 * Builds the cube named "CellularNetwork" from five dimension columns and the SUM and TOTAL
 * aggregates, then feeds telemetry events into it. addEvent accepts only the listed event types
 * and drops cellular events recorded in airplane mode or with an unknown network status. It hands
 * every other accepted event to processWithCallback, keyed on the DATE column.
 */
package app.cube;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import telemetry.ActivitySummary;
import telemetry.CallRecord;
import telemetry.DataEvent;
import telemetry.SessionEvent;
import telemetry.SessionSummary;
import telemetry.SignalEvent;
import telemetry.SpeechEvent;
import telemetry.StateEvent;
import telemetry.ThroughputSummary;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.DateFilter;
import kpi.KpiInterfaceBase;
import app.kpi3.AbstractDataSource;
import app.kpi3.DataCube;
import app.kpi3.FormattedSource;

/**
 *
 * This class creates the cube that will be filled with mobile network data
 */

public class CellularNetworkCube extends DataCube {

    public CellularNetworkCube(SQLiteDatabase db) {
        super(db, "CellularNetwork", 32L);

        List<AbstractDataSource> dimensions = new ArrayList<AbstractDataSource>(2);
        List<FormattedSource> aggregates = new ArrayList<FormattedSource>(4);

        // Columns go in the order DATE, QUAD_KEY, SUBSCRIPTION_ID, TYPE, TECHNO, then SUM and
        // TOTAL. Each source emits one entry per radio metric of the event, so for a given event
        // their lists are built in step.
        dimensions.add(CubeDimension.dateDimension);
        dimensions.add(CubeDimension.quadKeyDimension);
        dimensions.add(CubeDimension.subscriptionIdDimension);
        dimensions.add(CubeDimension.typeDimension);
        dimensions.add(CubeDimension.technoDimension);


        aggregates.add(AggregateFunctions.sumAggregator);
        aggregates.add(AggregateFunctions.totalAggregator);

        addColumns(dimensions, aggregates);

    }

    public void addEvent(DateFilter cubeEvent) {

        // An event of any other type is ignored silently: nothing is processed and no callback
        // runs.
        if ((cubeEvent instanceof CallRecord || cubeEvent instanceof SessionEvent || cubeEvent instanceof SessionSummary
                || cubeEvent instanceof SpeechEvent || cubeEvent instanceof DataEvent || cubeEvent instanceof StateEvent
                || cubeEvent instanceof SignalEvent || cubeEvent instanceof ActivitySummary || cubeEvent instanceof ThroughputSummary)){

            KpiInterfaceBase kpi = (KpiInterfaceBase) cubeEvent;

            //discard events based on network Status, mobile own technology and netwrok status
            NetworkStatus networkStatus = kpi.getRadioEnd().getNetworkStatus();
            EQNetworkGeneration ownTechnologyAtEnd = kpi.getAggregatedTechnologyEnd();
            // A non-WIFI technology with status AIRPLANE or UNKNOWN returns here. The same
            // statuses with WIFI, or a null technology or a null status, are still processed.
            if (ownTechnologyAtEnd != null && !ownTechnologyAtEnd.equals(EQNetworkGeneration.WIFI) && networkStatus != null &&
                                (networkStatus.equals(NetworkStatus.AIRPLANE) || (networkStatus.equals(NetworkStatus.UNKNOWN)))){   //Or network status unknown
                return;
            }

            // Both callback methods only forward to ResultCallback's own handlers, so success and
            // error are handled as the base class defines them.
            processWithCallback(cubeEvent, "DATE", new ResultCallback() {
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onSuccess(DateFilter event, long pos) {
                    super.onSuccess(event, pos);
                }
            });
        }
    }




}
