package core;

public class AntiCheatResult {

    private Boolean mValid;
    private Unk__AntiCheatResult__Reason mReason;

    public AntiCheatResult() {
    }

    public Boolean isValid() {
        return mValid;
    }

    public Unk__AntiCheatResult__Reason getReason() {
        return mReason;
    }

    public static class Unk__AntiCheatResult__Reason implements java.io.Serializable {
    }

}
