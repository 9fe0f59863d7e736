package model;

public class PacketLossInfo {


    public PacketLossInfo() {
    }

}
