package core;

public class BaseAlert {

    private Long mId;
    private Unk__BaseAlert__Service mService;
    private Double mProgress;
    private Boolean mNotifiable;

    public BaseAlert() {
    }

    public Long getId() {
        return mId;
    }

    public Unk__BaseAlert__Service getService() {
        return mService;
    }

    public Double getProgress() {
        return mProgress;
    }

    public void setProgress(Double progress) {
        mProgress = progress;
    }

    public Boolean isNotifiable() {
        return mNotifiable;
    }

    public void setNotifiable(Boolean notifiable) {
        mNotifiable = notifiable;
    }

    public static class Unk__BaseAlert__Service implements java.io.Serializable {
    }

}
