package youtube;

public class YoutubeQuality {


    public YoutubeQuality() {
    }

}
