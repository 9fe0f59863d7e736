package core;

public class VoiceAlertingCube {

    private AlertingManager mListener;

    public VoiceAlertingCube() {
    }

    public void setListener(AlertingManager listener) {
        mListener = listener;
    }

}
