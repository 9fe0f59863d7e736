package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;
import java.net.URI;

import app.interaction.Interaction;
import app.interaction.InteractionSendEvent;

/**
 * A full-screen notification: its image over a picture of the activity it came from, shown by
 * FullScreenNotificationScreen, with up to three responses (the image, neutral and negative).
 */
class FullNotification extends UrlActionHandler {

    /**
     * The screen that shows the notification.
     */
    interface Screen {
        void dismiss();
    }

    private Bitmap backgroundBitmap;

    private WeakReference<Screen> screenRef = new WeakReference<>(null);

    void attachScreen(Screen screen) {
        screenRef = new WeakReference<>(screen);
    }

    Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Takes the picture of the activity that the screen will cover.
     */
    @Override
    void onPrepare() {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        View decorView = activity == null ? null : activity.getWindow().getDecorView();
        if (decorView != null && decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            backgroundBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(backgroundBitmap));
        }
        notifyCallback();
    }

    @Override
    void onExecute() {
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, FullScreenNotificationScreen.class));
        }
        notifyCallback();
    }

    /**
     * The screen is an activity of its own: the activity below it pausing changes nothing.
     */
    @Override
    void onComplete() {
    }

    @Override
    public void onDismiss() {
        notifyCallback();
    }

    @Override
    public void onCancel() {
        Screen screen = screenRef.get();
        if (screen != null) {
            screen.dismiss();
        }
        notifyCallback();
    }

    /**
     * The first response that has a source, or else the first positive one.
     */
    @Override
    public void performDefaultResponse() {
        ActionResponse action = null;
        for (ActionResponse response : responses) {
            if (response.getSource() != null && !response.getSource().isEmpty()) {
                action = response;
                break;
            }
        }
        respond(action != null ? action : first(ActionResponse.Sentiment.POSITIVE));
    }

    void performNeutralResponse() {
        respond(first(ActionResponse.Sentiment.NEUTRAL));
    }

    void performNegativeResponse() {
        respond(first(ActionResponse.Sentiment.NEGATIVE));
    }

    private ActionResponse first(ActionResponse.Sentiment sentiment) {
        for (ActionResponse response : responses) {
            if (sentiment.equals(response.getSentiment())) {
                return response;
            }
        }
        return null;
    }

    /**
     * Opens the response's URL and reports its code on the interaction.
     */
    private void respond(ActionResponse action) {
        if (action == null) {
            return;
        }
        openUrl(action);
        if (store != null && action.getCode() != null && !action.getCode().isEmpty()) {
            store.dispatch(new InteractionSendEvent.InteractionSendResponseCode(new Interaction(URI.create(interactionUrl)), action.getCode()));
        }
    }

    @Override
    Kind getPosition() {
        return Kind.FULL;
    }

    @Override
    void reset() {
        super.reset();
        backgroundBitmap = null;
    }
}
