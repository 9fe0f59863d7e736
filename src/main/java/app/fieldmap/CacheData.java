package app.fieldmap;

public class CacheData {

    private Root mRoot;

    public CacheData() {
    }

    public Root getRoot() {
        return mRoot;
    }

}
