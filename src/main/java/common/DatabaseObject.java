package common;

public class DatabaseObject {


    public DatabaseObject() {
    }

}
