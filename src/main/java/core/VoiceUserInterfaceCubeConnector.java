package core;

public class VoiceUserInterfaceCubeConnector {


    public VoiceUserInterfaceCubeConnector() {
    }

}
