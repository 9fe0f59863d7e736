package app.intent;

public class PendingIntentHelper {


    public PendingIntentHelper() {
    }

}
