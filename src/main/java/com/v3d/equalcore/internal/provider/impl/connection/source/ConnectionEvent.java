package com.v3d.equalcore.internal.provider.impl.connection.source;

import java.net.InetAddress;

import core.SourceEvent;

/**
 * This class is the base class for all connection events
 */
public abstract class ConnectionEvent implements SourceEvent {

    /**
     * Timestamp of the change
     */
    protected final long timestamp;

    /**
     * Apn name of the connection
     */
    protected String apn;

    /**
     * State of the connection
     */
    protected State state;

    /**
     * Reason of the change
     */
    protected String reason;

    /**
     * Type of the connection
     */
    protected int type;

    /**
     * IP address
     */
    protected InetAddress ipAddress;

    /**
     * Connection Event has an Apn name, a state, a reason, a type and an Ip address.
     *
     * @param pTimestamp timestamp of the change
     */
    public ConnectionEvent(long pTimestamp) {
        // Only the timestamp is fixed at construction; the other fields stay null or 0 until they
        // are assigned, and they can change afterwards.
        this.timestamp = pTimestamp;
    }

    /**
     * Get APN name
     *
     * @return APN name
     */
    public String getApn() {
        return apn;
    }

    /**
     * Get the IP address
     *
     * @return the IP address
     */
    public InetAddress getIpAddress() {
        return ipAddress;
    }

    /**
     * Return the unique identifier of the connection :
     * please note that it corresponds to apnname_type.
     *
     * @return APN_TYPE
     */
    public String getKey() {
        // Apn and type are joined by an underscore: apn "internet" with type 2 gives "internet_2".
        // A null apn is written as "null", so null apn with type 2 gives "null_2".
        return apn + "_" + type;
    }

    /**
     * Reason of the change
     *
     * @return reason of the change
     */
    public String getReason() {
        return reason;
    }

    /**
     * Get the state of the connection
     * @return State
     */
    public State getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Instances of two different subclasses are never equal, even when all their fields match.
        if (o == null || getClass() != o.getClass()) return false;

        ConnectionEvent that = (ConnectionEvent) o;

        // The timestamp is not compared, so the same change reported at two different times counts
        // as equal.
        if (type != that.type) return false;
        if (apn != null ? !apn.equals(that.apn) : that.apn != null) return false;
        // State is an enum, so comparing by identity is enough.
        if (state != that.state) return false;
        if (reason != null ? !reason.equals(that.reason) : that.reason != null) return false;
        return ipAddress != null ? ipAddress.equals(that.ipAddress) : that.ipAddress == null;
    }

    /**
     * Return the timestamp of the change
     *
     * @return timestamp of the change
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Type of the connection
     * @return Type event
     */
    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with the timestamp excluded, so equal events always hash
        // alike. Null fields count as 0.
        int result = apn != null ? apn.hashCode() : 0;
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (reason != null ? reason.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConnectionEvent{" +
                "mTimestamp=" + timestamp +
                ", mApn='" + apn + '\'' +
                ", mState=" + state +
                ", mReason='" + reason + '\'' +
                ", mType=" + type +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }

    /**
     * Describes the state change
     */
    public enum State {

        /**
         * Connection is in a unknown state
         */
        UNKNOWN,

        /**
         * Undergoing data connection
         */
        CONNECTING,

        /**
         * Data connection is up
         */
        CONNECTED,

        /**
         * Data connection is suspended
         */
        SUSPENDED,

        /**
         * Disconnecting data connection
         */
        DISCONNECTING,

        /**
         * Data connection is not active/disconnected
         */
        DISCONNECTED,

        /**
         * Data connection is failed
         */
        FAILED
    }
}
