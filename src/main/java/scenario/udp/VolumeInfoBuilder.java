package scenario.udp;

public class VolumeInfoBuilder {


    public VolumeInfoBuilder() {
    }

}
