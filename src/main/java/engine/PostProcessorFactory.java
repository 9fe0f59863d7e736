package engine;

public class PostProcessorFactory {


    public PostProcessorFactory() {
    }

}
