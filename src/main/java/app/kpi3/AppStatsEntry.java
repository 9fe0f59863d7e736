package app.kpi3;

public class AppStatsEntry {

    private String mUid;
    private String mPackageName;
    private Unk__AppStatsEntry__Extra mExtra;
    private Unk__AppStatsEntry__Label mLabel;

    public AppStatsEntry() {
    }

    public String getUid() {
        return mUid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Unk__AppStatsEntry__Extra getExtra() {
        return mExtra;
    }

    public Unk__AppStatsEntry__Label getLabel() {
        return mLabel;
    }

    public static class Unk__AppStatsEntry__Extra implements java.io.Serializable {
    }

    public static class Unk__AppStatsEntry__Label implements java.io.Serializable {
    }

}
