package mapping;

import app.codec.Decoder;

/**
 * The throughput test's result mapper that ShooterKpiBuilder builds: a Decoder.
 */
public abstract class KpiPartMapper extends Decoder {
}
