package core;

public class BatteryAlertingCube {

    private AlertingManager mListener;

    public BatteryAlertingCube() {
    }

    public void setListener(AlertingManager listener) {
        mListener = listener;
    }

}
