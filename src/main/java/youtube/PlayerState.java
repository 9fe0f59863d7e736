package youtube;

/**
 * The player's states, by the numbers that the player's page sends with onStateChange.
 */
public enum PlayerState {
    Unknown(null),
    Unstarted("-1"),
    Ended("0"),
    Playing("1"),
    Paused("2"),
    Buffering("3"),
    Cued("5");

    private final String value;

    PlayerState(String value) {
        this.value = value;
    }

    /**
     * A value that names no state gives Unknown.
     */
    public static PlayerState fromValue(String value) {
        for (PlayerState state : values()) {
            if (state.value != null && state.value.equals(value)) {
                return state;
            }
        }
        return Unknown;
    }
}
