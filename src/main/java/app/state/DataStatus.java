package app.state;

public class DataStatus {


    public DataStatus() {
    }

}
