package common;

public class BucketTimestampStore {

    private Long mTimestamp;

    public BucketTimestampStore() {
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

}
