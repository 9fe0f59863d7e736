/*
 * Immutable span given by a start and a length; the end is start plus length, so 100 and 50 give
 * 150.
 */
package app.kpi3;

public final class TimeWindow {
    private final long start;
    private final long length;

    public TimeWindow(long start, long length) {
        this.start = start;
        this.length = length;
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.start + this.length;
    }

    public long getLength() {
        return this.length;
    }
}
