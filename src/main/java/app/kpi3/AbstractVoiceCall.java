/*
 * Base for voice calls that start lazily. isActive runs doStart only while not started and keeps
 * its result. stop runs doStop and then clears the flag. Events go to the handler given at
 * construction through dispatch.
 */
package app.kpi3;

public abstract class AbstractVoiceCall implements Stoppable {

    protected boolean started = false;

    private EventDispatcher2 mHandler;

    public AbstractVoiceCall(EventDispatcher2 handler) {

        if(handler == null) {
            throw new IllegalArgumentException("Can't use a null handler to dispatch voice call event");
        }

        mHandler = handler;
    }

    protected void dispatch(ResultMarker message) {
        mHandler.post(message);
    }

    protected boolean isStarted() {
        return started;
    }

    @Override
    public boolean isActive() {

        // A false result from doStart leaves started false, so the next isActive call tries to
        // start again.
        if(!started) {
            started = doStart();
        }

        return started;
    }

    protected abstract boolean doStart();

    @Override
    public void stop() {
        doStop();
        started = false;
    }

    protected abstract void doStop();
}
