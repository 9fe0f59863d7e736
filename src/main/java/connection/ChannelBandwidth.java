package connection;

public class ChannelBandwidth {


    public ChannelBandwidth() {
    }

}
