package model;

public class ConnectionInfo {


    public ConnectionInfo() {
    }

}
