package engine;

public class HttpConnectionFactory {


    public HttpConnectionFactory() {
    }

}
