/*
 * Fetches messages from a back end and saves them. fetchMessages checks the message settings and
 * connectivity, then collects the IDs already stored into a comma-separated list. It submits a
 * ComlinkLoader on the LoggingExecutor with a callback. When results arrive, the callback first
 * copies any messages waiting in a cache file into the ComlinkKpiHandler store. It then sends an
 * acknowledgement for each received message, broadcasts the batch, and reports it to the
 * SurveyCallback. Failures reach the same callback through onSurveyFailed or onConsumerFailed. The
 * static accessors give the anonymous callback a way into the private store and private methods.
 */
package app.kpi3;

import app.message.MessageStatus;
import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQComlinkKpi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

import com.v3d.equalcore.internal.utils.EQManagerUtils;
import com.v3d.equalcore.internal.utils.EQManagerUtils.RoamingModeEnabledException;
import com.v3d.equalcore.internal.utils.EQManagerUtils.WiFiModeEnabledException;
import app.kpi3.LoggingExecutor.ErrorHandler;
import util.log.Log2;

/**
 * Fetches comlink messages and stores the new ones.
 */
public class ComlinkMessageSync {

    /**LOG TAG*/
    private static final String TAG = "V3D-EQ-COMLINK";

    /**File holding temporarily stored new messages*/
    private static final String COMLINK_NEW_MSG_FILE = "com.v3d.eqcore.newMessages";

    /**The context*/
    private final Context context;

    /**
     * Decides whether the service runs at all and supplies the interval and roaming flags for the
     * connectivity check.
     */
    private final RoamingSettings2 messageSettings;

    /**The permission checker*/
    private final KpiProviderHost2 permissionChecker;

    /** Executor running the loader task*/
    private final LoggingExecutor taskExecutor;

    /**Message loop passed to the loader*/
    private final Looper looper;

    /**
     * Message database wrapper, built over the shared aggregate store; it supplies known IDs,
     * saves messages and sends acknowledgements.
     */
    private final ComlinkKpiHandler messageStore;

    /**
     * Sends the new-messages broadcast built in broadcastNewMessages.
     */
    private final BroadcastSender broadcaster;

    /**
     * Passed unchanged to each ComlinkLoader, which uses it to build requests.
     */
    private final MessageRequest requestFactory;

    public ComlinkMessageSync(Context _context, RoamingSettings2 _messageOptions, MessageRequest requestFactory, KpiProviderHost2 _tracker, ManagerRegistry registry, LoggingExecutor _executor, Looper _looper, BroadcastSender broadcaster) {
        context = _context;
        messageSettings = _messageOptions;
        permissionChecker = _tracker;
        taskExecutor = _executor;
        looper = _looper;
        this.broadcaster = broadcaster;
        this.requestFactory = requestFactory;
        messageStore = new ComlinkKpiHandler(DatabaseRegistry.getInstance().getPrefs().getAggregateStore(), registry);
    }

    /**
     * Copies temporarily stored new messages into the database.
     *
     */
    private void saveNewMessages() {
        // The cache file is deleted right after it is read and before anything is saved, so a
        // failure while saving loses those entries rather than retrying them.
        Log2.v(TAG, "saveNewMessages");
        Context newContext = context.getApplicationContext();

        //If there are any new message temporarly stored we need to copy them to the database
        if (ObjectCache.exists(newContext, COMLINK_NEW_MSG_FILE)) {
            Log2.d(TAG, "New Message File Found");
            //Reading stored new messages
            Object newMsgsData = ObjectCache.load(newContext, COMLINK_NEW_MSG_FILE);
            // Stays null when the file holds anything other than an ArrayList, which skips both
            // the duplicate filter and the save loop.
            ArrayList<EQComlinkKpi> newMsgs = null;
            if (newMsgsData != null && newMsgsData instanceof ArrayList) {
                //Cast the newMsgs data to ArrayList<EQComlinkKpi>
                newMsgs = (ArrayList<EQComlinkKpi>) newMsgsData;
            } else {
                Log2.w(TAG, "Data retreived from file is not an ArrayList");
            }

            //Delete the new messages file
            ObjectCache.delete(newContext, COMLINK_NEW_MSG_FILE);

            try {
                // Holds the stored message IDs as strings; each new message is matched by
                // String.valueOf of its numeric message ID.
                ArrayList<String> storedMsg = (ArrayList<String>) messageStore.getMessages();
                if (newMsgs != null) {
                    if (newMsgs.size() == 0) {
                        Log2.d(TAG, "No new messages in file");
                    }
                    //Avoid duplicate elements in the DB
                    for (EQComlinkKpi newMsg : (ArrayList<EQComlinkKpi>) newMsgs.clone()) {
                        // With no stored IDs there is nothing to compare against, so every new
                        // message is kept.
                        if (storedMsg.isEmpty()) {
                            Log2.d(TAG, "No Messages previously stored in the database");
                            continue;
                        }

                        if (storedMsg.contains(String.valueOf(newMsg.getComlinkKpiPart().getMessageID()))) {
                            Log2.d(TAG, "Received Message with already stored ID => " + newMsg.getComlinkKpiPart().getMessageID());
                            newMsgs.remove(newMsg);
                        }
                    }
                } else {
                    Log2.w(TAG, "Failed to get messages from temporary storage file");
                }
            } catch (RemoteError e) {
                Log2.w(TAG, e.toString());
            }

            // Each remaining message is marked with the new-message status key before saving, so
            // it reads as unread in the store.
            if (newMsgs != null && !newMsgs.isEmpty()) {
                for (EQComlinkKpi newMsg : newMsgs) {
                    try {
                        //Prepare message to be saved
                        //Mark messages as new
                        newMsg.getComlinkKpiPart().setReadStatus(MessageStatus.MESSAGE_NEW_STATUS.getKey());
                        //Store the message into the DB
                        messageStore.saveKpi(newMsg);
                        // The joined ID string, for example "12,15,", is only logged after each
                        // save; it is not stored or returned.
                        String aggregatedVal;
                        List<String> ids = messageStore.getMessages();
                        StringBuilder sb = new StringBuilder();
                        //Construction of the aggregated list of String identifiers
                        for (String id : ids) {
                            sb.append(id);
                            sb.append(",");
                        }

                        aggregatedVal = sb.toString();
                        Log2.v(TAG, "New Identifiers Aggregated String => " + aggregatedVal);
                    } catch (RemoteError e) {
                        Log2.d(TAG, e.toString());
                    }
                }
            }
        } else {
            Log2.d(TAG, "No new Messages to insert in DataBase");
        }
    }

    static ComlinkKpiHandler getMessageStore(ComlinkMessageSync sync) {
        return sync.messageStore;
    }

    static void flushNewMessages(ComlinkMessageSync sync) {
        sync.saveNewMessages();
    }

    static void addMessages(ComlinkMessageSync sync, List messages) {
        sync.broadcastNewMessages(messages);
    }

    /**
     * Copies the list into a new ArrayList so it can be added as a parcelable-list extra.
     */
    private void broadcastNewMessages(List messages) {
        broadcaster.sendWithExtras(context, "com.v3d.equalone.ACTION_NEW_MESSAGES", (new BundleBuilder()).withParcelableList("com.v3d.eqcore.equalone.EXTRA_MESSAGES", new ArrayList(messages)).getBundle());
    }

    /**
     * Returns the loader's Future, or null when nothing was submitted. The callback is told why in
     * every null case except one: when the connectivity check returns false, null comes back with
     * no callback.
     */
    public Future fetchMessages(boolean _skipPermissionCheck, final SurveyCallback callback) {
        ConsumerException consumerError;
        // When isWifiModeEnabled() is false, the request is refused with code 8000 and the
        // "disabled by the user" message.
        if(messageSettings.isWifiModeEnabled()) {
            try {
                // _skipPermissionCheck set to true skips only this check; the message-settings
                // check above still applies.
                if(!_skipPermissionCheck && !EQManagerUtils.checkConnectivityModes(context, permissionChecker, messageSettings.isIntervalEnabled(), messageSettings.getRoamingMode())) {
                    return null;
                }
                //Send request to the back-end
                StringBuilder knownIds = new StringBuilder();

                // Known IDs are sent with a trailing comma, for example "3,7,". An empty store, or
                // a store read error, sends an empty string.
                try {
                    List ids = messageStore.getMessages();
                    if (!ids.isEmpty()) {
                        for (Object id : ids) {
                            knownIds.append((String) id);
                            knownIds.append(",");
                        }
                    } else {
                        knownIds.append("");
                    }
                } catch (RemoteError storageError) {
                    Log2.w(TAG, storageError.getMessage());
                }

                ComlinkLoader task = new ComlinkLoader(requestFactory, knownIds.toString(), permissionChecker, looper, new ResultCallback() {
                    @Override
                    public void onResult(MeasurementEvent failure) {
                        callback.onSurveyFailed(failure);
                    }

                    @Override
                    public void onResults(ArrayList messages) {
                        // Cached messages are written to the database before the new batch is
                        // handled, so the next fetch's known-ID list includes them.
                        ComlinkMessageSync.flushNewMessages(ComlinkMessageSync.this);
                        if(messages != null && !messages.isEmpty()) {
                            ArrayList persistedElements = new ArrayList();
                            Iterator it = messages.iterator();

                            while(it.hasNext()) {
                                EQComlinkKpi element = (EQComlinkKpi)it.next();
                                // Every received element is acknowledged and added to the
                                // broadcast list; none are filtered out here.
                                ComlinkMessageSync.getMessageStore(ComlinkMessageSync.this).sendAckMessage(element);
                                persistedElements.add(element);
                            }

                            ComlinkMessageSync.addMessages(ComlinkMessageSync.this, persistedElements);
                            callback.onSurveysReady(persistedElements);
                        } else {
                            // A null or empty result clears the callback's surveys instead of
                            // reporting a failure.
                            callback.clearSurveys();
                        }

                    }
                });
                // An execution error is logged and reported as a failure with code 0 and the
                // exception's message.
                return taskExecutor.submitWithErrorHandler(task, new ErrorHandler() {
                    @Override
                    public void onError(Exception _error) {
                        Log2.w(ComlinkMessageSync.TAG, " task execution failed for reason : " + _error);
                        callback.onSurveyFailed(new MeasurementEvent(0, _error.getMessage()));
                    }
                });
            } catch (WiFiModeEnabledException blocked) {
                // Either connectivity-mode exception ends the request: the callback gets the
                // exception through onConsumerFailed after the catch, and null is returned.
                consumerError = blocked;
            } catch (RoamingModeEnabledException failed) {
                consumerError = failed;
            }
        } else {
            callback.onSurveyFailed(new MeasurementEvent(8000, "Message service is disabled by the user"));
            return null;
        }
        callback.onConsumerFailed(consumerError);
        return null;
    }

}
