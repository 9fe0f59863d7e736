package locationrequest;

public class ActivityLocationCall {


    public ActivityLocationCall() {
    }

}
