package ticketing;

import livedata.LiveDataListener;
import sampling.Sample;
import telemetry.RadioRecord;

/**
 * Calling execute with no samples passes an empty array, not null.
 */
@SuppressWarnings("unused")
public interface TaskRunner extends Entity {

    /**
     * @param callback the callback to set
     */
    void setCallback(LiveDataListener callback);

    /**
     * @param samples the samples to process
     * @return the resulting record
     */
    RadioRecord execute(Sample ... samples);

}
