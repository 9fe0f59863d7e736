package alerts;

public class VoiceAlert {


    public VoiceAlert() {
    }

}
