package app.wrapper;

import app.livedata.LiveDataListener;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import app.kpi3.AgentInfoService;
import app.kpi3.Availability;
import ticketing.TaskRunner;

/**
 * Adapts the agent info service to the task runner interface; always reports itself available.
 */
public class ProbeWrapper implements TaskRunner, Availability {
    private transient AgentInfoService delegate;
    
    public ProbeWrapper(AgentInfoService delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void setCallback(LiveDataListener listener) {
        delegate.setCallback(listener);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public EQLiveData execute(EQLiveDataEnum... kinds) {
        // Kinds are sent as enum ordinals, so reordering SourceKind changes the ints passed; no
        // kinds gives an empty array.
        int[] types = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            types[i] = kinds[i].ordinal();
        }
        return delegate.getCurrentConditions(types);
    }
}
