package app.dispatch;

import java.util.List;

public class AlarmScheduler {

    private List mIdentifierTypes;

    public AlarmScheduler() {
    }

    public List getIdentifierTypes() {
        return mIdentifierTypes;
    }

}
