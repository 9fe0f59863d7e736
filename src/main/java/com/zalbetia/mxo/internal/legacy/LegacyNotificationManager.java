package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.logging3.Logger2;
import store.Store;

/**
 * Shows the notifications of interaction responses one at a time on the resumed activity. Each
 * registered loader fetches its image off the main thread and then waits in the queue; the
 * current one is prepared, executed, and finished by the next step it reports (dismissed,
 * cancelled, answered, collapsed or its screen closed).
 */
public class LegacyNotificationManager implements UrlActionHandler.ActionCallback {

    private enum Stage { PREPARING, EXECUTING, SHOWN }

    private final Store store;
    private final Logger2 logger;
    private final Executor loaderExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<UrlActionHandler> pending = new ArrayDeque<>();
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private Stage stage;

    /**
     * The notification on screen, or null.
     */
    UrlActionHandler notification;

    public LegacyNotificationManager(Store store, Logger2 logger) {
        this.store = store;
        this.logger = logger;
    }

    /**
     * Loads the notification's image, then queues it; a notification whose image can't be loaded
     * is dropped.
     */
    public void register(BaseStreamLoader loader) {
        if (!(loader instanceof UrlActionHandler)) {
            return;
        }
        UrlActionHandler handler = (UrlActionHandler) loader;
        if (handler.store == null) {
            handler.setStore(store);
        }
        loaderExecutor.execute(() -> {
            if (handler.fetch()) {
                mainHandler.post(() -> {
                    pending.add(handler);
                    showNext();
                });
            } else {
                logger.warn(null, () -> "Notification image not loaded: " + handler.imageUrl);
            }
        });
    }

    private void showNext() {
        Activity activity = resumedActivity.get();
        if (notification != null || activity == null || pending.isEmpty()) {
            return;
        }
        notification = pending.poll();
        stage = Stage.PREPARING;
        notification.setCallback(this);
        notification.setActivity(activity);
        notification.onPrepare();
    }

    @Override
    public void onHandled(UrlActionHandler handler) {
        if (handler != notification) {
            return;
        }
        if (stage == Stage.PREPARING) {
            stage = Stage.EXECUTING;
            handler.onExecute();
        } else if (stage == Stage.EXECUTING) {
            stage = Stage.SHOWN;
        } else {
            notification = null;
            handler.reset();
            showNext();
        }
    }

    /**
     * Nothing shows before the activity resumes.
     */
    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        if (notification != null) {
            notification.setActivity(activity);
        } else {
            showNext();
        }
    }

    public void onActivityPaused(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
        if (notification != null) {
            notification.onComplete();
        }
    }

    /**
     * The interaction at key left the screen: its queued notifications are cancelled and its mini
     * notification on screen collapses.
     */
    public void onInteractionRemoved(String key) {
        for (Iterator<UrlActionHandler> it = pending.iterator(); it.hasNext(); ) {
            UrlActionHandler handler = it.next();
            if (key != null && key.equals(handler.studioResourceId)) {
                it.remove();
                handler.onCancel();
            }
        }
        if (notification instanceof MiniNotificationHandler && key != null
                && key.equals(notification.studioResourceId)) {
            ((MiniNotificationHandler) notification).collapseNotification();
        }
    }
}
