/*
 * Tracks mobile data connections as PdpConnectionTracker objects and uses them to fill IP address
 * and APN KPI parts. Connection events from a DataConnectionMonitor reach handleEvent through an
 * EventDispatcher2 running on the given looper; each event is routed to a tracker keyed by the
 * event key, and CONNECTING and CONNECTED states are dispatched as KPI events. Trackers report
 * closure through StopListener, which dispatches CONNECTION_STOP, drops the map entry and feeds
 * the closing event back in. A tethering broadcast receiver, registered when collection starts,
 * dispatches tethering status changes. Code that walks or mutates the tracker map holds the
 * provider's own monitor, and stopCollection tears all of this down again.
 */
package app.connection;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.event.ToggleListEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQApnKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.apn.ApnInfo;
import app.connectionevent.ConnectionEvent;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import app.kpi3.ConfigurationManager;
import app.kpi3.DataConnectionMonitor;
import app.kpi3.EntityHandlerRegistry;
import app.kpi3.EventDispatcher2;
import app.kpi3.IpAddressUtils;
import app.kpi3.KpiProvider2;
import app.kpi3.KpiProviderHost2;
import app.kpi3.KpiResolver;
import app.kpi3.LicenseGenerator;
import app.kpi3.NetworkUtils;
import app.kpi3.PermissionChecker2;
import app.kpi3.ResultMarker;
import app.kpi3.RoamingSettings;
import app.kpi3.Stoppable;
import app.kpi3.BaseProvider;
import app.permissions.PermissionSets;
import location2.LocationClient;
import util.log.Log2;

public class PdpKpiProvider extends KpiProvider2 implements KpiResolver {

   /**
    * Returned by getPermissions; onStart checks the PermissionSets lists instead to decide whether
    * to start or stop.
    */
   private static final String[] PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"};
   /**
    * Holds the Stoppable services created by startCollection; stopCollection stops and clears them
    * all.
    */
   private final ArrayList services = new ArrayList();
   private final StopListener connectionListener;
   private final BaseProvider apnHelper;
   private final AlarmScheduler connectivityState;
   /**
    * Maps each ConnectionEvent key, read back as a String in fillApnKpi, to the tracker for that
    * connection.
    */
   private final ConcurrentHashMap connections;
   private final EntrySorter sorter;
   private final LicenseGenerator timeSource;
   private final PermissionChecker2 permissionChecker2;
   private final KpiProviderHost2 telephony;
   private ConnectionEvent lastEvent;
   private BroadcastReceiver tetheringReceiver;
   private final EventDispatcher2 eventHandler;


   /**
    * Builds the helpers, including an APN helper that shares the alarm scheduler also kept as
    * connectivityState. The event dispatcher forwards only ConnectionEvent markers to handleEvent
    * and silently drops any other marker.
    */
   public PdpKpiProvider(Context context, RoamingSettings settings, AlarmScheduler alarmScheduler, ConfigurationManager configurationManager, PermissionChecker2 permissionChecker, KpiProviderHost2.KpiEventListener eventListener, LicenseGenerator licenseGenerator, KpiProviderHost2 host, LocationClient locationClient, EntityHandlerRegistry handlerRegistry, Looper looper) {
      super(context, settings, configurationManager, permissionChecker, host, locationClient, looper, eventListener, 3);
      this.connectionListener = new StopListener();
      this.lastEvent = null;
      this.apnHelper = new BaseProvider(context, alarmScheduler);
      this.connectivityState = alarmScheduler;
      this.connections = new ConcurrentHashMap();
      this.sorter = new EntrySorter();
      this.timeSource = licenseGenerator;
      this.permissionChecker2 = permissionChecker;
      this.telephony = host;
      this.eventHandler = new EventDispatcher2(looper) {
         @Override
         public void onEvent(ResultMarker marker) {
            if(marker instanceof ConnectionEvent) {
               PdpKpiProvider.this.handleEvent((ConnectionEvent)marker);
            }

         }
      };
   }

   /**
    * Walks the trackers in ascending getSessionId order and overwrites the part's APN for each
    * whose session id equals subscriptionId. For example, trackers with session ids 5 and 9 on
    * subscription 2 leave the APN of the one with id 9. If none match, the part comes back
    * unchanged.
    */
   private EQApnKpiPart fillApnKpi(int subscriptionId, EQApnKpiPart part) {
      synchronized(this) {
         // Entries are visited in ascending order, so the last matching connection wins
         for(Map.Entry entry : (List<Map.Entry>)this.sorter.sortByValue(this.connections.entrySet())) {
            if(((PdpConnectionTracker)entry.getValue()).getSession().getId() == subscriptionId) {
               part.setApn(new ApnInfo(((PdpConnectionTracker)entry.getValue()).getSession(), (String)entry.getKey(), ((PdpConnectionTracker)entry.getValue()).getConnectionType()));
            }
         }
      }

      return part;
   }

   /**
    * Fills the private IP only when the IP_PRIVATE identifier is not set; otherwise the part is
    * returned as given. If Wi-Fi is under coverage, its private IP is used. Otherwise the mobile
    * address is used, but only for the default subscription: asking for subscription 2 while the
    * default is 1 returns the part without an address.
    */
   private EQIpAddressKpiPart fillIpKpi(int subscriptionId, EQIpAddressKpiPart part) {
      if(!this.connectivityState.hasAny(new IdentifierType[]{IdentifierType.IP_PRIVATE})) {
         // A null result from the host is treated like no Wi-Fi coverage and falls through to the
         // mobile branch.
         EQWiFiKpiPart wifiPart = (EQWiFiKpiPart)this.telephony.fillKpi(new EQWiFiKpiPart());
         if(wifiPart != null && wifiPart.isUnderCoverage()) {
            if(!this.connectivityState.hasAny(new IdentifierType[]{IdentifierType.IP_PRIVATE})) {
               part.setPrivateIpAddress(IpAddressUtils.toHostString(wifiPart.getPrivateIp()));
               part.setProtocolPrivateIpAddress(IpAddressUtils.getIpProtocol(wifiPart.getPrivateIp()));
            }
         } else {
            // The mobile address only belongs to the default subscription
            if(((SubscriptionInfo2)this.apnHelper.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT)).getId() != subscriptionId) {
               return part;
            }

            if(!this.connectivityState.hasAny(new IdentifierType[]{IdentifierType.IP_PRIVATE})) {
               InetAddress address = IpAddressUtils.findMobileAddress();
               part.setPrivateIpAddress(IpAddressUtils.toHostString(address));
               part.setProtocolPrivateIpAddress(IpAddressUtils.getIpProtocol(address));
            }
         }
      }

      Log2.info("V3D-EQ-PDP-SLM", "fillKpi IP:" + part);
      return part;
   }

   /**
    * Runs under the provider monitor, the same lock StopListener takes, so closures and new events
    * on the map never interleave. Null events and events without an APN are only logged. Events of
    * type 1 skip tracker handling altogether.
    */
   private void handleEvent(ConnectionEvent event) {
      synchronized(this) {
         Log2.info("V3D-EQ-PDP-SLM", "onReceiveEvent(" + event + ")");
         if(event != null && event.getApn() != null) {
            if(event.getType() != 1) {
               PdpConnectionTracker tracker = (PdpConnectionTracker)this.connections.get(event.getKey());
               if(tracker == null) {
                  Log2.debug("V3D-EQ-PDP-SLM", "New connection detected");
                  // A disconnect-like status for an unknown key is dropped, so no tracker is
                  // created just to be closed.
                  if(event.getStatus() == ConnectionEvent.ConnectionStatus.DISCONNECTED || event.getStatus() == ConnectionEvent.ConnectionStatus.DISCONNECTING || event.getStatus() == ConnectionEvent.ConnectionStatus.FAILED) {
                     Log2.debug("V3D-EQ-PDP-SLM", "Can\'t create a new connection on disconnected event");
                     return;
                  }

                  // New trackers are bound to the default subscription at creation time, falling
                  // back to SubscriptionInfo2.DEFAULT when there is none.
                  tracker = new PdpConnectionTracker((RoamingSettings)this.getSettings(), this.connectivityState, this.connectionListener, event, (SubscriptionInfo2)this.apnHelper.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT), this.telephony);
                  this.connections.put(event.getKey(), tracker);
               }

               // The tracker sees the event, with the current license validity, before any
               // CONNECTING or CONNECTED event is dispatched for it.
               tracker.onEvent(event, this.timeSource.hasValidLicense());
               this.notifyState(event, tracker);
            }

            if(!event.equals(this.lastEvent)) {
               this.lastEvent = event;
            }

            return;
         }

         Log2.info("V3D-EQ-PDP-SLM", "APN not available, do nothing");
      }
   }

   /**
    * Only CONNECTING and CONNECTED produce an event here. Stop events come from StopListener
    * instead.
    */
   private void notifyState(ConnectionEvent event, PdpConnectionTracker tracker) {
      switch(event.getStatus()) {
      case CONNECTING:
         this.dispatchEvent(EQKpiEvents.CONNECTION_CONNECTING, tracker, event.getTime());
         break;
      case CONNECTED:
         this.dispatchEvent(EQKpiEvents.CONNECTION_CONNECTED, tracker, event.getTime());
         break;
      default:
         break;
      }

   }

   /**
    * Picks the permission set by SDK level, with P meaning API 28. Collection starts when the
    * permissions are granted and it is not already running. When they are missing, stopCollection
    * runs even if collection never started, which also clears every tracker.
    */
   @Override
   public void onStart() {
      Log2.info("V3D-EQ-PDP-SLM", "alertPermissionsChange()");
      String[] permissions;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         permissions = PermissionSets.PERMISSIONS_28_PLUS;
      } else {
         permissions = PermissionSets.PERMISSIONS_LEGACY;
      }

      if(this.permissionChecker2.arePermissionsGranted(permissions)) {
         if(!this.started.get()) {
            this.startCollection();
         }
      } else {
         this.stopCollection();
      }

   }

   /**
    * Rejects every KPI unconditionally.
    */
   @Override
   public boolean acceptsKpi(EQKpiInterface kpi) {
      return false;
   }

   /**
    * Reports no KPI as supported, for any input.
    */
   @Override
   public boolean supportsKpi(EQKpiInterface kpi) {
      return false;
   }

   @Override
   public String[] getPermissions() {
      return PERMISSIONS;
   }

   /**
    * Lists the four events this provider dispatches. The initial capacity of 1 is only a hint and
    * the set grows as needed.
    */
   @Override
   public HashSet getDependencies() {
      HashSet dependencies = new HashSet(1);
      dependencies.add(EQKpiEvents.TETHERING_STATUS_CHANGED);
      dependencies.add(EQKpiEvents.CONNECTION_CONNECTING);
      dependencies.add(EQKpiEvents.CONNECTION_CONNECTED);
      dependencies.add(EQKpiEvents.CONNECTION_STOP);
      return dependencies;
   }

   /**
    * The two part classes that resolveKpi and processKpi fill.
    */
   @Override
   public ArrayList getKpiParts() {
      ArrayList parts = new ArrayList(1);
      parts.add(EQIpAddressKpiPart.class);
      parts.add(EQApnKpiPart.class);
      return parts;
   }

   @Override
   public boolean isSettingsEnabled() {
      return ((RoamingSettings)this.getSettings()).isActive();
   }

   /**
    * Does nothing when collection is already running or the settings are inactive; in both cases
    * started is left as it was. The started flag is set only after the monitor and the tethering
    * receiver are in place.
    */
   @Override
   public void startCollection() {
      Log2.info("V3D-EQ-PDP-SLM", "startProvider");
      if(this.started.get()) {
         Log2.warning("V3D-EQ-PDP-SLM", "Connection service is already running");
      } else {
         if(((RoamingSettings)this.getSettings()).isActive()) {
            this.services.add(new DataConnectionMonitor(this.context.getApplicationContext(), this.eventHandler, this.connectivityState));

            for(Stoppable service : (ArrayList<Stoppable>)this.services) {
               service.isActive();
            }

            // Constructing the receiver immediately dispatches the current tethering status
            // whenever the interface list is available.
            this.tetheringReceiver = new PdpKpiProvider.TetheringReceiver(this.getContext());
            Context context = this.getContext();
            BroadcastReceiver receiver = this.tetheringReceiver;
            IntentFilter filter = new IntentFilter("android.net.conn.TETHER_STATE_CHANGED");
            // The handler on the provider looper makes tethering broadcasts run on the same thread
            // as connection events.
            Handler handler = new Handler(this.looper);
            // 4: receiver is not exported
            ContextCompat.registerReceiver(context, receiver, filter, (String)null, handler, 4);
            this.started.set(true);
         } else {
            Log2.info("V3D-EQ-PDP-SLM", "Service is disabled");
         }
      }

   }

   /**
    * Clears started first so a later onStart can restart collection. Trackers are discarded under
    * the provider monitor without dispatching CONNECTION_STOP for them.
    */
   @Override
   public void stopCollection() {
      Log2.info("V3D-EQ-PDP-SLM", "stopProvider");
      this.started.set(false);

      for(Stoppable service : (ArrayList<Stoppable>)this.services) {
         service.stop();
      }

      this.services.clear();
      synchronized(this) {
         this.connections.clear();
      }

      try {
         this.getContext().unregisterReceiver(this.tetheringReceiver);
      } catch (IllegalArgumentException e) {
         // receiver was not registered
      }
   }

   /**
    * Uses the default subscription id, or the id of SubscriptionInfo2.DEFAULT when there is no
    * default.
    */
   public EQIpAddressKpiPart fillCurrentIpKpi(EQIpAddressKpiPart part) {
      return this.fillIpKpi(((SubscriptionInfo2)this.apnHelper.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT)).getId(), part);
   }

   /**
    * Fills IP or APN parts for the requested subscription; any other KPI is returned unchanged.
    */
   @Override
   public EQKpiInterface resolveKpi(int subscriptionId, EQKpiInterface kpi) {
      if(kpi instanceof EQIpAddressKpiPart) {
         kpi = this.fillIpKpi(subscriptionId, (EQIpAddressKpiPart)kpi);
      } else if(kpi instanceof EQApnKpiPart) {
         kpi = this.fillApnKpi(subscriptionId, (EQApnKpiPart)kpi);
      }

      return kpi;
   }

   /**
    * Same as resolveKpi but always for the default subscription. Unlike resolveKpi, any other KPI
    * type yields null.
    */
   @Override
   public EQKpiInterface processKpi(EQKpiInterface kpi) {
      if(kpi instanceof EQIpAddressKpiPart) {
         kpi = this.fillIpKpi(((SubscriptionInfo2)this.apnHelper.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT)).getId(), (EQIpAddressKpiPart)kpi);
      } else {
         if(kpi instanceof EQApnKpiPart) {
            return this.fillApnKpi(((SubscriptionInfo2)this.apnHelper.getDefaultSubscription().orElse(SubscriptionInfo2.DEFAULT)).getId(), (EQApnKpiPart)kpi);
         }

         kpi = null;
      }

      return kpi;
   }


   /**
    * Dispatch and map removal happen together under the provider monitor. When the event is null,
    * the stop is timestamped with the current time.
    */
   private class StopListener implements PdpConnectionTracker.ConnectionListener {

      @Override
      public void onConnectionClosed(String key, PdpConnectionTracker tracker, ConnectionEvent event) {
         synchronized(PdpKpiProvider.this) {
            PdpKpiProvider.this.dispatchEvent(EQKpiEvents.CONNECTION_STOP, tracker, event != null ? event.getTime() : System.currentTimeMillis());
            PdpKpiProvider.this.connections.remove(key);
         }
         // A pending event is handled again once the closed connection is gone
         if(event != null) {
            Log2.info("V3D-EQ-PDP-SLM", "Reinject event: " + event);
            PdpKpiProvider.this.handleEvent(event);
         }
      }
   }


   /**
    * Remembers whether any interface is tethered and dispatches TETHERING_STATUS_CHANGED only when
    * that flag flips.
    */
   private class TetheringReceiver extends BroadcastReceiver {

      private boolean tetheringActive = false;


      /**
       * A null interface list leaves the flag false and dispatches nothing, so the first broadcast
       * showing active tethering will report a change.
       */
      public TetheringReceiver(Context context) {
         List interfaces = NetworkUtils.getTetheredInterfaces(context);
         if(interfaces != null) {
            boolean active;
            if(interfaces.size() > 0) {
               active = true;
            } else {
               active = false;
            }

            this.tetheringActive = active;
            PdpKpiProvider.this.dispatchEvent(EQKpiEvents.TETHERING_STATUS_CHANGED, new ToggleListEvent(active, interfaces), System.currentTimeMillis());
         }

      }

      @Override
      public void onReceive(Context context, Intent intent) {
         Log2.info("V3D-EQ-PDP-SLM", "onReceive(" + intent.getAction() + ")");
         // A null list counts as inactive here. For example, a stored false followed by a list of
         // one interface dispatches once, and a repeat broadcast with that same list dispatches
         // nothing.
         List interfaces = NetworkUtils.getTetheredInterfaces(context);
         boolean active;
         if(interfaces != null && interfaces.size() > 0) {
            active = true;
         } else {
            active = false;
         }

         if(active != this.tetheringActive) {
            Log2.info("V3D-EQ-PDP-SLM", "Tethering changes detected (actives: " + interfaces + ")");
            PdpKpiProvider.this.dispatchEvent(EQKpiEvents.TETHERING_STATUS_CHANGED, new ToggleListEvent(active, interfaces), System.currentTimeMillis());
         }

         this.tetheringActive = active;
      }
   }
}
