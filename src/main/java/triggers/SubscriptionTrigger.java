package triggers;

public class SubscriptionTrigger {


    public SubscriptionTrigger() {
    }

}
