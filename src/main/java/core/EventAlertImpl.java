package core;

public class EventAlertImpl {

    private Integer mId;

    public EventAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
