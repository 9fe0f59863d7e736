package engine;

public class HttpStepExecutor {


    public HttpStepExecutor() {
    }

}
