package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import app.message.Message2;

/**
 * Manager named "MESSAGE", forwarding messages to a dispatcher.
 */
public class MessageFeature extends BaseManager implements ResultListener7 {

    private final ComlinkMessageSync messageSink;
    private final ComlinkKpiHandler messageDispatcher;

    /**
     * Constructor
     *
     * @param context Android context
     * @param settings Roaming settings
     * @param messageSink message sink
     * @param registry registry given to the message dispatcher
     */
    public MessageFeature(Context context, RoamingSettings2 settings, ComlinkMessageSync messageSink,
                          ManagerRegistry registry) {
        super(context, settings);
        this.messageSink = messageSink;
        // DatabaseRegistry must already be set up, since the dispatcher is built from its storage
        // in the constructor.
        messageDispatcher = new ComlinkKpiHandler(DatabaseRegistry.getInstance().getPrefs().getAggregateStore(), registry);
    }

    /**
     * Forwards the callback to the message sink
     * @param callback Callback
     */
    @Override
    public void unregisterCallback(SurveyCallback callback) {
        // No unregistration happens here. The callback goes to fetchMessages with the flag set to
        // true.
        messageSink.fetchMessages(true, callback);
    }

    /**
     * Nothing is done
     */
    @Override
    public void onStart() {}

    /**
     * Give the message to the message dispatcher
     * @param message Message to be dispatched
     */
    @Override
    public void registerObserver(Message2 message) {
        // Every message received here is handed to the dispatcher as opened.
        messageDispatcher.onMessageOpened(message);
    }

    /**
     * Nothing is done
     * @param eventType Event
     */
    @Override
    public void onStop(EQKpiEvents eventType) {}

    /**
     * Return the name of the event
     * @return Event name
     */
    @Override
    public String getName() {
        // Fixed name that identifies this manager.
        return "MESSAGE";
    }
}
