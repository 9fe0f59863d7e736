package model;

public class PingStats {


    public PingStats() {
    }

}
