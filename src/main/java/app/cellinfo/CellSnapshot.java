package app.cellinfo;

public class CellSnapshot {

    private Unk__CellSnapshot__CellInformation mCellInformation;
    private Unk__CellSnapshot__Provider mProvider;
    private Unk__CellSnapshot__Location mLocation;
    private Unk__CellSnapshot__Signal mSignal;
    private Unk__CellSnapshot__NetworkName mNetworkName;
    private Unk__CellSnapshot__Timestamp mTimestamp;

    public CellSnapshot() {
    }

    public Unk__CellSnapshot__CellInformation getCellInformation() {
        return mCellInformation;
    }

    public Unk__CellSnapshot__Provider getProvider() {
        return mProvider;
    }

    public Unk__CellSnapshot__Location getLocation() {
        return mLocation;
    }

    public Unk__CellSnapshot__Signal getSignal() {
        return mSignal;
    }

    public Unk__CellSnapshot__NetworkName getNetworkName() {
        return mNetworkName;
    }

    public Unk__CellSnapshot__Timestamp getTimestamp() {
        return mTimestamp;
    }

    public static class Unk__CellSnapshot__CellInformation implements java.io.Serializable {
    }

    public static class Unk__CellSnapshot__Provider implements java.io.Serializable {
    }

    public static class Unk__CellSnapshot__Location implements java.io.Serializable {
    }

    public static class Unk__CellSnapshot__Signal implements java.io.Serializable {
    }

    public static class Unk__CellSnapshot__NetworkName implements java.io.Serializable {
    }

    public static class Unk__CellSnapshot__Timestamp implements java.io.Serializable {
    }

}
