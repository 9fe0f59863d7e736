package youtube;

/**
 * The player's errors, by the codes that the player's page sends with onPlayerError.
 */
public enum PlayerError {
    INVALID_PARAMETER("2"),
    HTML5_PLAYER("5"),
    VIDEO_NOT_FOUND("100"),
    NOT_EMBEDDABLE("101"),
    NOT_EMBEDDABLE_IN_DISGUISE("150"),
    UNKNOWN(null);

    private final String value;

    PlayerError(String value) {
        this.value = value;
    }

    /**
     * A code that the list lacks gives UNKNOWN.
     */
    public static PlayerError fromValue(String value) {
        for (PlayerError error : values()) {
            if (error.value != null && error.value.equals(value)) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
