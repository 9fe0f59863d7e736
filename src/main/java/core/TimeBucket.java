package core;

public class TimeBucket {

    private Unk__TimeBucket__Start mStart;
    private Unk__TimeBucket__End mEnd;

    public TimeBucket() {
    }

    public Unk__TimeBucket__Start getStart() {
        return mStart;
    }

    public Unk__TimeBucket__End getEnd() {
        return mEnd;
    }

    public static class Unk__TimeBucket__Start implements java.io.Serializable {
    }

    public static class Unk__TimeBucket__End implements java.io.Serializable {
    }

}
