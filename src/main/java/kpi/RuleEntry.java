package kpi;

import java.util.List;

public class RuleEntry {

    private List mEventIds;
    private Unk__RuleEntry__Value mValue;

    public RuleEntry() {
    }

    public List getEventIds() {
        return mEventIds;
    }

    public Unk__RuleEntry__Value getValue() {
        return mValue;
    }

    public static class Unk__RuleEntry__Value implements java.io.Serializable {
    }

}
