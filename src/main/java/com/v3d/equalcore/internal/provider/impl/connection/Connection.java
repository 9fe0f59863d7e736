/*
 * Follows one network connection through its ConnectionEvents and turns it into an
 * EQConnectionKpi. addEvent applies a non-disconnect event at once. A DISCONNECTED event only
 * starts a 5000 ms timer that applies it later, unless a CONNECTING or CONNECTED event with the
 * same private IP cancels the timer first. The listener is told when the connection ends
 * (CONNECTED or CONNECTING moving to DISCONNECTED or FAILED), or when a new event carries a
 * different IP. addEvent and the timer task both lock this object and share mState,
 * mTimeoutRunning and mTimesUp. populateKpi then reads the collected APN, IP, type, reason and
 * state to fill and complete the KPI.
 */
package com.v3d.equalcore.internal.provider.impl.connection;

import app.kpi3.KpiValue;
import engine.EventManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.enums.EQConnectionType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.impl.connection.source.ConnectionEvent;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;
import com.v3d.equalcore.internal.utils.ip.IpModel;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

import util.log.Log2;
import settings.SettingsProvider;
import shared.ConnectionProviderConfig;
import shared.ConnectivityInformationCache;
import shared.IpAddressUtils;
import shared.KpiRegistry;

public class Connection implements KpiValue, EQKpiEventInterface {


    /**
     * keyMap is the key of the creating event; the third argument is the event with the new IP for
     * an IP change, and null when the connection ended.
     */
    interface ConnectionListener {

        void onConnectionChanged(String keyMap, Connection connection, ConnectionEvent voidOrNothing);
    }

    private final ConnectionProviderConfig mConnectionProviderConfig;

    private final SimIdentifier mSim;

    /**
     * Starts as UNKNOWN because the creating event's state is not applied, so a first addEvent
     * with DISCONNECTED or FAILED does not count as an end.
     */
    private ConnectionEvent.State mState = ConnectionEvent.State.UNKNOWN;


    /**
     * True while a deferred disconnect is pending; together with mTimesUp it lets a fired task see
     * whether it was cancelled or replaced.
     */
    private boolean mTimeoutRunning = false;
    private ConnectionEvent mLastEvent = null;
    /**
     * Creation time of the first event, returned by getDate.
     */
    private long mTimestamp;
    private Timer mTimesUp;

    private final EQConnectionKpi mKpi = new EQConnectionKpi(EQServiceMode.SLM);

    private final SettingsProvider mKpiAnonymousFilter;

    private final EventManager mKpiProviderService;

    private final ConnectivityInformationCache mConnectivityInformationCache;

    private String mApn;

    private final ConnectionListener mListener;

    private String mReason;

    private InetAddress mPrivateIpAddress;

    private final String mKeyMap;

    private int mType;

    Connection(Context context, ConnectionProviderConfig connectionProviderConfig, SettingsProvider kpiAnonymousFilter, ConnectionListener listener, ConnectionEvent event, SimIdentifier sim, EventManager kpiProviderService, ConnectivityInformationCache connectivityInformationCache) {

        mTimestamp = event.getTimestamp();

        // Initialised with the creating event's timestamp as both date arguments.
        KpiRegistry.getInstance().initKpi(mKpi, event.getTimestamp(), event.getTimestamp(), kpiProviderService);
        mKpiAnonymousFilter = kpiAnonymousFilter;
        mListener = listener;
        mKeyMap = event.getKey();

        // APN, IP and type are taken from the creating event; later events can set the IP only
        // while it is null, and never change the APN or type.
        mApn = event.getApn();
        mPrivateIpAddress = event.getIpAddress();

        mType = event.getType();

        mSim = sim;

        mConnectionProviderConfig = connectionProviderConfig;

        mKpiProviderService = kpiProviderService;

        mConnectivityInformationCache = connectivityInformationCache;


    }


    public SimIdentifier getSim() {

        return mSim;
    }

    /**
     * Returns true only for a move from CONNECTED or CONNECTING to DISCONNECTED or FAILED:
     * CONNECTED then FAILED gives true, and UNKNOWN then DISCONNECTED gives false. The state and
     * reason are overwritten either way.
     */
    private boolean updateState(ConnectionEvent event) {

        // The first known IP is kept; a different later IP is handled by handleIpChange and is not
        // stored.
        if (mPrivateIpAddress == null && event.getIpAddress() != null) {
            mPrivateIpAddress = event.getIpAddress();
        }

        mReason = event.getReason();

        boolean isOver = (mState == ConnectionEvent.State.CONNECTED || mState == ConnectionEvent.State.CONNECTING)
                && (event.getState() == ConnectionEvent.State.DISCONNECTED
                || event.getState() == ConnectionEvent.State.FAILED);

        mState = event.getState();

        Log2.debug("V3D-EQ-PDP-SLM", "Connection is over: " + isOver + " (timeout" + mTimeoutRunning + ")");

        return isOver;
    }

    /**
     * Acts only when both IPs are known and the event is CONNECTING or CONNECTED; otherwise it
     * does nothing.
     */
    private void handleIpChange(ConnectionEvent event) {

        if (mPrivateIpAddress != null
                && (event.getIpAddress() != null)
                && (event.getState() == ConnectionEvent.State.CONNECTING || event.getState() == ConnectionEvent.State.CONNECTED)) {

            if (!mPrivateIpAddress.equals(event.getIpAddress())) {

                Log2.info("V3D-EQ-PDP-SLM", "IP address changed, connection has dropped, create a new one");
                // The event is passed so the owner can build a new connection from it; addEvent
                // still applies the same event to this connection afterwards.
                mListener.onConnectionChanged(mKeyMap, this, event);

            } else {

                // A matching IP on an active event means the connection survived, so any pending
                // deferred disconnect is dropped.
                if (mTimesUp != null) {
                    mTimesUp.cancel();
                }

                // The flag, not only Timer.cancel, stops a task that has already started, because
                // the task rechecks it under the lock.
                mTimeoutRunning = false;
            }
        }
    }

    /**
     * At most one timer is pending; a DISCONNECTED event that arrives while one is pending is
     * ignored, and the earlier event is the one applied.
     */
    private void startTimeout(final ConnectionEvent event) {

        if (!mTimeoutRunning) {

            final Timer timer = new Timer();
            mTimesUp = timer;

            mTimeoutRunning = true;

            mTimesUp.schedule(new TimerTask() {
                @Override
                public void run() {

                    // The timer is single-shot, so cancelling it lets its thread end once this
                    // task returns.
                    timer.cancel();

                    boolean isOver;

                    synchronized (Connection.this) {

                        // A stale task: it was cancelled by a matching IP, or replaced by a newer
                        // timer, after it was scheduled.
                        if (!mTimeoutRunning || mTimesUp != timer) {
                            return;
                        }

                        Log2.info("V3D-EQ-PDP-SLM", "Time's up! Disconnect this event");

                        mTimeoutRunning = false;

                        isOver = updateState(event);
                    }

                    // Outside this connection's lock: the owner may hold its own lock while it
                    // calls addEvent.
                    if (isOver) {
                        mListener.onConnectionChanged(mKeyMap, Connection.this, null);
                    }

                }
            }, 5000);
        }
    }


    /**
     * Holds this object's lock, so it cannot interleave with the timer task's state update; unlike
     * the timer path, it calls the listener while the lock is held.
     */
    public synchronized void addEvent(ConnectionEvent event, boolean disconnectOutgoingEvent) {

        if (event.getState() == ConnectionEvent.State.DISCONNECTED) {
            startTimeout(event);
        } else {
            // For CONNECTING, CONNECTED and FAILED events alike, a different IP notifies the
            // listener and the state is still updated afterwards.
            handleIpChange(event);
            if (updateState(event)) {
                mListener.onConnectionChanged(mKeyMap, this, null);
            }
        }
    }

    public long getTimestamp() {

        // Returns the KPI's session id, not mTimestamp; getDate gives the creation time.
        return mKpi.getSessionId();
    }

    public int getType() {

        return mType;
    }


    /**
     * A consumption of zero or less marks the connection DISCONNECTED with reason "IP CHANGED"
     * before filling, and that change stays on this object.
     */
    public EQConnectionKpi populateKpi(long consumptionMobileOnConnection) {
        mKpi.getConnectionKpiPart().setApn(mApn);

        if (consumptionMobileOnConnection <= 0) {
            long finalDate = System.currentTimeMillis();
            mState = ConnectionEvent.State.DISCONNECTED;
            mReason = "IP CHANGED";
        }


        EQIpAddressKpiPart ipAddressKpiPart = mKpi.getConnectionKpiPart().getIpAddressKpiPart();
        // The provider fills the IP part first; the next lines then set its private fields from
        // the first IP seen.
        mKpiProviderService.fillIpAddressKpiPart(ipAddressKpiPart);

        ipAddressKpiPart.setPrivateIpAddress(IpAddressUtils.toAddressString(mPrivateIpAddress));
        ipAddressKpiPart.setProtocolPrivateIpAddress(IpAddressUtils.protocolOf(mPrivateIpAddress));
        mKpi.setNetworkInfos(new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI));

        // Maps the type to a bearer class and a label. Mobile variants become RADIO; Wi-Fi, P2P
        // and WiMAX become WIFI; Ethernet becomes ETHERNET; Bluetooth, VPN, proxy and any other
        // value become UNKNOWN. The bare numbers are matched by value and get the labels shown.
        switch (mType) {
            case ConnectivityManager.TYPE_MOBILE:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE");
                break;

            case ConnectivityManager.TYPE_MOBILE_DUN:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_DUN");
                break;

            case 10:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_FOTA");
                break;

            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_HIPRI");
                break;

            case ConnectivityManager.TYPE_MOBILE_MMS:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_MMS");
                break;

            case ConnectivityManager.TYPE_MOBILE_SUPL:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_SUPL");
                break;

            case 11:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IMS");
                break;

            case 12:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_CBS");
                break;

            case 14:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IA");
                break;

            case 15:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_EMERGENCY");
                break;

            case ConnectivityManager.TYPE_WIFI:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("WIFI");
                break;

            case 13:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_WIFI_P2P");
                break;

            case ConnectivityManager.TYPE_WIMAX:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                mKpi.getConnectionKpiPart().setTerminaisonCode("WIMAX");
                break;

            case ConnectivityManager.TYPE_ETHERNET:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.ETHERNET);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_ETHERNET");
                break;

            case ConnectivityManager.TYPE_BLUETOOTH:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("BLUETOOTH");
                break;

            case ConnectivityManager.TYPE_VPN:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_VPN");
                break;

            case 16:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                mKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_PROXY");
                break;
            default:
                mKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                // Type 99, for example, gives "UNKNONW(99)".
                mKpi.getConnectionKpiPart().setTerminaisonCode("UNKNONW(" + mType + ")");
        }

        // Appends the last reason, so Wi-Fi with reason "dataDetached" gives "WIFI -
        // dataDetached".
        mKpi.getConnectionKpiPart().setTerminaisonCode(mKpi.getConnectionKpiPart().getTerminaisonCode() + " - " + mReason);

        // Any state other than DISCONNECTED or FAILED leaves the end id unset by this method.
        switch (mState) {
            case DISCONNECTED:
                mKpi.getConnectionKpiPart().setEndId(1);
                break;
            case FAILED:
                mKpi.getConnectionKpiPart().setEndId(2);
                break;
        }

        // Checked after the state switch so it overrides 1 or 2; the comparison ignores case.
        if("dataDetached".equalsIgnoreCase(mReason)){
            mKpi.getConnectionKpiPart().setEndId(3);
        }

        KpiRegistry.getInstance().completeKpi(mKpi, mKpiProviderService);

        Log2.info("V3D-EQ-PDP-SLM", "KPI collected: " + mKpi);

        return mKpi;
    }

    @Override
    public int getIntValue() {
        // The KpiValue accessors other than getDate are not supported and throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return mTimestamp;
    }

    @Override
    public String formatString() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCollectIsDone(IpModel ip) {

    }

}
