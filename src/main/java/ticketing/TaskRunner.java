package ticketing;

import app.livedata.LiveDataListener;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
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
    EQLiveData execute(EQLiveDataEnum ... samples);

}
