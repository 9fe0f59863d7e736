package listener;

public class FetcherListener {


    public FetcherListener() {
    }

}
