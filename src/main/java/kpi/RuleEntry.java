package kpi;

import java.util.List;

/**
 * One rule of a bearer grouping: the value (a generation label such as "3G") that every event id
 * in its list maps to (TbmMonitorFactory builds them, RuleMatch reads them).
 */
public class RuleEntry {

    private final int id;
    private final String value;
    private final List mEventIds;

    public RuleEntry(int id, String value, List eventIds) {
        this.id = id;
        this.value = value;
        this.mEventIds = eventIds;
    }

    public int getId() {
        return id;
    }

    public List getEventIds() {
        return mEventIds;
    }

    public String getValue() {
        return value;
    }

}
