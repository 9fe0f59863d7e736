package app.datatraffic;

public class Server {

    private Integer mId;

    public Server() {
    }

    public Integer getId() {
        return mId;
    }

}
