/*
 * Exposes the results manager through one ResultManagerApi.Stub, created in the constructor and
 * returned by computeValue. Each stub method looks up "results_manager" from KernelApi at call
 * time and forwards to it. Integer arguments are converted on the way: mode as an EQServiceMode
 * ordinal, protocol through ProtocolType.fromValue, and milliseconds into a Date.
 */
package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;
import app.provider2.ProtocolType;

import java.util.Date;

public class ResultsManagerProxy extends AbstractSupplier {

    public ResultsManagerProxy() {
        // Because the manager is looked up on each call, the stub always forwards to whatever the
        // kernel holds at that moment.
        final ResultManagerApi.Stub found = new ResultManagerApi.Stub() {
            @Override
            public void reset() {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).reset();}
            @Override
            public int getMinStorage() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMinStorage();}
            @Override
            public boolean supports(int ordinal) {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).supports(ordinal);}
            @Override
            public void enableResults(int mode, int[] protocols) {
                // One enableResults call is made per protocol with the same mode, so an empty
                // array enables nothing; a mode outside the EQServiceMode ordinals throws
                // ArrayIndexOutOfBoundsException.
                for (int protocol : protocols) {
                    ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).enableResults(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol));
                }
            }
            @Override
            public void removeItem(int arg) {}
            @Override
            public int getMinStoragePercent() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMinStoragePercent();}
            @Override
            public void setMinStorage(int minStorageMb) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMinStorage(minStorageMb);}
            @Override
            public boolean isSessionActive(int mode, int protocol) {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).isSessionActive(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol));}
            @Override
            public void setMinStoragePercent(int minStoragePercent) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMinStoragePercent(minStoragePercent);}
            @Override
            public int getMaxStorageTime() {return ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).getMaxStorageTime();}
            @Override
            public void clearResults(int mode, int protocol, long dateMillis) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResults(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol), new Date(dateMillis));}
            @Override
            public void clearResults(int mode, int protocol) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResults(EQServiceMode.values()[mode], ProtocolType.fromValue(protocol));}
            @Override
            public void clearResultsBefore(long dateMillis) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).clearResultsBefore(new Date(dateMillis));}
            @Override
            public void setMaxStorageTime(int maxStorageDays) {ResultsManagerProxy.this.resultsOf(ResultsManagerProxy.this).setMaxStorageTime(maxStorageDays);}
        };
        // Stored in the inherited value field, which computeValue returns.
        value = found;
    }

    static SessionControl resultsOf(ResultsManagerProxy resultsManagerProxy) {return resultsManagerProxy.lookupResultsManager();}

    /**
     * The cast throws ClassCastException if the registered object is not a SessionControl.
     */
    private SessionControl lookupResultsManager() {return (SessionControl) KernelApi.getManager("results_manager");}

    @Override
    protected Object computeValue() {return value;}
}
