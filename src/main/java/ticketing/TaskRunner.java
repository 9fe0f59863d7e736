package ticketing;

import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;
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
    void setCallback(EQConfigurationListener callback);

    /**
     * @param samples the samples to process
     * @return the resulting record
     */
    EQLiveData execute(EQLiveDataEnum ... samples);

}
