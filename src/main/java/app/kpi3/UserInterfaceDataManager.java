/*
 * Manager that registers with the cube database in its constructor. Once onProviderReady fires, it
 * looks up six data cubes and keeps them in fields. Each notify method adds or removes a listener
 * on one fixed cube, and each timestamp check clears that cube's rows before the cutoff, returning
 * true only if that cube was obtained. Fields not yet fetched stay null, and calls on them do
 * nothing and return false. clearAll asks the database to refresh its cubes.
 */
package app.kpi3;

import app.error.CubeException;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.cube.CellularNetworkCube;
import util.log.Log2;
import stats.metrics.ApplicationStatisticsCube;

/**
 * Gives access to the data cubes of the {@link CubeDatabase} once the provider is ready
 */
public class UserInterfaceDataManager extends BaseManager implements CubeProvider.CubeProviderListener, NotifiableScheduler {

    private final CubeDatabase locator;
    /**
     * Field names do not follow the cube types. cellData holds the VoiceDatabase cube, wifiData
     * the CoverageKpi, locationData the TechnoTable, timerData the DataPerformanceTable and
     * sensorData the ApplicationStatisticsCube.
     */
    private VoiceDatabase cellData;
    private CoverageKpi wifiData;
    private TechnoTable locationData;
    private CellularNetworkCube networkData;
    private DataPerformanceTable timerData;
    private ApplicationStatisticsCube sensorData;

    public UserInterfaceDataManager(Context context, FlagValue featureSettings, CubeDatabase locator) {
        super(context, featureSettings);
        this.locator = locator;
        // Registers in the constructor so this manager can receive onProviderReady. Until then
        // every cube field is null.
        locator.addListener(this);
    }

    /**
     * Listener wiring for each cube. timerData: added by notifyPaused, removed by notifyStarted.
     * wifiData: added by notifyRetry, removed by notifyStopped. sensorData: added by
     * notifyCancelled, removed by notifyResumed. cellData: added by notifyReset, removed by
     * notifyFailed. locationData: added by notifyTimeout, removed by notifyCompleted. networkData:
     * added by notifyUpdated, removed by notifyAborted.
     */
    @Override
    public void notifyStarted(DataCube.DataChangeListener listener) {
        if (timerData != null) {
            timerData.removeListener(listener);
        }
    }

    @Override
    public void notifyStopped(DataCube.DataChangeListener listener) {
        if (wifiData != null) {
            wifiData.removeListener(listener);
        }
    }

    /**
     * Cutoff purges by cube: isScheduled clears timerData, isExpired locationData, isPending
     * cellData, isRunning sensorData, isActive wifiData and isCompleted networkData. Each returns
     * whether the cube was available, not whether any rows were removed.
     */
    @Override
    public boolean isScheduled(long cutOffTimestamp) {
        if (timerData != null) {
            timerData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public boolean isExpired(long cutOffTimestamp) {
        if (locationData != null) {
            locationData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public void notifyPaused(DataCube.DataChangeListener listener) {
        if (timerData != null) {
            timerData.addListener(listener);
        }
    }

    @Override
    public void notifyResumed(DataCube.DataChangeListener listener) {
        if (sensorData != null) {
            sensorData.removeListener(listener);
        }
    }

    @Override
    public void notifyFailed(DataCube.DataChangeListener listener) {
        if (cellData != null) {
            cellData.removeListener(listener);
        }
    }

    @Override
    protected void onStart() {
        // Nothing to do
    }

    @Override
    protected void onStop(EQKpiEvents event) {
        // Nothing to do
    }

    @Override
    public boolean isPending(long cutOffTimestamp) {
        if (cellData != null) {
            cellData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public void clearAll() {
        // Delegates to the database and leaves the cube fields held here as they are.
        locator.updateCubes();
    }

    @Override
    public boolean isRunning(long cutOffTimestamp) {
        if (sensorData != null) {
            sensorData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public void notifyCompleted(DataCube.DataChangeListener listener) {
        if (locationData != null) {
            locationData.removeListener(listener);
        }
    }

    @Override
    public String getName() {
        return "USER_INTERFACE_DATA";
    }

    @Override
    public void notifyCancelled(DataCube.DataChangeListener listener) {
        if (sensorData != null) {
            sensorData.addListener(listener);
        }
    }

    @Override
    public boolean isActive(long cutOffTimestamp) {
        if (wifiData != null) {
            wifiData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public void notifyRetry(DataCube.DataChangeListener listener) {
        if (wifiData != null) {
            wifiData.addListener(listener);
        }
    }

    @Override
    public void notifyTimeout(DataCube.DataChangeListener listener) {
        if (locationData != null) {
            locationData.addListener(listener);
        }
    }

    /**
     * The database handle is not used; cubes are fetched only in onProviderReady.
     */
    @Override
    public void onDatabaseReady(SQLiteDatabase sqLiteDatabase) {
        // Nothing to do
    }

    @Override
    public boolean isCompleted(long cutOffTimestamp) {
        if (networkData != null) {
            networkData.clearBefore(cutOffTimestamp);
            return true;
        }
        return false;
    }

    @Override
    public void onProviderReady() {
        // Lookups run in this order. A CubeException leaves the failing field and those after it
        // unchanged, which means null on a first call.
        try {
            cellData =  (VoiceDatabase) locator.getCube(VoiceDatabase.class);
            wifiData = (CoverageKpi) locator.getCube(CoverageKpi.class);
            locationData = (TechnoTable) locator.getCube(TechnoTable.class);
            networkData = (CellularNetworkCube) locator.getCube(CellularNetworkCube.class);
            timerData = (DataPerformanceTable) locator.getCube(DataPerformanceTable.class);
            sensorData = (ApplicationStatisticsCube) locator.getCube(ApplicationStatisticsCube.class);
        } catch (CubeException e) {
            // The failure is only logged, and the manager goes on with whichever cubes it already
            // has.
            Log2.error("V3D-EQ-UI-DATA", "Failed to init cube data (NotInitializedException)");
        }
    }

    @Override
    public void notifyUpdated(DataCube.DataChangeListener listener) {
        if (networkData != null) {
            networkData.addListener(listener);
        }
    }

    @Override
    public void notifyAborted(DataCube.DataChangeListener listener) {
        if (networkData != null) {
            networkData.removeListener(listener);
        }
    }

    @Override
    public void notifyReset(DataCube.DataChangeListener listener) {
        if (cellData != null) {
            cellData.addListener(listener);
        }
    }

}
