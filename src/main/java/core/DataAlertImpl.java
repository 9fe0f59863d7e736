package core;

public class DataAlertImpl {

    private Integer mId;

    public DataAlertImpl() {
    }

    public Integer getId() {
        return mId;
    }

}
