package app.stats.bucket;

public class BucketSplitter {


    public BucketSplitter() {
    }

}
