package app.kpi3;

/**
 * Every instance returns the same static executors, so holders created separately still share each
 * lock.
 */
public class LockHolder {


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
     * There is no per-instance state; the constructor only allows creating holders.
     */
    public LockHolder() {
        
    }

    public LoggingExecutor getAlphaLock() {
        return alphaLock;
    }

    public LoggingExecutor getBetaLock() {
        return betaLock;
    }


    public LoggingExecutor getGammaLock() {
        return gammaLock;
    }

    public LoggingExecutor getDeltaLock() {
        return deltaLock;
    }

    public LoggingExecutor getEpsilonLock() {
        return epsilonLock;
    }

    public LoggingExecutor getZetaLock() {
        return zetaLock;
    }


    public LoggingExecutor getEtaLock() {
        return etaLock;
    }

    public LoggingExecutor getThetaLock() {
        return thetaLock;
    }


    public LoggingExecutor getIotaLock() {
        return iotaLock;
    }

    public LoggingExecutor getKappaLock() {
        return kappaLock;
    }
}
