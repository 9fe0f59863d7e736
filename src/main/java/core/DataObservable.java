package core;

public class DataObservable {


    public DataObservable() {
    }

}
