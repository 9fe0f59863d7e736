/*
 * Android Handler that forwards HTTP KPI parts and raw data to subclass hooks.
 */
package app.kpi3;

import android.os.Handler;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.rawdata.EQHttpRawData;

public abstract class HttpEventHandler extends Handler {

    public HttpEventHandler(Looper looper) {
        super(looper);
    }

    public abstract void processPart(EQHttpKpiPart part);

    public abstract void processRawData(int type, int at, EQHttpRawData data);

    /**
     * Runs processPart on the caller's thread, while postRawData queues processRawData to run
     * later on this handler's looper thread.
     */
    public void submitPart(EQHttpKpiPart part) {
        processPart(part);
    }

    private void dispatchRawData(int type, int at, EQHttpRawData data) {
        processRawData(type, at, data);
    }

    public void postRawData(int type, int at, EQHttpRawData data) {
        post(() -> dispatchRawData(type, at, data));
    }

}
