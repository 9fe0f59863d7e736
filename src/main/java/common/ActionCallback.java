package common;

public class ActionCallback {


    public ActionCallback() {
    }

}
