package core;

public class CacheManager {

    private CacheManager mInstance;

    public CacheManager() {
    }

    public CacheManager getInstance() {
        return mInstance;
    }

}
