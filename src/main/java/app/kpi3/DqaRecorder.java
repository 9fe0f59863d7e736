package app.kpi3;

public class DqaRecorder {

    private Unk__DqaRecorder__LastActivity mLastActivity;

    public DqaRecorder() {
    }

    public Unk__DqaRecorder__LastActivity getLastActivity() {
        return mLastActivity;
    }

    public static class Unk__DqaRecorder__LastActivity implements java.io.Serializable {
    }

}
