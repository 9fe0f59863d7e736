package com.v3d.equalcore.internal.provider.impl.applications.trigger;

import java.io.Serializable;

/**
 * Interface for listening updates on the different triggers
 */
public interface TriggersCallback {

    /**
     * Called when generation is changed
     *
     * @param oldTrigger Old trigger
     * @param newTrigger New trigger
     */
    void onGenerationChanged(TriggerData oldTrigger, TriggerData newTrigger);

    /**
     * Called when roaming is changed
     *
     * @param oldTrigger Old trigger
     * @param newTrigger New trigger
     */
    void onRoamingChanged(TriggerData oldTrigger, TriggerData newTrigger);

    /**
     * Called when tethering state is changed
     *
     * @param oldTrigger Old trigger
     * @param newTrigger New trigger
     */
    void onTetheringChanged(TriggerData oldTrigger, TriggerData newTrigger);

    /**
     * Called when dataActivity state is changed
     *
     * @param oldTrigger Old trigger
     * @param newTrigger New trigger
     */
    void onDataActivityChanged(TriggerData oldTrigger, TriggerData newTrigger);

    /**
     * Called when screen state is changed
     *
     * @param triggerData Current state of the data
     */
    void onScreenChanged(TriggerData triggerData);

    /**
     * Called when the SIM is changed
     *
     * @param oldState Old state
     * @param newState New state
     */
    void onSimChanged(TriggerData oldState, TriggerData newState);

    /**
     * Interface to be called when the job is done
     */
    interface OnDoneCallback extends Serializable {


        /**
         * Called when done
         */
        void done();
    }

}
