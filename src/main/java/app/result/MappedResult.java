package app.result;

public class MappedResult {

    private Long mTimestamp;

    public MappedResult() {
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

}
