package app.connection;

import app.kpi3.KpiProviderHost2;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.external.EQServiceMode;
import android.net.ConnectivityManager;

import com.v3d.equalcore.internal.kpi.base.EQConnectionKpi;
import com.v3d.equalcore.internal.kpi.enums.EQConnectionType;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

import app.dispatch.AlarmScheduler;
import app.kpi3.IpAddressUtils;
import app.kpi3.KpiManager;
import app.kpi3.RoamingSettings;

import app.connectionevent.ConnectionEvent;
import app.connectionevent.ConnectionEvent.ConnectionStatus;

import util.log.Log2;

/**
 * Tracks the state of a data connection and builds its connection KPI.
 */
public class PdpConnectionTracker implements EQKpiEventInterface {

    private static final String TAG = "V3D-EQ-PDP-SLM";

    /**
     * Start date of the connection.
     */
    private long startDate;
    /**
     * The last known state of the connection.
     */
    private ConnectionEvent.ConnectionStatus state = ConnectionStatus.UNKNOWN;

    /**
     * KPI recording the lifecycle of the data connection.
     */
    private final EQConnectionKpi connectionKpi = new EQConnectionKpi(EQServiceMode.SLM);

    private final SubscriptionInfo2 session;
    /**
     * Key passed back to the owner in onConnectionClosed so it can find this tracker.
     */
    private final String connectionKey; // Used as ID
    private String apn;
    private InetAddress address;
    private int connectionType;

    private final AlarmScheduler dispatcher;
    private final ConnectionListener owner;
    private final RoamingSettings eventBus;
    private final KpiProviderHost2 recorder;

    /**
     * True while a delayed disconnection is pending. It blocks a second timer, so a further
     * DISCONNECTED event inside the delay is dropped.
     */
    private boolean timedOut = false;
    private Timer timeoutTimer;

    private ConnectionEvent lastEvent = null;
    private String reason;

    /**
     * Start date and KPI defaults both use the first event's timestamp. apn and type come only
     * from this event; address is filled later if this event has none.
     */
    PdpConnectionTracker(
            final RoamingSettings eventBus,
            final AlarmScheduler dispatcher,
            final ConnectionListener owner,
            final ConnectionEvent event,
            SubscriptionInfo2 s, KpiProviderHost2 rec) {
        this.startDate = event.getTimestamp();

        // apply defaults (these may change later after handler is invoked)
        KpiManager.getInstance().fillFullStartDefault(connectionKpi, event.getTimestamp(), event.getTimestamp(), rec);

        this.dispatcher = dispatcher;
        this.owner = owner;
        this.connectionKey = event.getConnectionKey();

        this.apn = event.getApn();
        address = event.getAddress();
        this.connectionType = event.getConnectionType();

        this.session = s;

        this.eventBus = eventBus;
        this.recorder = rec;
    }

    /**
     * Every applied event overwrites reason and state. address is set once, from the first event
     * that carries one. Returns true when the event closes the connection.
     */
    private boolean updateState(ConnectionEvent event) {
        // Update address, if needed
        if (address == null && event.getAddress() != null)
            address = event.getAddress();

        // Update reason
        reason = event.getReason();

        // Update state, compute if connection is over
        final boolean over = (state == ConnectionStatus.CONNECTED || state == ConnectionStatus.CONNECTING)
                && (event.getStatus() == ConnectionStatus.DISCONNECTED || event.getStatus() == ConnectionStatus.FAILED);
        // over is computed from the previous state before it is replaced. Only CONNECTED or
        // CONNECTING moving to DISCONNECTED or FAILED closes, so UNKNOWN to FAILED does not.
        state = event.getStatus();
        Log2.debug(TAG, "Connection is over: " + over + " (timeout" + timedOut + ")");
        return over;
    }

    private void checkIpChange(ConnectionEvent event) {
        // Compares only when both addresses are known and the new event is CONNECTING or
        // CONNECTED.
        if(address != null && event.getAddress() != null && (event.getStatus() == ConnectionStatus.CONNECTING || event.getStatus() == ConnectionStatus.CONNECTED)) {
            if (!address.equals(event.getAddress())) {
                Log2.info(TAG, "IP address changed, connection has dropped, create a new one");
                // A different address counts as a new connection. The owner receives the
                // triggering event, and onEvent still applies it to this tracker afterwards.
                owner.onConnectionClosed(connectionKey, this, event);
            } else {
                // Same address means the link is still up, so a pending delayed disconnection is
                // cancelled and discarded.
                if (timeoutTimer != null)
                    timeoutTimer.cancel();
                this.timedOut = false;
            }
        }
    }

    private void startTimeout(final ConnectionEvent event) {
        if (!timedOut) {
            // A new Timer each time, because a cancelled Timer cannot schedule again.
            final Timer timer = new Timer();
            timeoutTimer = timer;
            timedOut = true;
            timeoutTimer.schedule(new TimerTask() {
                // After 5000 ms the stored DISCONNECTED event is applied. timedOut is cleared
                // first so a later disconnection can start a fresh delay.
                public void run() {
                    timer.cancel();
                    Log2.info(TAG, "Time's up! Disconnect this event");
                    boolean over;
                    synchronized (PdpConnectionTracker.this) {
                        timedOut = false;
                        over = updateState(event);
                    }
                    // Outside this tracker's lock: the owner takes its own lock, which it holds
                    // while it calls onEvent.
                    if (over) {
                        owner.onConnectionClosed(connectionKey, PdpConnectionTracker.this, null);
                    }
                }
            }, 5000);
        }
    }

    @Override
    public int getEventId() {
        // Not supported; both event accessors always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    /**
     * Handles a state change of the data connection. A disconnection is only applied after a 5 second delay.
     *
     * @param event    The connection event
     * @param isFailed Not used
     */
    public synchronized void onEvent(ConnectionEvent event, boolean isFailed) {

        // DISCONNECTED is deferred; every other status is applied at once.
        if (event.getStatus() == ConnectionStatus.DISCONNECTED) {
            startTimeout(event);
        } else {
            // Runs before updateState, so a changed address is reported while state still holds
            // the previous status.
            checkIpChange(event);
            // Passes no event, unlike the IP change path in checkIpChange.
            if (updateState(event)) {
                owner.onConnectionClosed(connectionKey, this, null);
            }
        }
    }

    @Override
    public long getDate() {
        // Return the start date of the connection.
        return startDate;
    }

    /**
     * Returns the session of the connection
     *
     * @return the session of the connection
     */
    public SubscriptionInfo2 getSession() {
        return session;
    }

    /**
     * Returns the session ID of the connection
     *
     * @return the session ID of the connection
     */
    public long getSessionId() {
        // Taken from the KPI, not from the session key.
        return connectionKpi.getSessionId();
    }


    /**
     * Returns the connection type.
     *
     * @return the connection type.
     */
    public int getConnectionType() {
        return connectionType;
    }

    /**
     * Creates the KPI for the data connection tracking.
     *
     * @param now end timestamp; a non-positive value marks the connection as disconnected
     */
    public EQConnectionKpi buildKpi(final long now) {
        // Set the APN
        connectionKpi.getConnectionKpiPart().setApn(apn);

        long timestamp = now;

        // A non-positive now forces a closed result: state becomes DISCONNECTED and reason "IP
        // CHANGED", giving end id 1 below.
        if (now <= 0) {
            timestamp = System.currentTimeMillis();
            state = ConnectionStatus.DISCONNECTED;
            reason = "IP CHANGED";
        }

        // Set IP address
        EQIpAddressKpiPart ip = connectionKpi.getConnectionKpiPart().getIpAddressKpiPart();
        // The private address and protocol are set after fillKpi, so these two values always come
        // from this tracker's address.
        recorder.fillKpi(ip);
        ip.setPrivateIpAddress(IpAddressUtils.toHostString(address));
        ip.setProtocolPrivateIpAddress(IpAddressUtils.getIpProtocol(address));

        // Init the network kpi part
        connectionKpi.setNetworkInfos(new EQNetworkKpiPart(EQPriorirtyAggregate.BEARER_AND_WIFI));

        // Adapt type and terminaison code depending on the connection type
        switch (connectionType) {
            // Each connection type maps to a coarse EQConnectionType plus a label. Unlisted values
            // fall to default, which records the raw number.
            case ConnectivityManager.TYPE_BLUETOOTH:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("BLUETOOTH");
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.ETHERNET);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_ETHERNET");
                break;
            case ConnectivityManager.TYPE_MOBILE:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE");
                break;
            case 12:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_CBS");
                break;
            case ConnectivityManager.TYPE_MOBILE_DUN:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_DUN");
                break;
            case 15:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_EMERGENCY");
                break;
            case 10:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_FOTA");
                break;
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_HIPRI");
                break;
            case 14:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IA");
                break;
            case 11:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_IMS");
                break;
            case ConnectivityManager.TYPE_MOBILE_MMS:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_MMS");
                break;
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.RADIO);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_MOBILE_SUPL");
                break;
            case 16:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_PROXY");
                break;
            case ConnectivityManager.TYPE_VPN:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_VPN");
                break;
            case ConnectivityManager.TYPE_WIFI:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("WIFI");
                break;
            case 13:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("TYPE_WIFI_P2P");
                break;
            case ConnectivityManager.TYPE_WIMAX:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.WIFI);
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("WIMAX");
                break;
            default:
                connectionKpi.getConnectionKpiPart().setType(EQConnectionType.UNKNOWN);
                // For example, type 42 gives "UNKNONW(42)".
                connectionKpi.getConnectionKpiPart().setTerminaisonCode("UNKNONW(" + connectionType + ")");
                break;
        }
        // The reason is always appended, e.g. "WIFI - dataDetached". A null reason yields "WIFI -
        // null".
        connectionKpi.getConnectionKpiPart().setTerminaisonCode(connectionKpi.getConnectionKpiPart().getTerminaisonCode() + " - " + reason);


        // Fill connection result.
        switch (state) {
            // DISCONNECTED sets end id 1 and FAILED sets 2; other states keep any earlier end id.
            // A reason of dataDetached, in any case, then overrides with 3.
            case DISCONNECTED:
                connectionKpi.getConnectionKpiPart().setEndId(1);
                break;
            case FAILED:
                connectionKpi.getConnectionKpiPart().setEndId(2);
                break;
            default:
                break;
        }

        // Special case dataDetached
        if ("dataDetached".equalsIgnoreCase(reason))
            connectionKpi.getConnectionKpiPart().setEndId(3);

        // Build end params
        KpiManager.getInstance().fillEnd(connectionKpi, recorder);

        Log2.info(TAG, "KPI collected: " + connectionKpi);
        // The same KPI instance is returned on every call; each call overwrites its fields.
        return connectionKpi;
    }

    /**
     * Listener for end of connection
     */
    interface ConnectionListener {
        /**
         * Notify the owner that the connection is closed
         *
         * @param connectionKey unique identifier of this connection.
         * @param l             the tracker of this connection
         * @param e             the last event, might be null
         */
        void onConnectionClosed(String connectionKey, PdpConnectionTracker l, ConnectionEvent e);
    }
}
