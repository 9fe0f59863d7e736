/*
 * Gives access to eleven executors held in static fields, so every LockHolder instance returns the
 * same objects. Each getter maps to one fixed executor, and each executor is returned by exactly
 * one getter.
 */
package app.kpi3;

public class LockHolder {


    /**
     * Each executor is created once when the class loads and is never replaced, since the fields
     * are static final.
     */
    private static final LoggingExecutor alphaLock = new LoggingExecutor();
    private static final LoggingExecutor betaLock = new LoggingExecutor();
    private static final LoggingExecutor gammaLock = new LoggingExecutor();
    private static final LoggingExecutor deltaLock = new LoggingExecutor();
    private static final LoggingExecutor epsilonLock = new LoggingExecutor();
    private static final LoggingExecutor zetaLock = new LoggingExecutor();
    private static final LoggingExecutor etaLock = new LoggingExecutor();
    private static final LoggingExecutor thetaLock = new LoggingExecutor();
    private static final LoggingExecutor iotaLock = new LoggingExecutor();
    private static final LoggingExecutor kappaLock = new LoggingExecutor();
    private static final LoggingExecutor lambdaLock = new LoggingExecutor();


    /**
     * Holds no state of its own, and creating a holder does not create any executors.
     */
    public LockHolder() {
        
    }

    /**
     * Repeated calls and different holders return this same instance, so callers share it.
     */
    public LoggingExecutor getSpoolerDeferredExecutor() {
        return alphaLock;
    }

    public LoggingExecutor getSpoolerImmediateExecutor() {
        return betaLock;
    }


    public LoggingExecutor getDebugExecutor() {
        return gammaLock;
    }

    public LoggingExecutor getUpdateConfigurationExecutor() {
        return deltaLock;
    }

    public LoggingExecutor getApplicationStatisticsLock() {
        return epsilonLock;
    }

    public LoggingExecutor getComlinkExecutor() {
        return zetaLock;
    }


    public LoggingExecutor getEtaLock() {
        return etaLock;
    }

    public LoggingExecutor getBatteryTbmLock() {
        return thetaLock;
    }


    public LoggingExecutor getRatTbmLock() {
        return iotaLock;
    }

    public LoggingExecutor getDatTbmLock() {
        return kappaLock;
    }

    public LoggingExecutor getPostProcessingLock() {
        return lambdaLock;
    }
}
