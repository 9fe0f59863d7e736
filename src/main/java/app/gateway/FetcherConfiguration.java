package app.gateway;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * This class stores the configuration to use in order to collect metrics from local gateway
 */
public class FetcherConfiguration {
    /**
     * The type of device that we are collecting information for
     */
    public final FetcherType type;
    /**
     * The protocol to use to collect information
     */
    public final Protocol protocol;
    /**
     * The address that is used to collect information from the gateway
     */
    public final String address;

    public FetcherConfiguration(FetcherType type, Protocol protocol, String address) {
        this.type = type;
        this.protocol = protocol;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public FetcherType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final FetcherConfiguration fetcherConfiguration = (FetcherConfiguration) o;

        // build() never passes a null type or protocol, so both are compared without null checks.
        // The protocol enum is compared by identity. Two null addresses count as equal.
        if (!type.equals(fetcherConfiguration.type)) return false;
        if(protocol != fetcherConfiguration.protocol) return false;
        return address != null ? address.equals(fetcherConfiguration.address) : fetcherConfiguration.address == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals(), with a null address hashing to 0, so equal
        // configurations always get equal hash codes.
        int result = type.hashCode();
        result = 31 * result + protocol.hashCode();
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GatewayDataFetcherConfiguration{" +
                "mType=" + type +
                ", mProtocol=" + protocol +
                ", mAddress='" + address + '\'' +
                '}';
    }

    /**
     * Types of devices we are collecting information for
     */
    public enum FetcherType {
        BBOX("bbox"),
        BBOX_DIGEST("bbox_digest"),
        LIVEBOX("mib4");

        public final String mValue;

        FetcherType(String value) {
            this.mValue = value;
        }

        /**
         * Method that will return the enum value for the given string value
         *
         * @param value The string value
         * @return The enum value or null if it's not found
         */
        public static FetcherType fromValue(String value) {
            // The match is case-insensitive against mValue, so "BBOX_DIGEST" and "bbox_digest"
            // both give BBOX_DIGEST. A null or unknown value matches nothing and returns null.
            for (final FetcherType type : FetcherType.values()) {
                if (type.mValue.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Method that returns the candidate hosts for a given type
         *
         * @param type The type
         * @return The array list of candidate devices
         */

        public static ArrayList getCandidateHosts(FetcherType type) {
            // A null type throws NullPointerException from the switch. Each call returns a new
            // mutable list, so callers may change it without affecting later calls.
            switch (type) {
                // Both BBOX variants share the same single candidate host.
                case BBOX_DIGEST:
                case BBOX:
                    // singletonList is immutable, so it is copied into an ArrayList to keep the
                    // return type mutable.
                    return new ArrayList<>(Collections.singletonList("mabbox.dalvonia.fr"));
                case LIVEBOX:
                    return new ArrayList<>(Arrays.asList("livebox",
                                                         "liveboxfibra",
                                                         "funbox",
                                                         "internetbox",
                                                         "internetbox.home",
                                                         "internet.o2",
                                                         "myhome",
                                                         "myhomev6"));
                default:
                    return new ArrayList<>();
            }
        }
    }

    /**
     * Enum that stores protocols available for HTTP requests
     */
    public enum Protocol {
        HTTP("http"),
        HTTPS("https");

        public final String mValue;

        Protocol(String protocol) {
            this.mValue = protocol;
        }

        /**
         * Method that returns the enum object that matches the given string
         *
         * @param value The string value
         * @return The protocol or null if it's not matching
         */
        public static Protocol fromValue(String value) {
            // Same rules as FetcherType.fromValue: case-insensitive, and null for null or unknown
            // input. Because toString() returns mValue, HTTPS prints as "https".
            for (final Protocol type : Protocol.values()) {
                if (type.mValue.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    /**
     * Class used to build the configuration object
     */
    public static class Builder {
        public String type;
        public Protocol protocol;
        public String address = null;

        /**
         * Returns null instead of throwing when type is null, type matches no FetcherType, or
         * protocol is null. The address is optional and may stay null.
         */
        public FetcherConfiguration build() {
            // we need to verify if all values are set, if not that's a serious configuration error
            if (type != null) {
                final FetcherType fetcherType = FetcherType.fromValue(type);
                if (fetcherType != null) {
                    if (protocol != null) {
                        return new FetcherConfiguration(fetcherType, protocol, address);
                    }
                }
            }
            return null;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProtocol(Protocol protocol) {
            this.protocol = protocol;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
