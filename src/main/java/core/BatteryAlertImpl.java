package core;

public class BatteryAlertImpl {

    private Integer mId;

    public BatteryAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
