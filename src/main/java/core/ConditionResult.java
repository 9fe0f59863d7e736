package core;

public class ConditionResult {

    private Boolean mAccepted;
    private Unk__ConditionResult__Reason mReason;

    public ConditionResult() {
    }

    public Boolean isAccepted() {
        return mAccepted;
    }

    public Unk__ConditionResult__Reason getReason() {
        return mReason;
    }

    public static class Unk__ConditionResult__Reason implements java.io.Serializable {
    }

}
