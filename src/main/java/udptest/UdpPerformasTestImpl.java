package udptest;

public class UdpPerformasTestImpl {


    public UdpPerformasTestImpl() {
    }

}
