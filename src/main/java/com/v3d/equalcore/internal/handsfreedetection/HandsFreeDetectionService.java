/*
 * Records, for each SIM slot, how call audio is routed (Bluetooth headset, speaker, wired headset,
 * A2DP or none), together with proximity, screen, activity, call status, radio and Wi-Fi state, as
 * a series of segments that each last until one of these values changes. The per-slot models live
 * in a map held by a ModelCache; the event listener, a one-second polling timer and the proximity
 * sensor listener each load it, close the open segment through saveModel when a value changes, and
 * write the map back while holding the cache's monitor. A closed segment gets its duration, is
 * stored through the DAO and optionally the KPI store, and is broadcast. The scheduled task,
 * database readiness and stop each read stored segments around the current window, dispatch those
 * long enough as KPIs and delete old rows. Nothing is registered until the database reports ready
 * after start.
 */
package com.v3d.equalcore.internal.handsfreedetection;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.internal.provider.impl.sim.SimManager;
import common.KpiEventListener;
import app.kpi3.BroadcastSender;
import engine.EventManager;
import app.kpi3.TimeUtils;
import app.kpi3.TaskContext;
import app.kpi3.DatabaseManager;
import app.kpi3.KpiDao;
import app.kpi3.ServiceConfig;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeType;
import com.v3d.equalcore.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.equalcore.external.manager.result.enums.ProximityType;
import com.v3d.equalcore.internal.cube.exception.NotInitializedException;
import com.v3d.equalcore.internal.handsfreedetection.cube.HandsFreeDetectionModel;
import com.v3d.equalcore.internal.handsfreedetection.cube.HandsFreeDao;
import com.v3d.equalcore.internal.handsfreedetection.enums.HandsFreeConnectionState;
import com.v3d.equalcore.internal.kpi.base.EQHandsFreeKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQAggregateBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQGlsActivityChange;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.provider.events.EQRadioBearerChanged;
import com.v3d.equalcore.internal.provider.events.EQRadioNetstatChanged;
import com.v3d.equalcore.internal.provider.events.EQVoiceCallHangup;
import com.v3d.equalcore.internal.provider.events.EQVoiceCallStateChanged;
import com.v3d.equalcore.internal.provider.events.EQWiFiStatusChanged;
import com.v3d.equalcore.internal.provider.events.HeadsetEventChanged;
import com.v3d.equalcore.internal.provider.impl.sim.SimIdentifier;

import logging.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import core.BaseKpiService;
import core.ModelCache;
import core.ServiceSettings;
import core.TaskProvider;
import core.MessageDispatcher;
import core.HandsFreeCube;
import core.ScreenUtils;
import core.ServiceLocator;
import core.IntentBuilder;
import core.HandsFreeKpiStore;
import core.KpiEventMessage;
import core.CancellableTask;
import core.DebugUtils;
import core.QueryCallback;

/**
 * This service will gather all the handsfree/speaker usage info via launching a timer during a voice call.
 * It will persist modifications through DB and send KPIs when needed.
 * During voice call, and regarding speaker usage, the AudioManager is queried periodically.
 * This service also gather informations about proximity sensor.
 */
public class HandsFreeDetectionService extends BaseKpiService implements TaskProvider
{
    /**
     * Log tag for the lines logged under this service's own tag; some DAO and bearer messages use
     * a different tag.
     */
    private static final String AGENT = "V3D-HANDSFREE";

    /**
     * Holds the slot-to-model map shared by the listener thread, the timer thread and the sensor
     * callbacks, and is also the object they lock on before a read-modify-write of that map.
     */
    private final ModelCache modelCache;
    private final BroadcastSender broadcaster;
    private final SimManager simManager;
    private final EventManager eventManager;
    /**
     * Read once in the constructor; when false, closed segments still go to the DAO but never to
     * the KPI store.
     */
    private final boolean persistenceEnabled;
    /**
     * Null until initDaos runs in the database-ready callback, and stays null if that database was
     * not initialized; every use checks for null first.
     */
    private HandsFreeDao dao;
    /**
     * Same lifecycle as dao, built from the KPI database instead.
     */
    private HandsFreeKpiStore kpiStore;
    /**
     * Set on each sensor registration; unregistering uses the last manager and sensor stored here.
     */
    private SensorManager sensorManager;
    private Sensor proximitySensor;

    /**
     * Kept so stop can remove the same listener instance that start added.
     */
    private DatabaseManager.DatabaseListener dbListener;
    /**
     * At most one polling timer exists: starting a new one cancels the previous timer, and
     * stopping sets this back to null.
     */
    private Timer timer;
    /**
     * Checked at the top of every timer tick, so ticks that begin after stopDetectionTimer leave
     * the models untouched even before the cancelled timer has fully stopped.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Reacts to each proximity reading by closing every slot's segment and opening a new one with
     * the new proximity value.
     */
    private SensorEventListener proximityListener = new SensorEventListener()
    {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i)
        {
            // Accuracy changes are only logged; they never touch the models.
            Logger.i(AGENT, "Accuracy changed : " + sensor.toString() + " indicator : " + i + " Proximity Sensor");
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent)
        {
            // The wall-clock time of delivery is used, not the event's own timestamp, so the saved
            // duration runs up to when the reading arrived.
            long newTime = System.currentTimeMillis();
            Logger.i(AGENT, "Sensor changed : " + DebugUtils.describeEvent(sensorEvent) + ", accuracy : " + sensorEvent.accuracy);

            // FAR is chosen only when the reading equals the sensor's maximum range exactly; any
            // smaller value, for example 0 on a sensor whose maximum is 5, counts as NEAR.
            ProximityType newProximity = (sensorEvent.values[0] == sensorEvent.sensor.getMaximumRange()) ? ProximityType.FAR : ProximityType.NEAR;
            synchronized (modelCache)
            {
            HashMap<Integer, HandsFreeDetectionModel> models = getModels();

            for (int i : models.keySet())
            {
                // Every slot is saved on every reading, even when the proximity value did not
                // change, so the closed segment keeps the old proximity and ends at newTime.
                saveModel(i, newTime, models);
                HandsFreeDetectionModel model = models.get(i);

                if (null != model)
                {
                    // The new segment starts at newTime; saveModel must run before this rebuild or
                    // the saved record would carry the new proximity and a zero duration.
                    model = model.newBuilder()
                            .setProximity(newProximity)
                            .setTimestamp(newTime)
                            .build();
                    models.put(i, model);
                }
            }

            // Written back so the timer, the event listener and the next sensor callback see the
            // new proximity.
            modelCache.set(models);
            }
        }
    };

    /**
     * Receives the subscribed KPI events and turns each change of a tracked value into a closed
     * segment plus a new open one.
     */
    private final KpiEventListener kpiListener = new KpiEventListener() {
        @Override
        public String getName() {
            return "HandsFreeDetectionService";
        }

        @Override
        public HashSet getEvents()
        {
            // An anonymous HashSet subclass filled in its initializer; these thirteen events are
            // the only ones this listener asks for.
            return new HashSet<EQKpiEvents>()
            {{
                    add(EQKpiEvents.VOICE_CALL_STARTED); add(EQKpiEvents.VOICE_CALL_STATE_CHANGED); add(EQKpiEvents.VOICE_CALL_ENDED_NO_VSC); add(EQKpiEvents.AGGREGATE_BEARER_CHANGED);
                    add(EQKpiEvents.RADIO_BEARER_CHANGED); add(EQKpiEvents.RADIO_NETSTAT_CHANGED); add(EQKpiEvents.WIFI_STATUS_CHANGED); add(EQKpiEvents.GLS_ACTIVITY_CHANGE);
                    add(EQKpiEvents.SCREEN_ON); add(EQKpiEvents.SCREEN_OFF);
                    add(EQKpiEvents.BLUETOOTH_ACTION_AUDIO_STATE_CHANGED); add(EQKpiEvents.BLUETOOTH_CONNECTION_STATE_CHANGED); add(EQKpiEvents.WIRED_HEADSET_STATE_CHANGED);
             }};
        }

        // Runs each event under the cache lock; most branches compare the event's value with the
        // model's, and only a difference closes the segment.
        @Override
        public void onEvent(EQKpiEvents event, long eventTimestamp, boolean isFlushing, EQKpiEventInterface kpiEventInterface, EQSnapshotKpi snapshotKpi)
        {
            Logger.i(AGENT, "onEvent : " + event + ", from cache : " + isFlushing);

            // May be null; getHandsFreeType returns NONE in that case instead of failing.
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Null when the event is 10 seconds or more older than now, and replaced by now when
            // it falls in a different hour; see sanitizeTimestamp.
            Long timeStamp = sanitizeTimestamp(eventTimestamp, System.currentTimeMillis());
            Logger.i(AGENT, "sanitized TimeStamp : " + timeStamp);
            synchronized (modelCache)
            {
            HashMap<Integer, HandsFreeDetectionModel> models = getModels();

            // Flushed events and stale events are ignored entirely, so they never close a segment
            // or start the timer.
            if (!isFlushing && null != timeStamp)
            {
                switch (event)
                {
                    // A call start closes every slot's open segment at the event time and starts
                    // the one-second audio polling and the proximity sensor; the call status
                    // itself changes here only through the timer or VOICE_CALL_STATE_CHANGED.
                    case VOICE_CALL_STARTED:
                    {
                        startDetectionTimer();
                        registerProximitySensor();
                        saveAllModels(timeStamp, models);
                        modelCache.set(models);
                        break;
                    }

                    // Four event types share one branch; the instanceof checks decide what runs,
                    // so a Bluetooth or wired event that is not a HeadsetEventChanged, or an
                    // activity event of another class, changes nothing.
                    case GLS_ACTIVITY_CHANGE:
                    case BLUETOOTH_ACTION_AUDIO_STATE_CHANGED:
                    case BLUETOOTH_CONNECTION_STATE_CHANGED:
                    case WIRED_HEADSET_STATE_CHANGED:
                    {
                        if (kpiEventInterface instanceof EQGlsActivityChange)
                        {
                            // The activity type applies to every slot, since activity is not tied
                            // to a SIM.
                            EQActivityType newActivity = ((EQGlsActivityChange) kpiEventInterface).getActivityKpiPart().getActivityType();
                            for (int i : models.keySet())
                            {
                                HandsFreeDetectionModel model = models.get(i);

                                // Only slots whose activity differs are saved; an event repeating
                                // the current activity leaves the segment open.
                                if (null != model && newActivity != model.getActivityType())
                                {
                                    saveModel(i, timeStamp, models);

                                    model = model.newBuilder()
                                            .setActivityType(newActivity)
                                            .setTimestamp(timeStamp)
                                            .build();
                                    models.put(i, model);
                                }
                            }

                            modelCache.set(models);
                        }

                        if (kpiEventInterface instanceof HeadsetEventChanged)
                        {
                            HeadsetEventChanged headsetEvent = (HeadsetEventChanged)kpiEventInterface;
                            // The type carried by the event is only logged; the stored type is
                            // recomputed from the AudioManager below.
                            HandsFreeType newHandsFreeType = headsetEvent.getHandsFreeType();

                            for (int i : models.keySet())
                            {
                                HandsFreeDetectionModel model = models.get(i);

                                if (null != model)
                                {
                                    Logger.d(AGENT, "Current handsetType = " + model.getHandsFreeType() + " new : " + newHandsFreeType + ", new state : " + headsetEvent.getConnectionState());
                                    // Passing the event lets getHandsFreeType skip a Bluetooth
                                    // type that just disconnected even if the AudioManager still
                                    // reports it as on.
                                    HandsFreeType handsFreeType = getHandsFreeType(audioManager, headsetEvent);
                                    if (handsFreeType != model.getHandsFreeType())
                                    {
                                        saveModel(i, timeStamp, models);

                                        model = model.newBuilder()
                                                .setHandsFreeType(handsFreeType)
                                                .setTimestamp(timeStamp)
                                                .build();

                                        models.put(i, model);
                                    }
                                }
                            }

                            modelCache.set(models);
                        }
                        break;
                    }

                    // The screen flag is changed without closing the segment or moving its
                    // timestamp, so no record is written for the screen change itself.
                    case SCREEN_OFF:
                    {
                        for (int i : models.keySet())
                        {
                            HandsFreeDetectionModel model = models.get(i);

                            if (null != model)
                            {
                                model = model.newBuilder()
                                        .setScreenOn(false)
                                        .build();

                                models.put(i, model);
                            }
                        }
                        // Outside a call this turns the proximity sensor off and closes the
                        // segments with proximity reset to UNKNOWKN; during a call it only logs.
                        updateProximitySensorState();
                        modelCache.set(models);
                        break;
                    }

                    case SCREEN_ON:
                    {
                        // The sensor is registered on every screen-on, whether or not a call is in
                        // progress.
                        registerProximitySensor();
                        for (int i : models.keySet())
                        {
                            HandsFreeDetectionModel model = models.get(i);
                            if (null != model)
                            {
                                model = model.newBuilder()
                                        .setScreenOn(true)
                                        .build();

                                models.put(i,model);
                            }
                        }

                        modelCache.set(models);
                        break;
                    }

                    case VOICE_CALL_ENDED_NO_VSC:
                    {
                        // The timer is stopped before the final save, so no tick can close a
                        // segment after this one at a later time.
                        stopDetectionTimer();
                        saveAllModels(timeStamp, models);

                        if (kpiEventInterface instanceof EQVoiceCallHangup)
                        {
                            // Only the slot of the SIM that hung up is marked as without a call; a
                            // slot index missing from the map is ignored.
                            int slotIndex = ((EQVoiceCallHangup) kpiEventInterface).getSimIdentifier().getSlotIndex();
                            HandsFreeDetectionModel model = models.get(slotIndex);
                            if (null != model)
                            {
                                model = model.newBuilder()
                                        .setCallStatus(HandsFreeVoiceStatus.WITHOUT_VOICE_CALL)
                                        .setTimestamp(timeStamp)
                                        .build();
                                models.put(slotIndex, model);
                            }
                        }

                        // Usually turns the sensor off here, since the audio mode normally leaves
                        // the in-call modes when the call ends.
                        updateProximitySensorState();
                        modelCache.set(models);
                        break;
                    }

                    case VOICE_CALL_STATE_CHANGED:
                    {
                        if (kpiEventInterface instanceof EQVoiceCallStateChanged)
                        {
                            EQVoiceCallStateChanged callStateEvent = (EQVoiceCallStateChanged) kpiEventInterface;
                            int slotIndex = callStateEvent.getSimIdentifier().getSlotIndex();
                            HandsFreeDetectionModel model = models.get(slotIndex);

                            if (null != model)
                            {
                                int callState = callStateEvent.getState();
                                HandsFreeVoiceStatus currentStatus = model.getCallStatus();
                                // Stays null when the state matches the current status, for
                                // example state 2 while already DURING_VOICE_CALL, so no segment
                                // is closed.
                                HandsFreeVoiceStatus newStatus = null;

                                // State 0 ends the call, states 1 and 2 start it
                                if (callState == 0 && currentStatus == HandsFreeVoiceStatus.DURING_VOICE_CALL)
                                {
                                    newStatus = HandsFreeVoiceStatus.WITHOUT_VOICE_CALL;
                                }
                                else if ((callState == 2 || callState == 1) && currentStatus == HandsFreeVoiceStatus.WITHOUT_VOICE_CALL)
                                {
                                    newStatus = HandsFreeVoiceStatus.DURING_VOICE_CALL;
                                }

                                if (null != newStatus)
                                {
                                    saveModel(slotIndex, timeStamp, models);

                                    model = model.newBuilder()
                                            .setCallStatus(newStatus)
                                            .setHandsFreeType(getHandsFreeType(audioManager, null))
                                            .setTimestamp(timeStamp)
                                            .build();
                                    models.put(slotIndex, model);
                                }

                                modelCache.set(models);
                            }
                        }
                        break;
                    }

                    case AGGREGATE_BEARER_CHANGED:
                    {
                        // Updates networkGeneration, which is kept apart from
                        // radioBearerGeneration updated by RADIO_BEARER_CHANGED; each event type
                        // closes the segment only when its own field changes.
                        if (kpiEventInterface instanceof EQAggregateBearerChanged)
                        {
                            EQAggregateBearerChanged bearerChangedEvent = (EQAggregateBearerChanged) kpiEventInterface;
                            EQNetworkGeneration newGeneration = bearerChangedEvent.getNetworkType().getGeneration();
                            int slotIndex = bearerChangedEvent.getSimIdentifier().getSlotIndex();
                            HandsFreeDetectionModel model = models.get(slotIndex);

                            if (null != model)
                            {
                                if (newGeneration != model.getNetworkGeneration())
                                {
                                    saveModel(slotIndex, timeStamp, models);

                                    model = model.newBuilder()
                                            .setNetworkGeneration(newGeneration)
                                            .setTimestamp(timeStamp).build();
                                    models.put(slotIndex, model);
                                }

                                modelCache.set(models);
                            }
                        }
                        break;
                    }

                    case RADIO_BEARER_CHANGED:
                    {
                        // Same pattern as the aggregate bearer branch, for the radio bearer
                        // generation of the event's SIM slot only.
                        if (kpiEventInterface instanceof EQRadioBearerChanged)
                        {
                            EQRadioBearerChanged bearerChangedEvent = (EQRadioBearerChanged) kpiEventInterface;
                            int slotIndex = bearerChangedEvent.getSimIdentifier().getSlotIndex();
                            HandsFreeDetectionModel model = models.get(slotIndex);
                            if (null != model)
                            {
                                if ((bearerChangedEvent.getNetworkType().getGeneration() != model.getRadioBearerGeneration()))
                                {
                                    Logger.d("V3D-EQ-MANAGER", "Radio bearer changed from "+model.getRadioBearerGeneration()+ " to "+bearerChangedEvent.getNetworkType().getGeneration());
                                    saveModel(slotIndex, timeStamp, models);
                                    model = model.newBuilder()
                                            .setRadioBearerGeneration(bearerChangedEvent.getNetworkType().getGeneration())
                                            .setTimestamp(timeStamp).build();
                                    models.put(slotIndex, model);
                                }
                                modelCache.set(models);
                            }
                        }
                        break;
                    }

                    case RADIO_NETSTAT_CHANGED:
                    {
                        // The network status is per slot; an event for a slot not in the map is
                        // ignored.
                        if (kpiEventInterface instanceof EQRadioNetstatChanged)
                        {
                            EQRadioNetstatChanged netstatChangedEvent = (EQRadioNetstatChanged) kpiEventInterface;
                            NetworkStatus newNetState = netstatChangedEvent.getCurrentNetworkStatus();
                            int slotIndex = netstatChangedEvent.getSimIdentifier().getSlotIndex();
                            HandsFreeDetectionModel model = models.get(slotIndex);

                            if (null != model)
                            {
                                if (newNetState != model.getNetstate())
                                {
                                    saveModel(slotIndex, timeStamp, models);

                                    model = model.newBuilder()
                                            .setNetstate(newNetState)
                                            .setTimestamp(timeStamp).build();
                                    models.put(slotIndex, model);
                                }

                                modelCache.set(models);
                            }
                        }
                        break;
                    }

                    case WIFI_STATUS_CHANGED:
                    {
                        if (kpiEventInterface instanceof EQWiFiStatusChanged)
                        {
                            // Wi-Fi status is applied to every slot, since it does not depend on a
                            // SIM.
                            EQWiFiStatus wifiStatus = ((EQWiFiStatusChanged) kpiEventInterface).getState();
                            for (int i : models.keySet())
                            {
                                HandsFreeDetectionModel model = models.get(i);
                                if (null != model)
                                {
                                    if (wifiStatus != model.getWiFiStatus())
                                    {
                                        saveModel(i, timeStamp, models);

                                        model = model.newBuilder()
                                                .setWiFiStatus(wifiStatus)
                                                .setTimestamp(timeStamp)
                                                .build();
                                        models.put(i, model);
                                    }
                                }
                            }

                            modelCache.set(models);
                        }
                        break;
                    }
                }
            }
            }
        }
    };

    /**
     * Only stores dependencies and builds the cache; database access and listener registration
     * wait for start and the database-ready callback.
     */
    public HandsFreeDetectionService(Context context, ServiceConfig config, BroadcastSender broadcaster,
                                     SimManager simManager, EventManager eventManager, ServiceSettings settings)
    {
        super(context, config);
        this.broadcaster = broadcaster;
        this.simManager = simManager;
        this.eventManager = eventManager;
        this.persistenceEnabled = settings.isPersistenceEnabled();
        this.modelCache = new ModelCache(context, EQService.HANDSFREE_DETECTION);
    }

    /**
     * Load the hash map from the cache, or create the default one when nothing is cached
     */
    private HashMap<Integer, HandsFreeDetectionModel> getModels() {
        // The cast is unchecked; the cache is expected to hold only the map this class writes.
        HashMap<Integer, HandsFreeDetectionModel> models = (HashMap<Integer, HandsFreeDetectionModel>) modelCache.get();
        // A default map is built when nothing is cached, but it is not stored here; each caller
        // writes its map back with modelCache.set.
        if (null == models) {
            models = createDefaultModels();
        }
        return models;
    }

    /**
     * Create the initial entry: one for the primary sim, or one for slot 0 when there is no sim
     */
    private HashMap<Integer, HandsFreeDetectionModel> createDefaultModels() {
        // The result holds at most one entry, so every per-slot loop in this class runs once or
        // not at all.
        HashMap<Integer, HandsFreeDetectionModel> models = new HashMap<Integer, HandsFreeDetectionModel>();
        if (simManager.getSims().isEmpty()) {
            HandsFreeDetectionModel model = createModel(0);
            models.put(0, model);
            Logger.i(AGENT, "Dimensions init with values : " + model.toString());
        } else {
            // We only care about primary sim
            SimIdentifier primarySim = simManager.getPrimarySim().getValue();
            // When SIMs exist but no primary SIM is known, the map stays empty and every later
            // loop does nothing until the cache is rebuilt.
            if (primarySim != null) {
                HandsFreeDetectionModel model = createModel(primarySim.getSlotIndex());
                models.put(primarySim.getSlotIndex(), model);
                Logger.i(AGENT, "Dimensions init with values : " + model.toString());
            }
        }
        return models;
    }

    /**
     * Closes the open segment of one slot: computes its duration, stores it, replaces the map
     * entry and broadcasts it. The caller must then give the entry a new start timestamp, or the
     * next save would measure again from the old start.
     */
    private void saveModel(int slotIndex, long eventTimestamp, HashMap<Integer, HandsFreeDetectionModel> hashModels)
    {
        // An empty map, or a slot with no entry, makes this a no-op: nothing is stored or
        // broadcast.
        if (hashModels.size() > 0)
        {
            HandsFreeDetectionModel handsFreeDetectionModel = hashModels.get(slotIndex);
            if (null != handsFreeDetectionModel)
            {

                if (handsFreeDetectionModel.getTimestamp() > 0)
                {
                    // Example: a segment started at 1000 and an event at 4000 give diff 3000, used
                    // as the duration; an event at 900 gives diff -100, so the elapsed time until
                    // now is used instead.
                    long diff = eventTimestamp - handsFreeDetectionModel.getTimestamp();
                    long diff2 = System.currentTimeMillis() - handsFreeDetectionModel.getTimestamp();
                    long duration = (diff > 0) ? diff : diff2;
                    handsFreeDetectionModel = handsFreeDetectionModel.newBuilder().setDuration(duration)
                                                         .build();
                }
                else
                {
                    // A segment whose timestamp is zero or negative gets no duration set here.
                    handsFreeDetectionModel = handsFreeDetectionModel.newBuilder().build();
                }

                // Before the database is ready the segment is not stored, but it is still put back
                // into the map and broadcast.
                if (null != dao)
                {
                    dao.save(handsFreeDetectionModel);
                }

                // Storing in the KPI store also needs persistence enabled in the settings; the DAO
                // write above does not.
                if (null != kpiStore && persistenceEnabled)
                {
                    kpiStore.save(handsFreeDetectionModel);
                }

                // Put back so a caller rebuilding from the map starts from the version carrying
                // the duration.
                hashModels.put(slotIndex, handsFreeDetectionModel);

                IntentBuilder builder = new IntentBuilder();
                // Every closed segment is broadcast, whatever its duration; the minimum-duration
                // threshold applies only to KPI dispatch.
                broadcaster.send(getContext(), "com.v3d.equalone.ACTION_NEW_EVENT", builder.putExtra("com.v3d.eqcore.equalone.EXTRA_RESULT", handsFreeDetectionModel).build());
            }
        }
    }

    /**
     * Saves each slot and restarts its timestamp at the save time, so the next save of that slot
     * measures from there.
     */
    private void saveAllModels(long timeStamp, HashMap<Integer, HandsFreeDetectionModel> models)
    {
        // Replacing values of existing keys is not a structural change of a HashMap, so updating
        // the map inside this keySet loop does not break the iteration.
        for (int i : models.keySet())
        {
            saveModel(i, timeStamp, models);
            HandsFreeDetectionModel model = models.get(i);
            if (null != model)
            {
                models.put(i, model.newBuilder().setTimestamp(timeStamp).build());
            }
        }
    }

    /**
     * Dispatches a stored segment as a KPI only when it lasted at least the configured minimum;
     * with a minimum of 5 seconds the threshold is 5000 ms, so a 4999 ms segment is not
     * dispatched.
     */
    private void sendKpi(HandsFreeDetectionModel handsFreeDetectionModel) {
        long treshold = ((ServiceConfig) this.getConfig()).getMinDurationSeconds() * 1000;
        if (handsFreeDetectionModel.getDuration() >= treshold) {
            Bundle extras = new Bundle();
            // Marks the dispatched message as a result.
            extras.putSerializable("isResult", true);
            MessageDispatcher.dispatch(
                new KpiEventMessage(new EQHandsFreeKpi(handsFreeDetectionModel), extras), eventManager.getKpiDispatcher());

        }
    }

    /**
     * Ringtone mode counts as in communication too, so a ringing phone already enables speaker
     * detection and keeps the proximity sensor on.
     */
    private boolean isInCommunicationMode(AudioManager audioManager)
    {
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || audioManager.getMode() == AudioManager.MODE_RINGTONE)
        {
            Logger.d(AGENT, "AudioManager detected current Mode = " + DebugUtils.audioModeName(audioManager.getMode()));
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Compares only the hour of day in the default time zone, so 10:30 one day and 10:10 the next
     * count as the same hour; with the 10-second window in sanitizeTimestamp this does not arise.
     */
    boolean isSameHour(long startTime, long endTime)
    {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTime);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(endTime);

        int startHour = calendarStart.get(Calendar.HOUR_OF_DAY);
        int endHour = calendarEnd.get(Calendar.HOUR_OF_DAY);

        return startHour == endHour;
    }

    /**
     * Derives the current audio route from the AudioManager flags in a fixed priority order; a
     * headset event, when given, changes the rules only if it reports a disconnection.
     */
    HandsFreeType getHandsFreeType(AudioManager audioManager, HeadsetEventChanged last)
    {

        if (null == audioManager)
        {
            Logger.e(AGENT, "Failed to get AudioManager, we won't be able to properly define HandsFree Type");
            // Without an AudioManager no flag can be read, so every caller gets NONE.
            return HandsFreeType.NONE;
        }

        boolean isWiredHeadset = audioManager.isWiredHeadsetOn();
        boolean isBluetoothHeadset = audioManager.isBluetoothScoOn();
        boolean isBlueToothA2DP = audioManager.isBluetoothA2dpOn();
        boolean isSpeaker = audioManager.isSpeakerphoneOn();
        boolean isInCommunication = isInCommunicationMode(audioManager);

        // Example: SCO still reported on, the event says a BLUETOOTH_HEADSET disconnected, and the
        // speaker is on during a call: the headset step is skipped and SPEAKER is returned.
        if (null != last && last.getConnectionState() == HandsFreeConnectionState.DISCONNECTED)
        {
            // After a disconnection, the disconnected bluetooth type is not reported again
            // even if the AudioManager still reports it as on
            if (isBluetoothHeadset )
            {
                if (last.getHandsFreeType() != HandsFreeType.BLUETOOTH_HEADSET) {
                    return HandsFreeType.BLUETOOTH_HEADSET;
                }
            }
            // The speaker counts only in a call, ringtone or communication mode; speakerphone on
            // outside those modes falls through.
            if ((isSpeaker && isInCommunication))
            {
                return HandsFreeType.SPEAKER;
            }
            if (isWiredHeadset)
            {
                return HandsFreeType.WIRED_HEADSET;
            }
            // A2DP is returned only when the disconnected device was not itself A2DP; otherwise
            // NONE is returned below.
            if (isBlueToothA2DP)
            {
                if (last.getHandsFreeType() != HandsFreeType.BLUETOOTH_A2DP) {
                  return HandsFreeType.BLUETOOTH_A2DP;
                }
            }
        }
        else
        {
            // The priority list of sound options :
            // 1. BlueTooth HED-SET
            // 2. SPEAKER
            // 3. WIRED HEDSET
            // 4. BLUETOOTH A2DP
            // 5. None of the above
            if (isBluetoothHeadset)
            {
                return HandsFreeType.BLUETOOTH_HEADSET;
            }
            if ((isSpeaker && isInCommunication))
            {
                return HandsFreeType.SPEAKER;
            }
            if (isWiredHeadset)
            {
                return HandsFreeType.WIRED_HEADSET;
            }
            if (isBlueToothA2DP)
            {
                return HandsFreeType.BLUETOOTH_A2DP;
            }
        }
        // Reached when no flag matches, or when the only matching Bluetooth type is the one that
        // just disconnected.
        return HandsFreeType.NONE;
    }

    /**
     * Builds a fresh segment for a slot, starting now, from the current audio route, screen state,
     * audio mode and the event manager's radio, Wi-Fi and activity parts.
     */
    private HandsFreeDetectionModel createModel(int slotIndex)
    {
        AudioManager audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);

        HandsFreeDetectionModel.Builder builder = new HandsFreeDetectionModel.Builder();
        builder.setTimestamp(System.currentTimeMillis())
                .setHandsFreeType(getHandsFreeType(audioManager, null))
                .setScreenOn(ScreenUtils.isScreenOn(getContext()))
                .setProximity(ProximityType.UNKNOWKN)
                .setSlot(slotIndex);

        // A null AudioManager leads to WITHOUT_VOICE_CALL, in line with getHandsFreeType returning
        // NONE.
        if (null != audioManager && isInCommunicationMode(audioManager))
        {
            builder.setCallStatus(HandsFreeVoiceStatus.DURING_VOICE_CALL);
        }
        else
        {
            builder.setCallStatus(HandsFreeVoiceStatus.WITHOUT_VOICE_CALL);
        }

        // Radio data is read for this slot, while Wi-Fi and activity below are read without a
        // slot.
        EQRadioKpiPart radioKpi = (EQRadioKpiPart)eventManager.getKpiPart(slotIndex, new EQRadioKpiPart());
        builder.setNetstate(radioKpi.getNetState());
        builder.setNetworkGeneration(radioKpi.getNetworkTechnology());
        // Both generation fields start from the same technology and then diverge through their own
        // bearer events.
        builder.setRadioBearerGeneration(radioKpi.getNetworkTechnology());

        EQWiFiKpiPart wiFiKpi = (EQWiFiKpiPart)eventManager.getKpiPart(new EQWiFiKpiPart());
        if (null != wiFiKpi)
        {
            builder.setWiFiStatus(wiFiKpi.getStatus());
        }
        else
        {
            // UNKNOWN is stored when the event manager has no Wi-Fi part, and the same is done for
            // activity below.
            builder.setWiFiStatus(EQWiFiStatus.UNKNOWN);
        }

        EQActivityKpiPart activityKpi = (EQActivityKpiPart)eventManager.getKpiPart(new EQActivityKpiPart());
        if (null != activityKpi)
        {
            builder.setActivityType(activityKpi.getActivityType());
        }
        else
        {
            builder.setActivityType(EQActivityType.UNKNOWN);
        }

        return builder.build();
    }

    /**
     * The scheduled task closes every open segment at the current time, restarts them from that
     * time, then dispatches and cleans up the stored segments of the current window.
     */
    @Override
    public CancellableTask createTask(final TaskContext context)
    {
        return new CancellableTask()
        {
            @Override
            public void run()
            {
                // One timestamp serves both as the end of the closed segments and as the basis of
                // the window, so the segments just saved fall under that window's query.
                final long timestamp = System.currentTimeMillis();
                HashMap<Integer, HandsFreeDetectionModel> models = getModels();
                for (int i : models.keySet())
                {
                    // Once cancelled, the remaining slots are skipped, but the map is still
                    // written back below.
                    if (!isCancelled())
                    {
                        saveModel(i, timestamp, models);
                        HandsFreeDetectionModel model = models.get(i);
                        if (null != model)
                        {
                            model = model.newBuilder()
                                    .setTimestamp(timestamp)
                                    .build();
                            models.put(i, model);
                        }
                    }
                }
                modelCache.set(models);

                if (dao != null && !isCancelled())
                {
                    // Both the query and the deletion use the start of the window containing now,
                    // as computed by TimeUtils.
                    final long startOfWindow = TimeUtils.getStartOfWindow(timestamp);
                    dao.query(startOfWindow, new QueryCallback()
                    {
                        @Override
                        public boolean onResult(Object data)
                        {
                            return handleResults((List<HandsFreeDetectionModel>) data);
                        }

                        public boolean handleResults(List<HandsFreeDetectionModel> models)
                        {
                            // A task cancelled before the results arrive sends nothing, deletes
                            // nothing and does not finish its context.
                            if (!isCancelled())
                            {
                                //send accumulated KPIs
                                for (HandsFreeDetectionModel model : models)
                                {
                                    sendKpi(model);
                                }

                                if (models.size() > 0) {
                                    // Old rows are deleted only when the query returned at least
                                    // one segment.
                                    dao.deleteOlderThan(startOfWindow);
                                }

                                // Finishing the task context is only reached through this
                                // callback, after the KPIs are dispatched.
                                context.finish();
                            }

                            return false;
                        }
                    });

                }
                else
                {
                    Logger.e(AGENT, "Service isn't initialized yet");
                }
            }
        };
    }

    @Override
    public String getName() {
        return "HandsFreeDetectionService";
    }

    /**
     * Builds the DAO and the KPI store separately; if either database is not initialized, that
     * field stays null and the other can still be set.
     */
    private void initDaos()
    {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        ServiceConfig serviceConfig = (ServiceConfig) getConfig();

        try
        {
            HandsFreeCube handsFreeCube = serviceLocator.getDatabase().get(HandsFreeCube.class);
            dao = new HandsFreeDao(serviceConfig, handsFreeCube);
        }
        catch (NotInitializedException e)
        {
            Logger.e("V3D-EQ-MANAGER", "DB not initialized : " + e);
        }

        try
        {
            KpiDao kpiDao = serviceLocator.getKpiDatabase().get(KpiDao.class);
            kpiStore = new HandsFreeKpiStore(serviceConfig, kpiDao);
        }
        catch (NotInitializedException e)
        {
            Logger.e("V3D-EQ-MANAGER", "DB not initialized : " + e);
        }
    }

    /**
     * Registration goes through the event manager with kpiListener, the same instance that
     * unregisterEventsCallbacks later removes.
     */
    private void registerEventsCallbacks()
    {
        Logger.i(AGENT, "registerEventsCallbacks()");
        eventManager.registerListener(kpiListener);
    }

    /**
     * Registered at game rate, which is faster than the normal rate, so proximity changes during a
     * call are noticed promptly; the manager and sensor are kept for unregistering.
     */
    private void registerProximitySensor()
    {
        Logger.i(AGENT, "registerProximitySensor()");

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        if (null != sensorManager)
        {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Polls the audio route every 1000 ms, first at once, and opens a new DURING_VOICE_CALL
     * segment whenever the route differs from a slot's current type.
     */
    private void startDetectionTimer()
    {
        // Fetched once and captured by the task, so every tick reads the same AudioManager
        // instance.
        final AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Cancelling the old timer keeps two pollers from running when a call starts twice without
        // an end in between.
        if (null != timer)
        {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (!stopped.get())
                {
                    synchronized (modelCache)
                    {
                    HashMap<Integer, HandsFreeDetectionModel> models = getModels();
                    // Read once per tick and compared with every slot, so all slots move to the
                    // same route together.
                    HandsFreeType handsFreeType = getHandsFreeType(audioManager, null);

                    long timestamp = System.currentTimeMillis();
                    for (int i : models.keySet())
                    {
                        HandsFreeDetectionModel model = models.get(i);

                        if (null != model)
                        {
                            // A tick with an unchanged route saves nothing, so a call on one route
                            // produces one segment, not one per second.
                            if (!handsFreeType.equals(model.getHandsFreeType()))
                            {
                                Logger.d(AGENT, "TimerDetectSpeakerDuringCall(Type = "+handsFreeType+", Time = "+timestamp+")");

                                //We need to change handsFreeType
                                saveModel(i, timestamp, models);
                                model = model.newBuilder()
                                        .setCallStatus(HandsFreeVoiceStatus.DURING_VOICE_CALL)
                                        .setHandsFreeType(handsFreeType)
                                        .setTimestamp(timestamp)
                                        .build();
                                models.put(i, model);
                            }
                        }
                    }
                    modelCache.set(models);
                    }
                }
            }}, 0, 1000);

        // Cleared after scheduling so that a restart following stopDetectionTimer lets ticks run
        // again.
        stopped.set(false);
    }

    /**
     * Sets the flag before cancelling, so a tick starting after this point returns without
     * touching the models.
     */
    private void stopDetectionTimer()
    {
        stopped.set(true);
        if (null != timer)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Also turns off the proximity sensor, since sensor readings are only wanted while events are
     * being handled.
     */
    private void unregisterEventsCallbacks()
    {
        Logger.i(AGENT, "unregisterEventsCallbacks()");

        eventManager.unregisterListener(kpiListener);
        unregisterProximitySensor();
    }

    /**
     * Does nothing if the sensor was never registered, as sensorManager is still null then.
     */
    private void unregisterProximitySensor()
    {
        Logger.i(AGENT, "unregisterProximitySensor()");

        if (null != sensorManager)
        {
            sensorManager.unregisterListener(proximityListener, proximitySensor);
        }
    }


    /**
     * Outside a call or ringtone mode, turns off the proximity sensor and closes every slot's
     * segment with proximity reset to UNKNOWKN from now on; during a call nothing changes, so
     * proximity keeps being tracked.
     */
    private void updateProximitySensorState()
    {
        Logger.i(AGENT, "updateProximitySensorState()");

        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (null != audioManager && !isInCommunicationMode(audioManager))
        {
            HashMap<Integer, HandsFreeDetectionModel> models = getModels();

            // If proximity is changing while not on a communication, don't bother saving new proximity value
            unregisterProximitySensor();

            long timestamp = System.currentTimeMillis();
            for (int i : models.keySet())
            {
                saveModel(i, timestamp, models);

                HandsFreeDetectionModel model = models.get(i);
                if (null != model)
                {
                    model = model.newBuilder()
                            .setProximity(ProximityType.UNKNOWKN)
                            .setTimestamp(timestamp).build();
                    models.put(i, model);
                }
            }
        }
        else
        {
            Logger.d(AGENT, "Dont' unregister sensor proximity callback, device seems to be in communication");
        }
    }

    /**
     * Only adds a database listener; loading the models, creating the DAOs, dispatching old
     * segments and registering for events all happen in onReady.
     */
    @Override
    protected void start()
    {
        Logger.i(AGENT, "starting : HandsFreeDetectionService");

        dbListener = new DatabaseManager.DatabaseListener()
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
            }

            @Override
            public void onReady()
            {
                Logger.i(AGENT, "DB ready : starting : HandsFreeDetectionService");

                final long timestamp = System.currentTimeMillis();
                HashMap<Integer, HandsFreeDetectionModel> models = getModels();
                // The map is put into the cache before initDaos, so a default map is stored even
                // when the service then turns out to be disabled.
                modelCache.set(models);

                initDaos();

                // A disabled or restricted service has its DAOs created but registers no listener
                // and starts no timer, so no segment is ever closed.
                if (((ServiceConfig) getConfig()).isEnabled() && !((ServiceConfig) getConfig()).isRestricted() )
                {
                    //process old KPIs
                    if (dao != null)
                    {
                        // Segments stored before this start, for example before a restart, are
                        // dispatched and cleaned up using the window containing now.
                        final long startOfWindow = TimeUtils.getStartOfWindow(timestamp);
                        dao.query(startOfWindow, new QueryCallback()
                        {
                            @Override
                            public boolean onResult(Object data)
                            {
                                return handleResults((List<HandsFreeDetectionModel>) data);
                            }

                            public boolean handleResults(List<HandsFreeDetectionModel> models)
                            {
                                //send accumulated KPIs
                                for (HandsFreeDetectionModel model : models)
                                {
                                    sendKpi(model);
                                }

                                if (models.size() > 0) {
                                    dao.deleteOlderThan(startOfWindow);
                                }

                                return false;
                            }
                        });

                    }
                    else
                    {
                        Logger.e( AGENT, "Service isn't initialized yet");
                    }


                    // Every slot's segment is closed at the start time and reopened from it before
                    // the event listener is registered, so the listener starts from up-to-date
                    // timestamps.
                    saveAllModels(timestamp, models);
                    modelCache.set(models);
                    registerEventsCallbacks();
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    // When the service starts in the middle of a call, the route polling starts at
                    // once instead of waiting for VOICE_CALL_STARTED; the proximity sensor is not
                    // registered here.
                    if (null != audioManager && isInCommunicationMode(audioManager))
                    {
                        startDetectionTimer();
                    }
                }
                else
                {
                    Logger.i(AGENT, "HandsFreeDetectionService not allowed to start");
                }
            }};

        ServiceLocator.getInstance().getDatabase().addListener(dbListener);
    }

    /**
     * Unregisters events and stops the timer first so nothing changes the models during the final
     * save, then dispatches the window's stored segments.
     */
    @Override
    protected void stop(EQKpiEvents reason)
    {
        Logger.i(AGENT, "stopping : HandsFreeDetectionService");
        unregisterEventsCallbacks();
        stopDetectionTimer();

        ServiceLocator.getInstance().getDatabase().removeListener(dbListener);

        HashMap<Integer, HandsFreeDetectionModel> models = getModels();
        // Without a DAO the open segments are neither closed nor dispatched at stop.
        if (dao != null)
        {
            final long timestamp = System.currentTimeMillis();
            for (int i : models.keySet())
            {
                saveModel(i, timestamp, models);

                HandsFreeDetectionModel model = models.get(i);
                if (null != model)
                {
                    model = model.newBuilder()
                                 .setTimestamp(timestamp).build();
                    models.put(i, model);
                }
            }
            modelCache.set(models);

            //process all previous KPIs
            final long startOfWindow = TimeUtils.getStartOfWindow(timestamp);
            dao.query(startOfWindow, new QueryCallback()
            {
                @Override
                public boolean onResult(Object data)
                {
                    return handleResults((List<HandsFreeDetectionModel>) data);
                }

                public boolean handleResults(List<HandsFreeDetectionModel> models)
                {
                    //send accumulated KPIs
                    for (HandsFreeDetectionModel model : models)
                    {
                        sendKpi(model);
                    }

                    if (models.size() > 0) {
                        dao.deleteOlderThan(startOfWindow);
                    }

                    return false;
                }
            });
        }

        // The cache is cleared only for an enabled, unrestricted service, so the next getModels
        // builds a fresh default map; otherwise the cached map survives the stop.
        if(((ServiceConfig) getConfig()).isEnabled() && !((ServiceConfig) getConfig()).isRestricted()) {
            modelCache.clear();
        }
    }

    /**
     * Returns the event time to use, or null when the event is too old to be interpreted. Example:
     * an event at 10:59:58 handled at 11:00:03 is 5 seconds old but in another hour, so 11:00:03
     * is returned; an event 12 seconds old gives null.
     */
    Long sanitizeTimestamp(long eventTime, long currentTime)
    {
        // A future event gives a negative delta, which passes the age check, so its own time is
        // kept when the hour matches.
        long delta = currentTime - eventTime;
        // Events older than 10 seconds are not interpreted
        if ( delta < 10000)
        {
            // If the event isn't in the same hour of the day as now, the current time is used instead
            if (!isSameHour(eventTime, currentTime))
            {
                return currentTime;
            }
            else
            {
                return eventTime;
            }
        }
        else
        {
            return null;
        }
    }
}
