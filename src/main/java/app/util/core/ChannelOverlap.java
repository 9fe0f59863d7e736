package app.util.core;

public class ChannelOverlap {


    public ChannelOverlap() {
    }

}
