package common;

public class BucketConsumer {


    public BucketConsumer() {
    }

}
