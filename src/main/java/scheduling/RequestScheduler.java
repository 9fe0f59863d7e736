package scheduling;

public class RequestScheduler {


    public RequestScheduler() {
    }

}
