package core;

public class PostProcessorJobFactory {


    public PostProcessorJobFactory() {
    }

}
