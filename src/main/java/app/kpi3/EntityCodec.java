/*
 * Converts a StepRecord to and from a serialized string form.
 */
package app.kpi3;

import config.step.StepRecord;

public interface EntityCodec
{
    StepRecord decode(String serializedRecord);

    String encode(StepRecord entity);
}
