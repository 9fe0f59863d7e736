package scenario;

public class VideoScenarioConfig {


    public VideoScenarioConfig() {
    }

}
