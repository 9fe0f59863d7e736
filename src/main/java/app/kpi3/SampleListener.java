/*
 * Callback that receives one indexed long value for each sample.
 */
package app.kpi3;

public interface SampleListener {
    void onSample(int sampleIndex, long value);
}
