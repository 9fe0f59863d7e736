/*
 * Binds to the message manager service through ServiceBinding and keeps a message listener that
 * defaults to a no-op. When the service is lost, it sends the listener an ErrorInfo2 with code
 * 6004 and then resets the listener.
 */
package app.kpi3;

import cell.CellData;
import android.content.Context;
import android.os.IBinder;

public class MessageManagerService extends ServiceBinding
{
    private static app.message.MessageListener NO_OP_LISTENER = new app.message.MessageListener()
    {
        @Override
        public void onMessage(CellData errorInfo) {
        }
    };

    private MessageManagerApi messageService;

    private app.message.MessageListener listener = NO_OP_LISTENER;

    @Override
    public String getName()
    {
        return "MESSAGE_MANAGER";
    }

    public MessageManagerService(Context context, ScheduleKeys config, ListenerAdapter handler)
    {
        super(context, config, handler);
    }

    @Override
    public void bindService(IBinder binder)
    {
        this.messageService = MessageManagerApi.MessageManagerApiStub.asInterface(binder);
    }

    @Override
    protected void onServiceLost()
    {
        listener.onMessage(new ErrorInfo2(6004, "Communication has been released"));
        // After the reset, a later loss reaches only the no-op listener.
        this.listener = NO_OP_LISTENER;
    }


}
