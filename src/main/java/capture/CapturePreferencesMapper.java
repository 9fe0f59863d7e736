package capture;

public interface CapturePreferencesMapper {

    /**
     * @return when the event happened, in milliseconds since the epoch
     */
    long getDate();
}
