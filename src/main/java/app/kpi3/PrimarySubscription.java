package app.kpi3;

public class PrimarySubscription {

    private Unk__PrimarySubscription__Raw mRaw;

    public PrimarySubscription() {
    }

    public Unk__PrimarySubscription__Raw getRaw() {
        return mRaw;
    }

    public static class Unk__PrimarySubscription__Raw implements java.io.Serializable {
    }

}
