package alerts;

public class LocalAlert {


    public LocalAlert() {
    }

}
