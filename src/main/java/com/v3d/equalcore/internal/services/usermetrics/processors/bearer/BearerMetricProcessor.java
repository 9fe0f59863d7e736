/*
 * Records the radio bearer each time it or the network state changes, and triggers a settings
 * update when the bearer is higher than the stored metric. On an accepted event, onKpiEvent reads
 * the current metric and inserts a timestamped bearer record into the cube store. It passes both
 * values to a callback, which calls detectChange after the insert succeeds. getMetricValue derives
 * the metric from the last thirty days of cube values through the metric provider. startMonitoring
 * and stopMonitoring register and unregister this listener with the event manager.
 */
package com.v3d.equalcore.internal.services.usermetrics.processors.bearer;

import engine.EventManager;
import data.DataRecord;
import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import com.v3d.equalcore.internal.services.usermetrics.cubes.bearer.BestCustomerBearerMetricCubeSelector;
import com.v3d.equalcore.internal.services.usermetrics.cubes.bearer.CubeStore;
import com.v3d.equalcore.internal.services.usermetrics.cubes.bearer.DeviceInformation;

import java.util.HashSet;
import java.util.List;

import common.CubeTable;
import common.KpiEventListener;
import common.MetricProvider;
import common.MetricProcessor;
import common.RadioFilter;
import common.SettingsUpdater;
import common.TechnologyCodes;
import util.log.Log2;

public class BearerMetricProcessor
  implements MetricProcessor, KpiEventListener
{
  private final RadioFilter radioFilter;
  private final MetricProvider metricProvider;
  private final CubeStore cubeStore;
  private final BestCustomerBearerMetricCubeSelector cubeSelector;
  private final SettingsUpdater settingsUpdater;
  private final EventManager eventManager;
  
  public BearerMetricProcessor(RadioFilter newFilter, MetricProvider newMetricProvider, CubeStore newStore, BestCustomerBearerMetricCubeSelector newSelector, SettingsUpdater newSettingsUpdater, EventManager newEventManager)
  {
    this.radioFilter = newFilter;
    this.metricProvider = newMetricProvider;
    this.cubeStore = newStore;
    this.cubeSelector = newSelector;
    this.settingsUpdater = newSettingsUpdater;
    this.eventManager = newEventManager;
  }
  
  @Override
  public String getConfigName()
  {
    return "BearerMetricProcessor";
  }
  
  @Override
  public Integer getMetricValue()
  {
    // A minimum of 1 means that any row in the window returns all the values, while an empty
    // window gives the provider an empty list.
    List recentMetrics = this.cubeSelector.queryRecentValues(System.currentTimeMillis(), 1);
    Integer metric = this.metricProvider.toMetric(recentMetrics);
    return metric;
  }
  
  @Override
  public HashSet getSubscribedEvents()
  {
    return new HashSet<EQKpiEvents>()
    {
      {
        add(EQKpiEvents.RADIO_BEARER_CHANGED);
        add(EQKpiEvents.RADIO_NETSTAT_CHANGED);
      }
    };
  }
  
  @Override
  public void stopMonitoring()
  {
    Log2.info("BearerMetricProcessor", "stopMonitoring()");
    this.eventManager.unregister(this);
  }
  
  @Override
  public void startMonitoring()
  {
    Log2.info("BearerMetricProcessor", "startMonitoring()");
    this.eventManager.register(this);
  }
  
  @Override
  public void onKpiEvent(EQKpiEvents event, long time, boolean isOkRsp, EQKpiEventInterface ref, EQSnapshotKpi snapshot)
  {
    if (((event == EQKpiEvents.RADIO_BEARER_CHANGED) || (event == EQKpiEvents.RADIO_NETSTAT_CHANGED)) && (this.radioFilter.accepts(snapshot.getRadioInfo())))
    {
      // Read before the insert, so the comparison uses the metric without the new record.
      Integer previousBearerMetric = getMetricValue();
      // The normalised radio technology is mapped to a numeric bearer id, which is the value
      // detectChange compares.
      int bearer = ProtoTechnologyBearer.toId(snapshot.getRadioInfo().getProtoTechnologyNorm());
      DeviceInformation info = new DeviceInformation(time, bearer);
      
      this.cubeStore.insert(info, "DATE", new DetectChangeCallback(this, previousBearerMetric, bearer));
    }
  }
  
  public void detectChange(Integer oldBearerMetric, int newBearerMetric)
  {
    Log2.info("BearerMetricProcessor", "Detect changes : old value = " + oldBearerMetric + ", new value = " + newBearerMetric);
    // A missing old metric or a strictly higher new bearer triggers an update: old 3 with new 5
    // updates, while old 5 with new 3, or equal values, does nothing.
    if ((oldBearerMetric == null) || (newBearerMetric > oldBearerMetric.intValue())) {
      this.settingsUpdater.update(0, this.eventManager.getCurrentTime());
    }
  }
  
  /**
   * A non-static inner class, so each instance is tied to a processor; a failed insertion is only
   * logged at warn level, and no change detection runs for it.
   */
  abstract class InsertionCallback
    extends CubeTable.Callback
  {
    InsertionCallback() {}
    
    @Override
    public void onInsertionFailed(String message)
    {
      super.onInsertionFailed(message);
      Log2.warn("BearerMetricProcessor", "onInsertionFailed : " + message);
    }
    
    @Override
    public void onInserted(DataRecord item, long id)
    {
      super.onInserted(item, id);
    }
  }
}
