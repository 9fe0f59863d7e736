package app.kpi3;

public class Diagnosis {

    private Boolean mHealthy;
    private Unk__Diagnosis__Cause mCause;

    public Diagnosis() {
    }

    public Boolean isHealthy() {
        return mHealthy;
    }

    public Unk__Diagnosis__Cause getCause() {
        return mCause;
    }

    public static class Unk__Diagnosis__Cause implements java.io.Serializable {
    }

}
