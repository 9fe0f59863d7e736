package core;

public class KpiDataProvider {

    private Unk__KpiDataProvider__CurrentData mCurrentData;

    public KpiDataProvider() {
    }

    public Unk__KpiDataProvider__CurrentData getCurrentData() {
        return mCurrentData;
    }

    public static class Unk__KpiDataProvider__CurrentData implements java.io.Serializable {
    }

}
