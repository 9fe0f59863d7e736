/*
 * Routes messages about overlay test steps to an OverlayStepListener. Code 200 carries a KpiPart
 * for a finished step, and code 300 carries the overall progress in arg1, the step progress in
 * arg2 and raw data in obj.
 */
package com.v3d.equalcore.internal.scenario.overlay;

import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.internal.kpi.EQRawDataBase;
import com.v3d.equalcore.internal.kpi.part.KpiPart;

import app.kpi3.KernelHandler;

public class OverlayStepHandler extends KernelHandler {

    /**
     * Constructor
     * @param listener to be called on events
     */
    public OverlayStepHandler(OverlayStepListener listener, Looper looper) {
        super(listener, looper);
    }

    @Override
    protected void onMessage(Object listener, Message msg) {
        // The listener given to onMessage is cast, so it must be an OverlayStepListener.
        dispatchMessage((OverlayStepListener) listener, msg);
    }

    protected void dispatchMessage(OverlayStepListener listener, Message msg) {

        // Any other code is ignored. These codes match the messages sent by OverlayStepService.
        switch (msg.what) {

            // Finish
            case 200:
                listener.onFinishStep((KpiPart) msg.obj);
                break;

            // Progress
            case 300:
                listener.onProgressStep(msg.arg1, msg.arg2, (EQRawDataBase) msg.obj);
                break;
        }
    }

    public interface OverlayStepListener {

        void onFinishStep(KpiPart kpiPart);

        void onProgressStep(int progress, int stepProgress, EQRawDataBase dataBase);
    }
}
