package aggregation;

public class AggregatedEvent {

    private PackageName mPackageName;
    private Long mDate;
    private Long mDuration;
    private Unk__AggregatedEvent__Generation mGeneration;
    private Long mUpVolume;
    private Boolean mRoaming;
    private Long mDownVolume;

    public AggregatedEvent() {
    }

    public PackageName getPackageName() {
        return mPackageName;
    }

    public Long getDate() {
        return mDate;
    }

    public Long getDuration() {
        return mDuration;
    }

    public Unk__AggregatedEvent__Generation getGeneration() {
        return mGeneration;
    }

    public Long getUpVolume() {
        return mUpVolume;
    }

    public Boolean isRoaming() {
        return mRoaming;
    }

    public Long getDownVolume() {
        return mDownVolume;
    }

    public static class Unk__AggregatedEvent__Generation implements java.io.Serializable {
    }

}
