package app.trigger;

import java.io.Serializable;

public interface TriggerDataListener {
    /**
     * SIM roaming has changed, state indicates new state
     *
     * @param oldRoaming  old roaming
     * @param newRoaming New roaming
     */
    void onRoamingChanged(TriggerData oldRoaming, TriggerData newRoaming);

    /**
     * SIM generation has changed, state indicates new generation
     *
     * @param oldGeneration old generation
     * @param newGeneration new generation
     */
    void onGenerationChanged(TriggerData oldGeneration, TriggerData newGeneration);

    /**
     * Tethering has changed, state indicates new tethering
     *
     * @param oldTethering old tethering
     * @param newTethering new tethering
     */
    void onTetheringChanged(TriggerData oldTethering, TriggerData newTethering);

    /**
     * OS screen display has changed
     *
     * @param oldState Old state
     * @param newState New state
     */
    void onScreenChanged(TriggerData oldState, TriggerData newState);

    /**
     * Data activity on a SIM changed. Both snapshots belong to the same SIM.
     */
    void onDataActivityChanged(TriggerData oldData, TriggerData newData);

    /**
     * Receives each stored snapshot unchanged. There is no old state to compare against.
     */
    void onTriggerReset(TriggerData newTriggerData);

    /**
     * Implementations must be serializable, since the interface extends Serializable.
     */
    interface Callback2 extends Serializable {
        void onFired();
    }
}
