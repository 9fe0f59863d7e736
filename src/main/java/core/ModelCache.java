package core;

public class ModelCache {


    public ModelCache() {
    }

}
