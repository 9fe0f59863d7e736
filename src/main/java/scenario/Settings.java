package scenario;

public class Settings {

    private Boolean mActivityEnabled;

    public Settings() {
    }

    public Boolean isActivityEnabled() {
        return mActivityEnabled;
    }

}
