package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;

import java.util.Date;

/**
 * Exposes the results manager through a stub created once in the constructor. The manager is
 * looked up again on every stub call, so the stub keeps no reference to it.
 */
public class ResultsManagerProxy extends AbstractSupplier {

    public ResultsManagerProxy() {
        // Each method resolves the manager through resultsOf at call time. Mode arguments index
        // ManagementMode.values(), so an out-of-range int throws ArrayIndexOutOfBoundsException.
        final ResultManagerApi.Stub found = new ResultManagerApi.Stub() {
            @Override
            public void reset() {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).reset();}
            @Override
            public int getMinStorage() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMinStorage();}
            @Override
            public boolean supports(int ordinal) {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).supports(ordinal);}
            @Override
            public void enableResults(int type, int[] array) {
                // Runs one session per protocol value, in array order. An empty array runs
                // nothing.
                for (int protocol : array) {
                    ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).enableResults(EQServiceMode.values()[type], ProtocolType.fromValue(protocol));
                }
            }
            @Override
            public void removeItem(int arg) {}
            @Override
            public int getMinStoragePercent() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMinStoragePercent();}
            @Override
            public void setMinStorage(int limit) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMinStorage(limit);}
            @Override
            public boolean isSessionActive(int direction, int type) {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).isSessionActive(EQServiceMode.values()[direction], ProtocolType.fromValue(type));}
            @Override
            public void setMinStoragePercent(int mode) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMinStoragePercent(mode);}
            @Override
            public int getMaxStorageTime() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMaxStorageTime();}
            @Override
            public void clearResults(int mode, int protocol, long time) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResults(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol), new Date(time));}
            @Override
            public void clearResults(int mode, int protocol) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResults(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol));}
            @Override
            public void clearResultsBefore(long delay) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResultsBefore(new Date(delay));}
            @Override
            public void setMaxStorageTime(int threshold) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMaxStorageTime(threshold);}
        };
        value = found;
    }

    static SessionControl resultsOf(ResultsManagerProxy resultsManagerProxy) {return resultsManagerProxy.lookupResultsManager();}

    /**
     * Throws ClassCastException if the object registered as "results_manager" is not a
     * SessionControl.
     */
    private SessionControl lookupResultsManager() {return (SessionControl) KernelApi.getManager("results_manager");}

    @Override
    protected Object computeValue() {return value;}
}
