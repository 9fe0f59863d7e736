/*
 * Holds the inputs of a collection: a result list, a start and end time, a name and a type, all
 * created through Builder. The fields are final, but the list is stored by reference, so changes
 * the caller makes to it stay visible through getResults.
 */
package app.kpi3;

import java.util.ArrayList;

/**
 * Immutable request holding a list, a time range, a name and a type.
 */
public class CollectionRequest {

    private final ArrayList results;
    private final long startTime;
    private final long endTime;
    private final String name;
    private final int type;

    /**
     * Builder for {@link CollectionRequest}; the start time defaults to 0 and the end time to now.
     */
    public static final class Builder {
        private final ArrayList results;
        private long startTime = 0;
        /**
         * The default end time is taken when the Builder is created, not when build is called. A
         * builder kept for a while therefore ends its range at its creation time unless setEndTime
         * is called.
         */
        private long endTime = System.currentTimeMillis();
        private final String name;
        private final int type;

        public Builder(ArrayList results, String name, int type) {
            this.results = results;
            this.name = name;
            this.type = type;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public CollectionRequest build() {
            return new CollectionRequest(results, startTime, endTime, name, type);
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }
    }

    public ArrayList getResults() {
        return results;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * This constructor is private, so instances come only from Builder.build. Nothing checks that
     * startTime is at most endTime.
     */
    private CollectionRequest(ArrayList results, long startTime, long endTime, String name, int type) {
        this.results = results;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.type = type;
    }
}
