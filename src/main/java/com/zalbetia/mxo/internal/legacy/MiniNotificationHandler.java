/*
 * Drives a mini notification through a MiniOptimizationViewController held by a weak reference.
 * setActivity builds the view and controller for each new activity, then starts it or resumes it
 * from saved progress. onComplete records the progress and detaches the controller, so the next
 * setActivity resumes instead of starting over. onPrepare, onExecute and collapse forward to a
 * live controller, and responses are sent to the store as interaction events built from the
 * interaction URL and the response code.
 */
package com.zalbetia.mxo.internal.legacy;

import app.errors.LogCode;

import app.interaction.Interaction;
import app.interaction.InteractionSendEvent;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.net.URI;

/**
 * Class responsible for building and managing life-cycle of mini optimizations.
 *
 */
class MiniNotificationHandler extends UrlActionHandler {

    /**
     * Set in onComplete; from then on setActivity resumes rather than starts.
     */
    private boolean resumed;

    /**
     * Progress captured in onComplete and passed to resume on the next setActivity.
     */
    private long savedProgress;

    /**
     * Weak, so this handler does not keep the controller alive; every use checks for null first.
     */
    WeakReference  controllerRef;

    private BaseStreamLoader.Kind position;

    MiniNotificationHandler(){
        // Always the bottom slot; nothing in this class changes it.
        position = BaseStreamLoader.Kind.MINI_NOTIFICATION_BOTTOM;
    }

    @Override
    void onPrepare() {
        if (controllerRef != null && controllerRef.get() != null) {
            ((MiniOptimizationViewController) controllerRef.get()).setShown(false, delay);
        }
        notifyCallback();
    }

    @Override
    void onExecute() {
        if (controllerRef != null && controllerRef.get() != null) {
            ((MiniOptimizationViewController) controllerRef.get()).setShown(true, delay);
        }
        notifyCallback();
    }

    /**
     * Saves the progress of the mini optimization so it can be resumed when the activity is set again.
     */
    @Override
    void onComplete() {
        // Set before the null checks, so a later setActivity resumes even when no progress was
        // saved, using savedProgress as it stands (0 if never set).
        resumed = true;
        if(controllerRef == null) return;
        MiniOptimizationViewController controller = (MiniOptimizationViewController)controllerRef.get();
        if (controller == null) {
            return;
        }
        savedProgress = controller.getProgress();
        controller.detach();
    }

    @Override
    void setActivity(Activity activity) {
        super.setActivity(activity);
        MiniNotificationView view = (new MiniNotificationView.Builder(activity)).setBitmap(decodedBitmap).setText(text).setTextColor(textColor).setTextSize(textSize).setBackgroundColor(backgroundColor).build();
        MiniOptimizationViewController controller = new MiniOptimizationViewController(activity, view, this, resumed, timeout, delay);
        controllerRef = new WeakReference(controller);

        if (resumed) {
            controller.resume(savedProgress);
        } else {
            controller.start();
        }
    }

    void collapseNotification() {
        if (controllerRef != null && controllerRef.get() != null) {
            ((MiniOptimizationViewController) controllerRef.get()).collapse();
        }
        notifyCallback();
    }

    public void sendResponse(ActionResponse actionResponse) {
        try {
            // Nothing is sent without a store, or when the code is null or empty.
            if((store == null) ||
               (actionResponse.getCode() == null) ||
               (actionResponse.getCode().isEmpty())){
                return;
            }
            String actionCode = actionResponse.getCode();
            // URI.create throws on a malformed or null interactionUrl; the catch only prints the
            // trace, so the response is dropped.
            URI interactionUri = URI.create(interactionUrl);
            Interaction interaction = new Interaction(interactionUri);
            InteractionSendEvent.InteractionSendResponseCode sendResponseCode = new InteractionSendEvent.InteractionSendResponseCode(interaction, actionCode);
            store.dispatch(sendResponseCode);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        notifyCallback();
    }

    @Override
    public void onCancel() {
        notifyCallback();
    }

    /**
     * Performs the first response that has a source, or else the first positive response.
     */
    @Override
    public void performDefaultResponse() {

        ActionResponse action = null;
        // First pass: the first response with a non-empty source wins, whatever its sentiment.
        for (Object item : responses) {
            ActionResponse response = (ActionResponse) item;
            if (response.getSource() != null && !response.getSource().isEmpty()) {
                action = response;
                break;
            }
        }

        if (action == null) {
            // Second pass, only when no response has a source: the first POSITIVE response.
            for (Object item : responses) {
                ActionResponse response = (ActionResponse) item;
                if (response.getSentiment().equals(ActionResponse.Sentiment.POSITIVE)) {
                    action = response;
                    break;
                }
            }
        }
        if (action != null) {
            // The URL is opened before the response code is sent; with no match only a log entry
            // is made, and notifyCallback runs in both cases.
            openUrl(action);
            sendResponse(action);
        } else {
            logger.log(LogCode.NO_DEFAULT_POSITIVE_RESPONSE_FROM_SERVER, null);
        }
        notifyCallback();
    }

    @Override
    BaseStreamLoader.Kind getPosition() {
        return position;
    }
}
