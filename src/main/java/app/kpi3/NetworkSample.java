package app.kpi3;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

/**
 * POJO to hold the result of a single network KPI
 */
public class NetworkSample {

    /**
     * Network type
     */
    private EQNetworkType networkType;

    /**
     * Cellid
     */
    private Integer cellId;

    /**
     * Operator name
     */
    private String label;

    /**
     * Operator identifier
     */
    private String identifier;

    /**
     * Ordered rank
     */
    private int rank;

    /**
     * Builder of Network Sample
     *
     * @return builder with default value to fill up
     */
    public static NetworkSampleBuilder builder() {
        // Fields left unset keep Java defaults: rank 0, and null for the others.
        return new NetworkSampleBuilder();
    }

    /**
     * Copies the builder's values at build time, so later builder changes do not affect this
     * sample.
     */
    private NetworkSample(NetworkSampleBuilder builder) {
        this.networkType = NetworkSampleBuilder.peekNetworkType(builder);
        this.cellId = NetworkSampleBuilder.peekCellId(builder);
        this.label = NetworkSampleBuilder.peekLabel(builder);
        this.identifier = NetworkSampleBuilder.peekIdentifier(builder);
        this.rank = NetworkSampleBuilder.peekRank(builder);
    }

    /**
     * @return order rank of this network sample
     */
    public int getRank() {
        return rank;
    }

    /**
     * @return the cell id
     */
    public Integer getCellId() {
        return cellId;
    }

    /**
     * @return the network identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the network type
     */
    public EQNetworkType getNetworkType() {
        return networkType;
    }

    /**
     * @return operator name
     */
    String getLabel() {
        // Package-private, unlike the other getters.
        return label;
    }

    /**
     * Builder to generate {@link NetworkSample}
     */
    public final static class NetworkSampleBuilder {

        /**
         * Rank of operator
         */
        private int rank;

        /**
         * Network type
         */
        private EQNetworkType networkType;
        /**
         * Cell id
         */
        private Integer cellId;

        /**
         * Operator label
         */
        private String label;

        /**
         * Operator code
         */
        private String identifier;

        /**
         * Private, so builders come only from NetworkSample.builder().
         */
        private NetworkSampleBuilder() {
        }

        /**
         * @return order rank of this network sample
         */
        static int peekRank(NetworkSampleBuilder instance) {
            // These static accessors let the outer class read builder fields without public
            // getters.
            return instance.rank;
        }

        /**
         * @return the network type
         */
        static EQNetworkType peekNetworkType(NetworkSampleBuilder instance) {
            return instance.networkType;
        }

        /**
         * @return the cell id
         */
        static Integer peekCellId(NetworkSampleBuilder instance) {
            return instance.cellId;
        }

        /**
         * @return operator name
         */
        static String peekLabel(NetworkSampleBuilder instance) {
            return instance.label;
        }

        /**
         * @return the network identifier
         */
        static String peekIdentifier(NetworkSampleBuilder instance) {
            return instance.identifier;
        }

        /**
         * Set rank
         */
        public NetworkSampleBuilder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**
         * Set network type of this sample
         */
        public NetworkSampleBuilder setNetworkType(EQNetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * Set cell id
         */
        public NetworkSampleBuilder setCellId(Integer cellId) {
            this.cellId = cellId;
            return this;
        }

        /**
         * Set operator code
         */
        public NetworkSampleBuilder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * Set operator label
         */
        public NetworkSampleBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * @return built sample
         */
        public NetworkSample build() {
            // Can be called repeatedly; each call makes a new sample from the current values.
            return new NetworkSample(this);
        }
    }
}
