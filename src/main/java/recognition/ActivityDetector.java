package recognition;

public class ActivityDetector {


    public ActivityDetector() {
    }

}
