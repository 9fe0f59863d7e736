package app.engine;

public class YoutubeKpiSession {


    public YoutubeKpiSession() {
    }

}
