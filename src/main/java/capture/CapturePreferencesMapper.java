package capture;

public interface CapturePreferencesMapper {
}
