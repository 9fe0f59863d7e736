package core;

public class LocalAlertImpl {

    private Integer mId;

    public LocalAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
