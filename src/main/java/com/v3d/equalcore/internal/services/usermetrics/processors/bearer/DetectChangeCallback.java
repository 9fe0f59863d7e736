/*
 * Holds the metric read before an insert and the new bearer id, and asks the processor to compare
 * them once the cube store reports the record inserted.
 */
package com.v3d.equalcore.internal.services.usermetrics.processors.bearer;

import data.DataRecord;

class DetectChangeCallback
  extends BearerMetricProcessor.InsertionCallback
{
  final BearerMetricProcessor processor;
  final Integer oldBearerMetric;
  final int newBearerMetric;
  
  DetectChangeCallback(BearerMetricProcessor processor, Integer oldBearerMetric, int newBearerMetric)
  {
    // The base is an inner class of the processor, so this qualified super call binds it to the
    // given processor.
    processor.super();
    this.processor = processor;
    this.oldBearerMetric = oldBearerMetric;
    this.newBearerMetric = newBearerMetric;
  }
  
  @Override
  public void onInserted(DataRecord item, long id)
  {
    super.onInserted(item, id);
    this.processor.detectChange(this.oldBearerMetric, this.newBearerMetric);
  }
}
