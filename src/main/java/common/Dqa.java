package common;

public class Dqa {

    private String mId;

    public Dqa() {
    }

    public String getId() {
        return mId;
    }

}
