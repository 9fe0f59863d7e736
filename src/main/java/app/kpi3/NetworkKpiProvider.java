/*
 * Tracks, per SIM slot, the last network type and data-connection state, and turns raw bearer,
 * data-state and WiFi-status events into aggregate bearer-changed and data-state-changed events.
 * startCollection seeds both slot maps with UNKNOWN and registers a NetworkEventListener with the
 * host. The listener resolves each new value, compares and stores it under a static lock, and
 * dispatches through its provider; stopCollection unregisters it and clears the maps. Network KPI
 * parts are held in a weak set between a start call and a stop call and receive bearer events
 * meanwhile, while technology parts are filled with the current bearer on request.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.DataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import location2.LocationClient;
import app.event.DataStateChangedEvent;
import app.dispatch.AlarmScheduler;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import app.event.PayloadEvent;
import app.event.DataStateEvent;
import app.event.BearerChangedEvent;
import app.event.RadioBearerChangedEvent;
import util.log.Log2;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.KpiProviderHost2.KpiEventListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * acceptsKpi and accepts begin collecting a network part, and supportsKpi and rejects end that
 * collection. resolveKpi and processKpi fill technology parts, the first for a given slot and the
 * second for the default subscription's slot.
 */
public class NetworkKpiProvider extends KpiProvider2 implements KpiResolver, KpiFilter
{

   /**
    * Lock guarding the network type and data state maps.
    */
   private static final Object LOCK = new Object();

   /**
    * Listener for the three raw events listed in getKpiTypes. It holds its provider only weakly,
    * so registration with the host does not keep the provider alive, and every handler that needs
    * the provider returns without effect once it has been collected.
    */
   private static class NetworkEventListener implements KpiProvider
   {

      private WeakReference ownerRef;

      /**
       * Subscriptions fixed when startCollection ran. A WiFi status change is re-evaluated for
       * each of them, while radio events carry their own subscription.
       */
      private List watchedIds;

      NetworkEventListener( List p_subWrapperIds, NetworkKpiProvider p_networkInfoProbe )
      {
         super();
         this.ownerRef = new WeakReference( p_networkInfoProbe );
         watchedIds = p_subWrapperIds;
      }

      @Override
      public String getKpiName()
      {
         return "NETWORK";
      }

      @Override
      public HashSet getKpiTypes()
      {
         HashSet supported = new HashSet( 3 );
         supported.add( EQKpiEvents.RADIO_BEARER_CHANGED );
         supported.add( EQKpiEvents.RADIO_DATA_STATE_CHANGED );
         supported.add( EQKpiEvents.WIFI_STATUS_CHANGED );
         return supported;
      }

      /**
       * Values carried by the event or the snapshot are passed to the resolvers. Where null is
       * passed instead, the resolvers read the matching part from the host.
       */
      @Override
      public void deliverSnapshot( EQKpiEvents p_eventType, long timestamp, boolean encrypt, EQKpiEventInterface payload, EQSnapshotKpi snapshot )
      {
         Log2.verbose( "ACME-NETWORK", "onEvent(" + p_eventType + ")" );

         // Read for every event type, including ignored ones. It is the WiFi-aware technology that
         // notifyNetworkChange pairs with the event's radio type.
         EQNetworkType technology = snapshot.getTechnologyInfo().getTechnologyBearer();

         switch ( p_eventType )
         {

            case RADIO_DATA_STATE_CHANGED:
            {
               // Payloads of any other class are dropped silently here and in the other cases.
               if ( payload instanceof DataStateEvent )
               {
                  DataStateEvent event = ( DataStateEvent ) payload;
                  checkDataState( event.getSimIdentifier(), snapshot.getWiFiInfo().getStatus(), event.getDataState(), timestamp );
               }
               break;
            }

            case RADIO_BEARER_CHANGED:
            {
               if ( payload instanceof RadioBearerChangedEvent )
               {
                  // Looked up on each event because the weak reference may have been cleared since
                  // the previous one.
                  NetworkKpiProvider kpiProvider = ( NetworkKpiProvider ) ownerRef.get();
                  if ( kpiProvider == null )
                  {
                     return;
                  }
                  RadioBearerChangedEvent event = ( RadioBearerChangedEvent ) payload;
                  EQNetworkType networkType = event.getNetworkType();
                  // Every network part being collected records the change first, even when
                  // checkNetwork later decides it does not warrant an aggregate event.
                  kpiProvider.notifyNetworkChange( networkType, technology );
                  checkNetwork( event.getSimIdentifier(), snapshot.getWiFiInfo().getStatus(), networkType, timestamp );
               }
               break;
            }

            case WIFI_STATUS_CHANGED:
            {
               if ( payload instanceof PayloadEvent )
               {
                  PayloadEvent event = ( PayloadEvent ) payload;
                  // WiFi status affects every slot, so both checks run for each watched
                  // subscription. The radio value is null, which makes the resolvers read that
                  // slot's radio part from the host.
                  for ( Iterator it = watchedIds.iterator(); it.hasNext(); )
                  {
                     SubscriptionInfo2 info = ( SubscriptionInfo2 ) it.next();

                     //Detect changes from WIFI connectivity
                     checkNetwork( info, event.getPayload(), null, timestamp );
                     checkDataState( info, event.getPayload(), null, timestamp );
                  }
               }
               break;
            }

            default:
            {
               Log2.verbose( "ACME-NETWORK", "Event ID " + p_eventType + " is not use for this provider" );
               break;
            }

         }
      }

      /**
       * Publishes AGGREGATE_DATA_STATE_CHANGED when the resolved state of the slot differs from
       * the stored one. Resolution, comparison, map update and dispatch all happen under the
       * static lock, so two concurrent events for the same slot cannot both see the old value and
       * both dispatch.
       */
      private void checkDataState( SubscriptionInfo2 subscription,
            EQWiFiStatus wifiStatus, DataStatus dataStatusUpdated, long timestamp )
      {
         Log2.info( "ACME-NETWORK", "checkDataState()" );

         final int sim = subscription.getSlotIndex();

         synchronized ( LOCK )
         {
            NetworkKpiProvider kpiProvider = ( NetworkKpiProvider ) ownerRef.get();
            if ( kpiProvider == null )
            {
               return;
            }

            DataStatus newDataState = kpiProvider.resolveDataStatusFor( sim, wifiStatus, dataStatusUpdated );

            //Get instance of mDataStateById
            HashMap dataState = kpiProvider.dataStateById;

            // An empty map means collection is stopped, or no subscription was found at start, so
            // the event is dropped.
            if ( dataState.size() > 0 )
            {
               Log2.info( "ACME-NETWORK", "[" + sim + "] New dataState: " + newDataState + " old dataState: " + dataState.get( sim ) );

               // A slot that was not in the subscription list at start has no entry and is
               // ignored. Entries start as UNKNOWN, so for example the first CONNECTED resolved
               // for a slot counts as a change and is reported.
               DataStatus curDataState = ( DataStatus ) dataState.get( sim );

               //If initialized correctly
               if ( curDataState != null && newDataState != curDataState )
               {
                  //Update
                  dataState.put( sim, newDataState );

                  //Build base object with location/wifi...
                  EQSnapshotKpi result = KpiManager.getInstance().fillSnapshotAt( new EQSnapshotKpi(), sim, kpiProvider.providerHost );

                  // Dispatch runs while the lock is still held, so every other slot's checks wait
                  // until the receivers return.
                  kpiProvider.dispatchEventWithSnapshot( EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED,
                        new DataStateChangedEvent( subscription, newDataState ), timestamp, result );
               }
            }
         }
      }

      /**
       * Same pattern as checkDataState, applied to the network type. The stored type is updated on
       * every change, but AGGREGATE_BEARER_CHANGED is only sent when the generation differs, so a
       * move between two types of the same generation is recorded silently.
       */
      private void checkNetwork( SubscriptionInfo2 subscription,
            EQWiFiStatus wifiConnectivityStatus, EQNetworkType networkType, long timestamp )
      {
         final int sim = subscription.getSlotIndex();

         Log2.info( "ACME-NETWORK", "checkNetwork()" );

         synchronized ( LOCK )
         {

            NetworkKpiProvider kpiProvider = ( NetworkKpiProvider ) ownerRef.get();
            if ( kpiProvider == null )
            {
               return;
            }

            //Get instance of mNetworkTypeById
            HashMap networkTypeMap = kpiProvider.networkTypeById;

            //Compute the new network type
            EQNetworkType newValue = kpiProvider.resolveNetworkTypeFor( sim, wifiConnectivityStatus, networkType );

            //Old network type
            EQNetworkType oldValue = ( EQNetworkType ) networkTypeMap.get( sim );

            Log2.info( "ACME-NETWORK", "New network: " + newValue + ", old network: " + oldValue );

            //If the network type is different from the last, store it and send an event
            if ( oldValue != null && newValue != oldValue )
            {
               //No event if same generation
               if ( newValue.getGeneration() != oldValue.getGeneration() )
               {
                  //Build KPI
                  EQSnapshotKpi result = KpiManager.getInstance().fillSnapshotAt( new EQSnapshotKpi(), subscription.getSlotIndex(), kpiProvider.providerHost );

                  // The event carries the resolved, WiFi-aware type rather than the raw radio type
                  // received in the event.
                  kpiProvider.dispatchEventWithSnapshot( EQKpiEvents.AGGREGATE_BEARER_CHANGED,
                        new BearerChangedEvent( subscription, newValue ), timestamp, result );
               }
               //store technology, 
               networkTypeMap.put( sim, newValue );
            }
         }
      }
   }

   /**
    * Set by startCollection and used by stopCollection to unregister; it stays null until the
    * first enabled start.
    */
   private NetworkEventListener eventListener;

   /**
    * Network KPI parts being collected
    */
   private final WeakHashMap networkInfoMap;

   /**
    * List of network type for each SIM card
    */
   private final HashMap networkTypeById;

   /**
    * List of data connection state for each SIM card
    */
   private final HashMap dataStateById;

   /**
    * Source of the subscription list used at start, and of the default subscription whose slot is
    * used when a caller gives none.
    */
   private final BaseProvider subscriptionResolver;

   /**
    * Fills WiFi and per-slot radio parts for the resolvers, and registers and unregisters the
    * event listener.
    */
   private final KpiProviderHost2 providerHost;

   /**
    * Network probe constructor
    * @param context : the context
    * @param enabledChecker : helper to know what service are allowed to run
    * @param alarmScheduler
    * @param configuration
    * @param permissionChecker
    * @param kpiManager
    * @param service
    * @param locator
    * @param looper
    */
   public NetworkKpiProvider( Context context, EnabledSpecification enabledChecker, AlarmScheduler alarmScheduler, ConfigurationManager configuration, PermissionChecker2 permissionChecker, KpiEventListener kpiManager  ,KpiProviderHost2 service ,  LocationClient locator, Looper looper )
   {
      super( context, enabledChecker, configuration, permissionChecker, service, locator ,looper, kpiManager , 1);
      networkInfoMap = new WeakHashMap();
      networkTypeById = new HashMap();
      dataStateById = new HashMap();
      subscriptionResolver = new BaseProvider( context, alarmScheduler );
      this.providerHost = service;
   }

   /**
    * Resolve connection state
    */
   /**
    * The radio part's status under the library's name; a status that the library lacks is UNKNOWN.
    */
   private static DataStatus toDataStatus( EQDataStatus status )
   {
      // Linear scan over the radio library's constants. A null status never matches, so null also
      // ends as UNKNOWN.
      for ( DataStatus candidate : DataStatus.values() )
      {
         if ( status != null && candidate.name().equals( status.name() ) )
         {
            return candidate;
         }
      }
      return DataStatus.UNKNOWN;
   }

   /**
    * Returns UNKNOWN without ACCESS_NETWORK_STATE. Otherwise it returns CONNECTED whenever WiFi is
    * connected, whatever the radio reports. Failing that, it returns the supplied radio state, or,
    * when that is null, the state read from the host's radio part for the slot. A null WiFi status
    * likewise triggers a read of the host's WiFi part.
    */
   private DataStatus resolveDataStatusFor( int sim, EQWiFiStatus e_wifi, DataStatus e_data )
   {
      //Initialize status
      DataStatus dataState = DataStatus.UNKNOWN;

      //Check if we have permission to access Network state
      if ( permissionChecker.isPermissionGranted( Manifest.permission.ACCESS_NETWORK_STATE ) == false )
      {
         return dataState;
      }

      //Check we have a snapshot
      if ( e_wifi == null )
      {
         //Get Wifi status
         EQWiFiKpiPart wiFi = ( EQWiFiKpiPart ) providerHost.fillKpi( new EQWiFiKpiPart() );
         e_wifi = wiFi.getStatus();
      }

      //Get Wifi status as key
      if ( e_wifi == EQWiFiStatus.CONNECTED )
      {
         dataState = DataStatus.CONNECTED;
      }
      else
      {
         if ( e_data == null )
         {
            EQRadioKpiPart mobile = ( EQRadioKpiPart ) providerHost.fillKpiForSim( sim, new EQRadioKpiPart() );
            dataState = toDataStatus( mobile.getDataStatus() );
         }
         else
         {
            dataState = e_data;
         }
      }

      return dataState;
   }

   /**
    * Reads the current bearer entirely from the host and ignores any event values. It returns WIFI
    * when WiFi is connected, otherwise the slot's radio technology, and UNKNOWN without
    * ACCESS_NETWORK_STATE.
    */
   private EQNetworkType resolveTechnology( int sim )
   {
      //Initialize status
      EQNetworkType networkType = EQNetworkType.UNKNOWN;

      //Check if we have permission to acess Network state
      if ( permissionChecker.isPermissionGranted( Manifest.permission.ACCESS_NETWORK_STATE ) == false )
      {
         return networkType;
      }

      EQWiFiKpiPart wiFi = ( EQWiFiKpiPart ) providerHost.fillKpi( new EQWiFiKpiPart() );

      if ( wiFi.getStatus() == EQWiFiStatus.CONNECTED )
      {
         networkType = EQNetworkType.WIFI;
      }
      else
      {
         //Get Mobile network informations
         EQRadioKpiPart mobile = ( EQRadioKpiPart ) providerHost.fillKpiForSim( sim, new EQRadioKpiPart() );
         networkType = mobile.getTechnology();
      }

      return networkType;
   }

   /**
    * Same decision as resolveTechnology, except that an event-supplied WiFi status or radio type
    * is used in place of a host read when it is not null.
    */
   private EQNetworkType resolveNetworkTypeFor( int sim, EQWiFiStatus e_wifi, EQNetworkType e_networkType )
   {
      //Initialize network type, by default
      EQNetworkType networkType = EQNetworkType.UNKNOWN;

      //Check if we have permission to acess Network state
      if ( permissionChecker.isPermissionGranted( Manifest.permission.ACCESS_NETWORK_STATE ) == false )
      {
         return networkType;
      }

      //Check we have a snapshot
      if ( e_wifi == null )
      {
         //Get Wifi status
         EQWiFiKpiPart wiFi = ( EQWiFiKpiPart ) providerHost.fillKpi( new EQWiFiKpiPart() );
         e_wifi = wiFi.getStatus();
      }

      if ( e_wifi == EQWiFiStatus.CONNECTED )
      {
         networkType = EQNetworkType.WIFI;
      }
      else
      {
         if ( e_networkType == null )
         {
            //Get Mobile network informations
            EQRadioKpiPart mobile = ( EQRadioKpiPart ) providerHost.fillKpiForSim( sim, new EQRadioKpiPart() );
            networkType = mobile.getTechnology();
         }
         else
         {
            networkType = e_networkType;
         }
      }

      return networkType;
   }

   /**
    * Set technology bearer
    * @param p_part
    */
   private EQTechnologyKpiPart setTechnologyBearer( int sim, EQTechnologyKpiPart p_part )
   {
      //Get the network type
      EQNetworkType type = resolveTechnology( sim );

      //Check network type and save it to the KPI
      p_part.setTechnologyBearer( type );

      // The part is filled in place, and the same instance is returned so callers can hand it
      // straight back.
      return p_part;
   }

   /**
    * Used when the caller supplies no slot. The slot comes from the default subscription, or from
    * SubscriptionInfo2.DEFAULT when there is none.
    */
   private EQTechnologyKpiPart applyTechnologyBearer( EQTechnologyKpiPart p_part )
   {
      //Get the SIM of the default subscription
      int sim = ( ( SubscriptionInfo2 ) this.subscriptionResolver.getDefaultSubscription().orElse( SubscriptionInfo2.DEFAULT ) ).getSlotIndex();

      //Update data network type, and save it to the KPI
      setTechnologyBearer( sim , p_part );

      return p_part;
   }

   /**
    * Notify the KPI of a change of the network parameters.
    */
   private void notifyNetworkChange( EQNetworkType bearer, EQNetworkType pTechno )
   {
      Log2.debug( "ACME-NETWORK", "Bearer=" + bearer.getLabel() + ", pTechno=" + pTechno.getLabel() + ", mNetworkInformationList size=" + networkInfoMap.size() );

      //Send new network parameters to the KPI
      synchronized ( networkInfoMap )
      {
         // start and stop lock the same object, so holding its monitor while iterating keeps the
         // map from changing mid-loop.
         for ( Iterator it = networkInfoMap.entrySet().iterator(); it.hasNext(); )
         {
            Map.Entry element = ( Map.Entry ) it.next();

            EQNetworkKpiPart networkKpi = ( EQNetworkKpiPart ) element.getKey();
            if ( networkKpi != null )
            { //Key stored in the map can have been GC.
               networkKpi.addEvent( bearer, pTechno );
            }
         }
      }
   }

   /**
    * Add network information to the list of network KPI used to compute average and such merge
    */
   private boolean startCollecting( int sim, EQNetworkKpiPart kpi )
   {
      Log2.debug( "ACME-NETWORK", "start collecting Network KPI" );

      synchronized ( networkInfoMap )
      {
         // The map serves as a weak set: the value is unused, and an entry disappears once the
         // part is no longer referenced elsewhere.
         networkInfoMap.put( kpi, null );

         // Seeds the part with the state at start: the radio-only type comes first and the
         // WiFi-aware technology second, the same order notifyNetworkChange uses.
         kpi.addEvent( currentNetworkType( sim ), resolveTechnology( sim ) );
         // Always reports success. A part registered twice still occupies a single entry.
         return true;
      }

   }

   /**
    * The network type
    */
   private EQNetworkType currentNetworkType( int sim )
   {

      //Initialize status
      EQNetworkType networkType = EQNetworkType.UNKNOWN;

      //Check if we have permission to acess Network state
      if ( permissionChecker.isPermissionGranted( Manifest.permission.ACCESS_NETWORK_STATE ) == false )
      {
         return networkType;
      }

      //Get Mobile network informations
      EQRadioKpiPart mobile = ( EQRadioKpiPart ) providerHost.fillKpiForSim( sim, new EQRadioKpiPart() );

      // Unlike resolveTechnology, this ignores WiFi, so it gives the radio technology even while
      // WiFi is connected.
      networkType = mobile.getTechnology();

      return networkType;
   }

   /**
    * "stopCollecting" network info, and fill the provided KPI.
    */
   private boolean stopCollecting( int sim, EQNetworkKpiPart kpi )
   {
      synchronized ( networkInfoMap )
      {

         // The closing event and the time computation run even for a part that was never
         // registered. Only the return value tells whether the part had been registered.
         kpi.addEvent( currentNetworkType( sim ), resolveTechnology( sim ) );
         kpi.computeTimeValues();

         boolean wasCollected = networkInfoMap.containsKey( kpi );
         networkInfoMap.remove( kpi );
         return wasCollected;
      }
   }

   /**
    * {@inheritDoc} 
    */
   @Override
   public boolean acceptsKpi( EQKpiInterface p_kpi )
   {
      boolean valid = false;

      // Only network parts are handled, and anything else is reported as not accepted. The slot
      // comes from the default subscription, whereas accepts receives it from the caller.
      if ( p_kpi instanceof EQNetworkKpiPart )
      {
         //Get the SIM of the default subscription
         int sim = ( ( SubscriptionInfo2 ) this.subscriptionResolver.getDefaultSubscription().orElse( SubscriptionInfo2.DEFAULT ) ).getSlotIndex();

         EQNetworkKpiPart kpi = ( EQNetworkKpiPart ) p_kpi;
         valid = startCollecting( sim , kpi );
      }

      return valid;
   }

   /**
    * {@inheritDoc} 
    */
   @Override
   public boolean supportsKpi( EQKpiInterface p_kpi )
   {
      boolean validated = false;

      // Ends collection of a network part for the default subscription's slot and returns whether
      // the part had been registered.
      if ( p_kpi instanceof EQNetworkKpiPart )
      {
         //Get the SIM of the default subscription
         int sim = ( ( SubscriptionInfo2 ) this.subscriptionResolver.getDefaultSubscription().orElse( SubscriptionInfo2.DEFAULT ) ).getSlotIndex();

         EQNetworkKpiPart kpi = ( EQNetworkKpiPart ) p_kpi;
         validated = stopCollecting( sim , kpi );
      }

      return validated;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public HashSet getDependencies()
   {
      // The two aggregate events that this provider's listener dispatches.
      HashSet events = new HashSet();
      events.add( EQKpiEvents.AGGREGATE_BEARER_CHANGED );
      events.add( EQKpiEvents.AGGREGATE_DATA_STATE_CHANGED );
      return events;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ArrayList getKpiParts()
   {
      ArrayList res = new ArrayList( 1 );
      res.add( EQTechnologyKpiPart.class );
      res.add( EQNetworkKpiPart.class );
      return res;
   }

   /**
    * Does nothing if already started or if the server settings disable the provider. Otherwise it
    * seeds the maps, then registers the listener, then marks the provider started. Seeding first
    * matters because the checks drop events for slots that have no entry.
    */
   @Override
   public void startCollection()
   {
      //If already running
      if ( started.get() )
      {
         Log2.warning( "ACME-NETWORK", "Network service is already running" );

         //End of method
         return;
      }

      //If enabled by server
      if ( isSettingsEnabled() )
      {
         Log2.verbose( "ACME-NETWORK", "startProvider" );

         //Get all subscription
         List subscriptions = subscriptionResolver.getSubscriptionList();

         //Initialize the state of each subscription
         synchronized ( LOCK )
         {
            for ( Iterator it = subscriptions.iterator(); it.hasNext(); )
            {
               SubscriptionInfo2 curr = ( SubscriptionInfo2 ) it.next();
               // Starting every slot from UNKNOWN makes the first real value seen for that slot
               // count as a change.
               networkTypeById.put( curr.getSlotIndex(), EQNetworkType.UNKNOWN );
               dataStateById.put( curr.getSlotIndex(), DataStatus.UNKNOWN );
            }
         }

         //Create event listener
         eventListener = new NetworkEventListener( subscriptions, this );

         //Register listener
         providerHost.dispatchEvent( eventListener );

         //Service is started
         started.set( true );
      }
      else
      {
         Log2.info( "ACME-NETWORK", "Service disabled" );
      }
   }

   /**
    * Unregisters the listener, then clears the per-slot maps so that an event still in delivery
    * finds them empty and is dropped. It also forgets every network part being collected, without
    * adding a closing event to it.
    */
   @Override
   public void stopCollection()
   {
      Log2.verbose( "ACME-NETWORK", "onDestroy" );

      if ( eventListener != null )
      {
         //Remove listener
         providerHost.dispatchStopEvent( eventListener );
      }

      //Mark as stopped
      started.set( false );

      synchronized ( LOCK )
      {
         networkTypeById.clear();
         dataStateById.clear();
      }

      //Clear datas
      synchronized ( networkInfoMap )
      {
         networkInfoMap.clear();
      }
   }

   /**
    * {@inheritDoc} 
    */
   @Override
   public boolean accepts( int p_sim, EQKpiInterface p_kpi )
   {
      boolean valid = false;

      // Slot-specific counterpart of acceptsKpi: begins collecting a network part for the given
      // slot, and returns false for any other kind of part.
      if ( p_kpi instanceof EQNetworkKpiPart )
      {
         EQNetworkKpiPart kpi = ( EQNetworkKpiPart ) p_kpi;
         valid = startCollecting( p_sim, kpi );
      }

      return valid;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public EQKpiInterface resolveKpi( int p_sim, EQKpiInterface p_kpi )
   {
      // Technology parts are filled for the given slot, and any other part is returned unchanged.
      if ( p_kpi instanceof EQTechnologyKpiPart )
      {
         return setTechnologyBearer( p_sim, ( EQTechnologyKpiPart ) p_kpi );
      }
      return p_kpi;
   }

   /**
    * {@inheritDoc} 
    */
   @Override
   public boolean rejects( int p_sim, EQKpiInterface p_kpi )
   {
      boolean validated = false;

      // Slot-specific counterpart of supportsKpi: ends collection of a network part for the given
      // slot.
      if ( p_kpi instanceof EQNetworkKpiPart )
      {
         EQNetworkKpiPart kpi = ( EQNetworkKpiPart ) p_kpi;
         validated = stopCollecting( p_sim , kpi );
      }

      return validated;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public EQKpiInterface processKpi( EQKpiInterface p_kpi )
   {
      if ( p_kpi instanceof EQTechnologyKpiPart )
      {
         return applyTechnologyBearer( ( EQTechnologyKpiPart ) p_kpi );
      }
      // Any part other than a technology part makes this throw, whereas resolveKpi passes such
      // parts through unchanged.
      throw new UnsupportedOperationException();
   }

}
