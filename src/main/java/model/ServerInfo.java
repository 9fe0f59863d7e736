package model;

public class ServerInfo {


    public ServerInfo() {
    }

}
