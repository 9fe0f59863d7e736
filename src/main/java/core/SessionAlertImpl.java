package core;

public class SessionAlertImpl {

    private Integer mId;

    public SessionAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
