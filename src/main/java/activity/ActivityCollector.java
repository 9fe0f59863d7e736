package activity;

public class ActivityCollector {


    public ActivityCollector() {
    }

}
