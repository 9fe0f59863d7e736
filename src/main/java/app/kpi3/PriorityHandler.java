package app.kpi3;

import app.trigger.TriggerDataListener;

public interface PriorityHandler {

    // app.kpi3.PriorityHandler protected void dispatch(int code, TriggerData lastResult, TriggerData scr, TriggerDataListener.Callback2 callback);

    Unk__PriorityHandler__M_enqueueTop enqueueTop(TriggerData a0);

    class Unk__PriorityHandler__M_enqueueTop implements java.io.Serializable {
    }

}
