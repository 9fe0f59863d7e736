package youtube;

/**
 * The player's playback qualities, by the names that the player's page sends and takes.
 */
public enum YoutubeQuality {
    TINY("tiny"),
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    HD720("hd720"),
    HD1080("hd1080"),
    HD1440("hd1440"),
    HD2160("hd2160"),
    HighRes("highres"),
    DEFAULT("default");

    private final String value;

    YoutubeQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A name that the list lacks gives DEFAULT, the player's own choice.
     */
    public static YoutubeQuality fromValue(String value) {
        for (YoutubeQuality quality : values()) {
            if (quality.value.equals(value)) {
                return quality;
            }
        }
        return DEFAULT;
    }
}
