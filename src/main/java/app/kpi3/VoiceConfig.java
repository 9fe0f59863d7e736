package app.kpi3;

public class VoiceConfig {


    public VoiceConfig() {
    }

}
