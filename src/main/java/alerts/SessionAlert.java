package alerts;

public class SessionAlert {


    public SessionAlert() {
    }

}
