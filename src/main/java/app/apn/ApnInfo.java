package app.apn;

public class ApnInfo {


    public ApnInfo() {
    }

}
