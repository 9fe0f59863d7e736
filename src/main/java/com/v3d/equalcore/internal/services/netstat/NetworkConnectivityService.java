/*
 * Tracks one network connectivity session per SIM slot, in a list whose index is the slot number,
 * and turns each change of network state into a netstat KPI. start restores persisted sessions and
 * then registers for radio netstat and location events. onKpiEvent checks that the SIM is ready,
 * updates or replaces that slot's session, and persists the whole list after each update. When the
 * net state changes, the finished session's KPI gets a scheduled location request, which enriches
 * it and dispatches it once a location arrives. stop closes the open sessions and clears both the
 * persisted file and the in-memory list.
 */
package com.v3d.equalcore.internal.services.netstat;

import core.MessageDispatcher;
import core.LocationActivityRequester;
import scheduling.RequestScheduler;
import core.KpiEventMessage;
import locationrequest.ActivityLocationCall;
import core.ActivityKpiMerger;
import core.BaseKpiService;
import core.GpsKpiMerger;
import app.kpi3.NetstatConfig;
import engine.EventManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.v3d.abstractgls.activity.ActivityInformation;
import com.v3d.android.library.location.LocationInformation;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.kpi.base.EQNetstatKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import common.FilePersister;
import common.KpiEventListener;
import common.ListHelper;
import common.SimSlotCounter;
import util.log.Log2;

public class NetworkConnectivityService
  extends BaseKpiService
  implements KpiEventListener
{
  private final Looper looper;
  private final FilePersister statePersister;
  /**
   * Closes sessions on stop, and closes any restored session that fails validation.
   */
  private final ConnectionStatistics sessionCloser;
  private final SessionFilter sessionFilter;
  private final EventManager eventManager;
  private final RequestScheduler locationRequester;
  /**
   * Indexed by SIM slot, and entries may be null for slots with no live session, so positions must
   * be kept rather than compacted.
   */
  private final ArrayList sessions = new ArrayList();
  private final SimSlotCounter simSlotCounter;
  /**
   * Static, so every instance and every pending location callback share one merger.
   */
  private static final GpsKpiMerger gpsKpiUpdater = new GpsKpiMerger();
  private static final ActivityKpiMerger activityKpiUpdater = new ActivityKpiMerger();
  
  public NetworkConnectivityService(Context context, NetstatConfig config, EventManager eventManager, RequestScheduler locationRequestScheduler, SimSlotCounter simSlotCounter, Looper looper)
  {
    // Supplies the default persister file, a session filter bound to the same event manager and
    // fresh statistics; the package-private constructor below lets these be injected instead.
    this(context, eventManager, locationRequestScheduler, config, new FilePersister(context, "NetworkConnectivityMultiState.log"), new SessionFilter(eventManager), new ConnectionStatistics(), simSlotCounter, looper);
  }
  
  NetworkConnectivityService(Context context, EventManager eventManager, RequestScheduler locationRequestScheduler, NetstatConfig config, FilePersister simSlotManager, SessionFilter validator, ConnectionStatistics monitoredStatistics, SimSlotCounter simSlotCount, Looper looper)
  {
    super(context, config);
    
    this.eventManager = eventManager;
    this.statePersister = simSlotManager;
    this.sessionFilter = validator;
    this.sessionCloser = monitoredStatistics;
    this.simSlotCounter = simSlotCount;
    this.locationRequester = locationRequestScheduler;
    this.looper = looper;
  }
  
  @Override
  public String getConfigName()
  {
    return "NetworkConnectivityConfig";
  }
  
  @Override
  public String getName()
  {
    return "NetworkConnectivityConfig";
  }
  
  @Override
  public HashSet getSubscribedEvents()
  {
    // Builds a new double-brace HashSet subclass on each call, holding the two radio events this
    // service handles.
    return new HashSet<EQKpiEvents>()
    {
      {
        add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
        add(EQKpiEvents.RADIO_LOCATION_CHANGED);
      }
    };
  }
  
  @Override
  protected void start()
  {
    // Restoring before registering means the session list is already sized for the slots when the
    // first event arrives; when the config is disabled, nothing is restored or registered.
    if (((NetstatConfig)getConfig()).isEnabled())
    {
      addSessions(restoreSessions2());
      this.eventManager.register(this);
    }
  }
  
  @Override
  protected void stop(EQKpiEvents event)
  {
    Log2.info("V3D-EQ-NETSTAT-SLM", "stop()");
    if (((NetstatConfig)getConfig()).isEnabled()) {
      this.eventManager.unregister(this);
    }
    // Closing must come before the two clears below, because it walks the same list that they
    // empty.
    this.sessionCloser.closeAll(this.sessions, event, this.eventManager.getCurrentTime());
    this.statePersister.clear();
    this.sessions.clear();
  }
  
  @Override
  public void onKpiEvent(EQKpiEvents event, long eventTimestamp, boolean snapshotRequestSuccessful, EQKpiEventInterface unusedEventParameters, EQSnapshotKpi snapshot)
  {
    Log2.info("V3D-EQ-NETSTAT-SLM", "Receive event " + event + " with data " + unusedEventParameters + " at " + eventTimestamp);
    
    EQSimKpiPart simInfos = snapshot.getSimInfo();
    // An event without a SIM slot cannot be mapped to a list position, so it is dropped without
    // touching any session.
    if ((simInfos == null) || (simInfos.getSlotNumber() == null))
    {
      Log2.debug("V3D-EQ-NETSTAT-SLM", "simIdentifier is null");
      return;
    }
    int eventSimSlotIndex = simInfos.getSlotNumber().intValue();
    EQSimStatus protoSimStatus = simInfos.getProtoStatus();
    Log2.trace("V3D-EQ-NETSTAT-SLM", event + " at sim slot " + eventSimSlotIndex + " with status " + protoSimStatus);
    // Only a non-negative slot whose SIM reports READY is processed; for example, slot 1 with any
    // other status returns here.
    if ((eventSimSlotIndex < 0) || (protoSimStatus != EQSimStatus.READY)) {
      return;
    }
    NetworkConnectivitySession session = (NetworkConnectivitySession)ListHelper.get(this.sessions, eventSimSlotIndex);
    switch (event)
    {
    case RADIO_NETSTAT_CHANGED: 
      session = updateSessionOnNetstat(session, ((NetstatConfig)getConfig()).getCampaignId(), snapshot);
      break;
    case RADIO_LOCATION_CHANGED: 
      // A location change never creates a session; it only refines one that a netstat event
      // started.
      if (session == null) {
        break;
      }
      session = updateSessionLocation(session, snapshot.getRadioInfo());
      break;
    default:
      break;
    }
    // Writes the possibly new session back at the same slot, so a netstat change that finished the
    // old session replaces it in place.
    ListHelper.set(this.sessions, eventSimSlotIndex, session);
    // Nothing is persisted while the slot still has no session.
    if (session == null)
    {
      Log2.debug("V3D-EQ-NETSTAT-SLM", "Network connectivity session of sim slot index " + eventSimSlotIndex + " is null");
      return;
    }
    // The session absorbs the snapshot before the list is persisted, so the saved state includes
    // it.
    session.update(snapshot);
    Log2.debug("V3D-EQ-NETSTAT-SLM", "Session update with last snapshot");
    try
    {
      this.statePersister.persist(new PersistedSessions(this.sessions));
    }
    catch (IOException e)
    {
      // A failed write is only logged; the in-memory sessions stay current and the next handled
      // event writes the full list again.
      Log2.debug("V3D-EQ-NETSTAT-SLM", "Failed to persist current state (" + e + ")");
    }
  }
  
  NetworkConnectivitySession updateSessionOnNetstat(NetworkConnectivitySession session, int campaignId, EQSnapshotKpi snapshot)
  {
    EQRadioKpiPart eqRadioKpiPart = snapshot.getRadioInfo();
    // With no session for the slot, a new one starts from this snapshot; its under-coverage
    // location is the current radio part only when the radio is under coverage, and null
    // otherwise.
    if (session == null)
    {
      if (eqRadioKpiPart.isUnderCoverage()) {
        return new NetworkConnectivitySession(campaignId, snapshot, eqRadioKpiPart, eqRadioKpiPart);
      }
      return new NetworkConnectivitySession(campaignId, snapshot, null, eqRadioKpiPart);
    }
    long diff = snapshot.getTimeStamp() - session.getTimestamp();
    Log2.debug("V3D-EQ-NETSTAT-SLM", diff + " in milliseconds between session time start and event time.");
    EQRadioKpiPart previousPart = session.getLastLocationSeen();
    // Compares against the last location seen rather than the session start, and an unchanged net
    // state keeps the current session.
    if (eqRadioKpiPart.getNetState() == previousPart.getNetState()) {
      return session;
    }
    // A changed net state closes the session into a KPI and schedules a location request that will
    // enrich and dispatch it; a new session then starts at this snapshot and carries over the last
    // under-coverage location.
    EQNetstatKpi kpi = session.generateKpi(snapshot);
    Log2.info("V3D-EQ-NETSTAT-SLM", "onNetstatChange(session ID: " + kpi.getSessionId() + ", Sim slot: " + kpi.getSimInfos().getSlotNumber() + ", Network status (Begin): " + kpi.getRadioBegin().getNetworkStatus() + ", Network status (end): " + kpi.getRadioEnd().getNetworkStatus() + ", session time: " + kpi.getNetstatKpiPart().getSessionTime() + " s)");
    
    ActivityLocationCall request = requestLocation(kpi);
    this.locationRequester.schedule(request);
    
    return new NetworkConnectivitySession(campaignId, snapshot, session.getLastLocationUnderCoverage(), eqRadioKpiPart);
  }
  
  ActivityLocationCall requestLocation(EQNetstatKpi kpi)
  {
    System.out.println("getLocationRequest(" + kpi + ")");
    // The callback captures the KPI, so GPS and activity updates change the same object that
    // onLocationUpdate dispatches.
    return LocationActivityRequester.request(this.locationRequester, ((NetstatConfig)getConfig()).getLocationInterval(), this.looper, new ActivityLocationCall.Callback()
    {
      @Override
      public void onLocationUpdate(ActivityLocationCall request, LocationInformation location, ActivityInformation activity)
      {
        // Dispatches the KPI with a bundle flagged as a result, stamped with the event manager's
        // current time rather than the location's time.
        MessageDispatcher.dispatch(new KpiEventMessage(kpi, generateBundle()), NetworkConnectivityService.this.eventManager.getCurrentTime());
      }
      
      @Override
      public void onActivityUpdate(ActivityInformation activity)
      {
        super.onActivityUpdate(activity);
        EQActivityKpiPart activityPart = kpi.getActivity();
        // Activity is merged only into a KPI that already has an activity part; a KPI without one
        // is left unchanged.
        if (activityPart != null) {
          kpi.setActivity(NetworkConnectivityService.activityKpiUpdater.merge(activityPart, activity));
        }
      }
      
      @Override
      public void onGpsUpdate(LocationInformation oldLocation, LocationInformation location)
      {
        EQGpsKpiPart gpsKpiPart = kpi.getGpsInfos();
        // GPS follows the same rule: only an existing GPS part is merged with the new location.
        if (gpsKpiPart != null) {
          kpi.setGpsInfos(NetworkConnectivityService.gpsKpiUpdater.merge(gpsKpiPart, location));
        }
      }
    });
  }
  
  private Bundle generateBundle()
  {
    Bundle extras = new Bundle();
    // Stored as a serializable Boolean under the key isResult.
    extras.putSerializable("isResult", Boolean.valueOf(true));
    return extras;
  }
  
  NetworkConnectivitySession updateSessionLocation(NetworkConnectivitySession session, EQRadioKpiPart radio)
  {
    // Only a cell whose LAC and CID are both present and positive counts as a usable location;
    // otherwise the session is returned unchanged.
    if ((radio.getProtoLac() != null) && (radio.getProtoLac().intValue() > 0) && (radio.getProtoCid() != null) && (radio.getProtoCid().intValue() > 0))
    {
      session.updateLastLocationSeen(radio);
      // Every usable cell updates the last location seen, but only a cell under coverage also
      // updates the last under-coverage location.
      if (radio.isUnderCoverage()) {
        session.updateLastLocationUnderCoverage(radio);
      }
    }
    return session;
  }
  
  void addSessions(List restoredSessions)
  {
    // Appends in order, so when the list starts empty, as after construction or stop, restored
    // entry i lands at slot index i.
    this.sessions.addAll(restoredSessions);
  }
  
  List restoreSessions2()
  {
    Log2.info("V3D-EQ-NETSTAT-SLM", "restoreSessions()");
    try
    {
      PersistedSessions persisted = (PersistedSessions)this.statePersister.load(PersistedSessions.class);
      if (persisted != null)
      {
        List restored = new ArrayList();
        // Each persisted session is checked; an invalid one is closed at the current time and
        // replaced by null, so the sessions after it keep their slot index.
        for (NetworkConnectivitySession c : (ArrayList<NetworkConnectivitySession>)persisted.getSessions()) {
          if (!this.sessionFilter.isValid(c))
          {
            this.sessionCloser.close(c, this.eventManager.getCurrentTime());
            restored.add(null);
          }
          else
          {
            restored.add(c);
          }
        }
        // A persisted but empty list falls through to the empty slot list below, as does a null
        // load result.
        if (!restored.isEmpty())
        {
          Log2.info("V3D-EQ-NETSTAT-SLM", "restore " + restored.size());
          return restored;
        }
      }
    }
    catch (Exception e)
    {
      Log2.debug("V3D-EQ-NETSTAT-SLM", "Failed to reload persisted state (" + e.getMessage() + ")");
      // Clearing the persisted state stops the next start from failing on the same unreadable
      // data.
      this.statePersister.clear();
    }
    return createEmptySessionList();
  }
  
  private List createEmptySessionList()
  {
    ArrayList list = new ArrayList();
    Integer size = this.simSlotCounter.getSlotCount();
    // Sizes the list to the slot count with at least one entry: a count of 2 gives [null, null],
    // while a null or zero count gives a single null entry.
    int res = Math.max(1, size != null ? size.intValue() : 0);
    for (int i = 0; i < res; i++) {
      list.add(i, null);
    }
    Log2.info("V3D-EQ-NETSTAT-SLM", "initListWithEmptySession(size:" + list.size() + ")");
    return list;
  }
  
  /**
   * These static accessors expose private state and the shared mergers to code in the same
   * package.
   */
  static EventManager getEventManager(NetworkConnectivityService networkConnectivityService)
  {
    return networkConnectivityService.eventManager;
  }
  
  static Bundle getResultBundle(NetworkConnectivityService networkConnectivityService)
  {
    return networkConnectivityService.generateBundle();
  }
  
  static GpsKpiMerger getGpsKpiUpdater()
  {
    return gpsKpiUpdater;
  }
  
  static ActivityKpiMerger getActivityKpiUpdater()
  {
    return activityKpiUpdater;
  }
}
