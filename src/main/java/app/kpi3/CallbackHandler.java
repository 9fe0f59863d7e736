package app.kpi3;

import android.os.Looper;
import android.os.Message;

/**
 * Handler dispatching messages to a KpiListener.
 *
 */
public class CallbackHandler extends KernelHandler
{
    public CallbackHandler(KpiListener listener, Looper looper)
    {
        super(listener, looper);
    }

    @Override
    protected void onMessage(Object o, Message msg)
    {
        dispatch((KpiListener) o, msg);
    }

    /**
     * Send a new timestamp to the listener.
     */
    public void sendTimestamp(long time)
    {
        // Code 10 carries a boxed Long and code 20 an exception; dispatch casts on these codes, so
        // codes and payload types must stay paired.
        sendMessage(obtainMessage(10, time));
    }

    /**
     * Send a new error to the listener.
     */
    public void sendError(MeasurementEvent error)
    {
        sendMessage(obtainMessage(20, error));
    }

    protected void dispatch(KpiListener listener, Message msg)
    {
        // Any other what value is ignored without error.
        switch (msg.what)
        {
            case 20:
                listener.onMeasurement((MeasurementEvent) msg.obj);
                break;

            case 10:
                listener.onTimestamp((Long) msg.obj);
                break;
        }
    }
}
