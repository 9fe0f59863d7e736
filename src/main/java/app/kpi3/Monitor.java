package app.kpi3;

/**
 * The error that a throughput test reports when the mScore server gives no results
 * (ShooterTestRunner's name for its ErrorInfoFactory).
 */
public class Monitor extends ErrorInfoFactory {

    public Monitor() {
    }
}
