/*
 * Holds an immutable gateway box type, protocol and optional address. The enums map text
 * identifiers and schemes to constants. BoxType also lists the candidate host names for each type.
 * The Builder yields a configuration only when both box type and protocol resolve. equals and
 * hashCode compare all three fields and treat a null address as a value of its own.
 */
package com.v3d.android.library.gateway.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Simple POJO holding configuration for GatewayDataFetcher objects.
 */
public class GatewayDataFetcherConfiguration {
    public final BoxType mType;
    public final Protocol mProtocol;
    /**
     * May be null, because the Builder does not require an address.
     */
    public final String mAddress;

    public GatewayDataFetcherConfiguration(BoxType type, Protocol protocol, String address) {
        mType = type;
        mProtocol = protocol;
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }

    public Protocol getProtocol() {
        return mProtocol;
    }

    public BoxType getBoxType() {
        return mType;
    }

    public enum BoxType {
        BBOX("bbox"),
        BBOX_DIGEST("bbox_digest"),
        LIVEBOX("mib4");

        public final String identifier;

        BoxType(String identifier) {
            this.identifier = identifier;
        }

        /**
         * Matches without regard to case, so "MIB4" gives LIVEBOX; unknown text gives null, and so
         * does null input, since equalsIgnoreCase never matches null.
         */
        public static BoxType getBoxType(String data) {
            for (BoxType t : BoxType.values()) {
                if (t.identifier.equalsIgnoreCase(data)) return t;
            }
            return null;
        }

        /**
         * Returns a new mutable list on each call, so callers may change it. BBOX and BBOX_DIGEST
         * share the same single host, and LIVEBOX yields eight candidate names. A null type throws
         * NullPointerException at the switch.
         */
        public static ArrayList<String> getUrlsFromBoxType(BoxType type) {
            switch (type){
                case BBOX: return new ArrayList<>(Collections.singletonList("mabbox.dalvonia.fr"));
                case BBOX_DIGEST: return new ArrayList<>(Collections.singletonList("mabbox.dalvonia.fr"));
                case LIVEBOX: return new ArrayList<>(Arrays.asList("livebox","liveboxfibra","funbox","internetbox","internetbox.home","internet.o2","myhome","myhomev6"));
                default: return  new ArrayList<>();
            }

        }
    }

    public enum Protocol {
        HTTP("http"),
        HTTPS("https");

        public final String scheme;

        Protocol(String scheme) {
            this.scheme = scheme;
        }

        /**
         * Same case-insensitive lookup as getBoxType: "HTTPS" gives HTTPS, and any other text, or
         * null, gives null.
         */
        public static Protocol getProtocol(String data) {
            for (Protocol p : Protocol.values()) {
                if (p.scheme.equalsIgnoreCase(data)) return p;
            }
            return null;
        }

        /**
         * Returns the scheme, so string concatenation, as in the outer toString, prints "http"
         * rather than the constant name.
         */
        @Override
        public String toString() {
            return scheme;
        }
    }

    /**
     * Public mutable fields can be set directly or through the setters, and nothing is checked
     * until build.
     */
    public static class Builder {
        public String address = null;
        public String boxTypeName;
        public Protocol protocol;

        /**
         * Returns null instead of throwing when the box type name is missing or unknown or no
         * protocol is set; boxTypeName "bbox" with HTTP and no address builds a BBOX configuration
         * whose address is null.
         */
        public GatewayDataFetcherConfiguration build() {
            if (boxTypeName == null) return null;
            final BoxType boxType = BoxType.getBoxType(boxTypeName);
            if (boxType == null) return null;
            if (protocol == null) return null;

            return new GatewayDataFetcherConfiguration(boxType, protocol, address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProtocol(Protocol protocol) {
            this.protocol = protocol;
        }


        public void setBoxTypeName(String boxTypeName) {
            this.boxTypeName = boxTypeName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GatewayDataFetcherConfiguration that = (GatewayDataFetcherConfiguration) o;

        // Enum constants are singletons, so equals here behaves like the identity check used for
        // the protocol.
        if (!mType.equals(that.mType)) return false;
        if (mProtocol != that.mProtocol) return false;
        return mAddress != null ? mAddress.equals(that.mAddress) : that.mAddress == null;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual 31 multiplier; a null address adds 0, which
        // agrees with equals treating two null addresses as equal.
        int result = mType.hashCode();
        result = 31 * result + mProtocol.hashCode();
        result = 31 * result + (mAddress != null ? mAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GatewayDataFetcherConfiguration{" +
                "mType=" + mType +
                ", mProtocol=" + mProtocol +
                ", mAddress='" + mAddress + '\'' +
                '}';
    }
}
