package model;

public class AccessInfo {


    public AccessInfo() {
    }

}
