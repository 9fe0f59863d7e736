package core;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class EventEntry {

    private EQKpiEventInterface mEvent;

    public EventEntry() {
    }

    public EQKpiEventInterface getEvent() {
        return mEvent;
    }

}
