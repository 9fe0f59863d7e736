package app.apn;

public class ApnSchema {


    public ApnSchema() {
    }

}
