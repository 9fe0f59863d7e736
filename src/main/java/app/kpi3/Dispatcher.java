package app.kpi3;

import app.kpi3.MeasurementEvent;

/**
 * Contract for a component that can be stopped, given an event callback, and pruned by age in
 * milliseconds.
 */
public interface Dispatcher {

  void stop();

  /**
   * Set a callback
   *
   * @param eventCallback
   */
  void setCallback(MeasurementEvent eventCallback);

  /**
   * @param l Period of time in millisecond
   */
  void removeOlderThan(long l);
}
