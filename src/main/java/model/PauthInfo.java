package model;

public class PauthInfo {


    public PauthInfo() {
    }

}
