package model;

public class ClientInfo {


    public ClientInfo() {
    }

}
