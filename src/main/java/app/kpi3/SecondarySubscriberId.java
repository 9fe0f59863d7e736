package app.kpi3;

public class SecondarySubscriberId {


    public SecondarySubscriberId() {
    }

}
