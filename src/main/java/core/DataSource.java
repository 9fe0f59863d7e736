package core;

public class DataSource {


    public DataSource() {
    }

}
