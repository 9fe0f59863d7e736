package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.sim.KpiKey;

/**
 * The timestamp is taken at construction.
 */
public class SimIndexEvent implements EQKpiEventInterface {

    private int index;
    private long timestamp;
    private final KpiKey simIdentifier;

    public SimIndexEvent(int index, KpiKey simIdentifier) {
        this.index = index;
        this.simIdentifier = simIdentifier;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Id and label throw. Only the index, the date and the sim identifier are readable.
     */
    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    public KpiKey getSimIdentifier() {
        return simIdentifier;
    }
}
