/*
 * Carries one snapshot of gateway details as public final fields: serial number, model, firmware,
 * uptime, reboot count, line type, DNS servers and IP address. Instances are assembled through a
 * fluent Builder that fills the positional constructor. Nothing is validated. Any field, including
 * the boxed Integer counters and the line type, stays null when left unset on the Builder.
 */
package com.v3d.android.library.gateway.model.raw;

/**
 * Wrapper containing pure, raw information about the gateway
 */
public class RawGatewayInformation {

    /**
     * UNKNOWN comes first, giving it ordinal 0, but the Builder does not default to it, so
     * lineType stays null unless it is set.
     */
    public enum RawLineType {
        UNKNOWN,
        FTTH,
        XDSL,
        FTTLA,
        ADSL,
        ADSL2,
        ADSL2PLUS,
        VDSL,
        VDSL2,
    }

    public final String mSerialNumber;
    public final String mModel;
    public final String mFirmwareVersion;
    /**
     * Boxed Integer, like mRebootNumber, so an absent value can stay null instead of reading as 0.
     */
    public final Integer mUptime;
    public final Integer mRebootNumber;
    public final RawLineType mLineType;
    public final String mPrimaryDnsServer;
    public final String mSecondaryDnsServer;
    public final String mIpAddress;

    /**
     * Takes nine positional arguments, several of them Strings, so a swap would not be caught by
     * the compiler; the Builder passes them in exactly this order, and any change here must be
     * mirrored in build.
     */
    public RawGatewayInformation(String serialNumber, String model, String firmwareVersion, Integer uptime, Integer rebootNumber, RawLineType lineType, String primaryDnsServer, String secondaryDnsServer, String ipAddress) {
        mSerialNumber = serialNumber;
        mModel = model;
        mFirmwareVersion = firmwareVersion;
        mUptime = uptime;
        mRebootNumber = rebootNumber;
        mLineType = lineType;
        mPrimaryDnsServer = primaryDnsServer;
        mSecondaryDnsServer = secondaryDnsServer;
        mIpAddress = ipAddress;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public RawLineType getLineType() {
        return mLineType;
    }

    public String getModel() {
        return mModel;
    }

    public String getPrimaryDnsServer() {
        return mPrimaryDnsServer;
    }

    public Integer getRebootNumber() {
        return mRebootNumber;
    }

    public String getSecondaryDnsServer() {
        return mSecondaryDnsServer;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Returns null when uptime was never set; unboxing the result to int would then throw
     * NullPointerException.
     */
    public Integer getUptime() {
        return mUptime;
    }

    /**
     * String fields are wrapped in quotes and the numeric and enum fields are not, so an unset
     * model prints as 'null' in quotes while an unset uptime prints a bare null.
     */
    @Override
    public String toString() {
        return "RawGatewayInformation{" +
                "mSerialNumber='" + mSerialNumber + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mFirmwareVersion='" + mFirmwareVersion + '\'' +
                ", mUptime=" + mUptime +
                ", mRebootNumber=" + mRebootNumber +
                ", mLineType=" + mLineType +
                ", mPrimaryDnsServer='" + mPrimaryDnsServer + '\'' +
                ", mSecondaryDnsServer='" + mSecondaryDnsServer + '\'' +
                ", mIpAddress='" + mIpAddress + '\'' +
                '}';
    }

    /**
     * Fields are public and can be set directly; each setter returns this for chaining, as in new
     * Builder().setModel(m).setUptime(u).build().
     */
    public static final class Builder {
        public String serialNumber;
        public String model;
        public String firmwareVersion;
        public Integer uptime;
        public Integer rebootNumber;
        public RawLineType lineType;
        public String primaryDnsServer;
        public String secondaryDnsServer;
        public String ipAddress;

        /**
         * Copies the current field values into a new instance without checks, so the Builder can
         * be reused, and later setter calls do not affect instances already built.
         */
        public RawGatewayInformation build() {
            return new RawGatewayInformation(
                    serialNumber,
                    model,
                    firmwareVersion,
                    uptime,
                    rebootNumber,
                    lineType,
                    primaryDnsServer,
                    secondaryDnsServer,
                    ipAddress
            );
        }

        /**
         * Each setter overwrites any earlier value, and passing null clears it back to unset.
         */
        public Builder setFirmwareVersion(String version) {
            this.firmwareVersion = version;
            return this;
        }

        public Builder setIpAddress(String ip) {
            this.ipAddress = ip;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setRebootNumber(Integer rebootNumber) {
            this.rebootNumber = rebootNumber;
            return this;
        }

        public Builder setPrimaryDnsServer(String dns) {
            this.primaryDnsServer = dns;
            return this;
        }

        public Builder setLineType(RawLineType type) {
            this.lineType = type;
            return this;
        }

        public Builder setSecondaryDnsServer(String dns) {
            this.secondaryDnsServer = dns;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setUptime(Integer uptime) {
            this.uptime = uptime;
            return this;
        }
    }
}
