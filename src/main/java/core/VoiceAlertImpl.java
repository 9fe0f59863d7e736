package core;

public class VoiceAlertImpl {

    private Integer mId;

    public VoiceAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
