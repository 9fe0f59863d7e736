package data;

public class DataRecord {


    public DataRecord() {
    }

}
