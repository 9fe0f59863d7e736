package core;

public class ActivityMapping {


    public ActivityMapping() {
    }

}
