package core;

public class DataProvider {


    public DataProvider() {
    }

}
