package kpi;

import java.util.List;

/**
 * One rule of a time-based monitoring grouping: the value that the listed event ids map to, and
 * its label (for example 104, "3G", for the 3G network types).
 */
public class RuleEntry {

    private final int mValue;
    private final String mLabel;
    private final List mEventIds;

    public RuleEntry(int value, String label, List eventIds) {
        this.mValue = value;
        this.mLabel = label;
        this.mEventIds = eventIds;
    }

    public List getEventIds() {
        return mEventIds;
    }

    public int getValue() {
        return mValue;
    }

    public String getLabel() {
        return mLabel;
    }

}
