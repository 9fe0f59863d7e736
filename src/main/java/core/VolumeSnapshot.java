package core;

import java.util.Collection;

public class VolumeSnapshot {

    private Long mTimestamp;
    private Collection< mApplications;
    private Long mStartTime;
    private Unk__VolumeSnapshot__DataSource mDataSource;
    private Unk__VolumeSnapshot__SourceName mSourceName;
    private Unk__VolumeSnapshot__SourceId mSourceId;

    public VolumeSnapshot() {
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public Collection< getApplications() {
        return mApplications;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public Unk__VolumeSnapshot__DataSource getDataSource() {
        return mDataSource;
    }

    public Unk__VolumeSnapshot__SourceName getSourceName() {
        return mSourceName;
    }

    public Unk__VolumeSnapshot__SourceId getSourceId() {
        return mSourceId;
    }

    public static class Unk__VolumeSnapshot__DataSource implements java.io.Serializable {
    }

    public static class Unk__VolumeSnapshot__SourceName implements java.io.Serializable {
    }

    public static class Unk__VolumeSnapshot__SourceId implements java.io.Serializable {
    }

}
