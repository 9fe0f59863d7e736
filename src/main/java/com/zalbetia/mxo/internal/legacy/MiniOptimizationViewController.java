package com.zalbetia.mxo.internal.legacy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a mini notification's view over the activity's content, at the top or bottom that the
 * handler gives, and takes it away when its time (timeout, in ms) is up or when it is tapped.
 * The time already shown is kept as progress, so that another activity can show the rest.
 */
class MiniOptimizationViewController {
    private final MiniNotificationView view;
    private final MiniNotificationHandler handler;
    private final int timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeUp = this::timeUp;
    private long savedProgress;
    private long startedAt = -1;

    MiniOptimizationViewController(Activity activity, MiniNotificationView view, MiniNotificationHandler handler, boolean resumed, int timeout, int delay) {
        this.view = view;
        this.handler = handler;
        this.timeout = timeout;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height,
                handler.getPosition() == BaseStreamLoader.Kind.MINI_NOTIFICATION_TOP ? Gravity.TOP : Gravity.BOTTOM);
        // A resumed notification was on screen already; a new one waits for setShown(true).
        view.setVisibility(resumed ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(v -> {
            detach();
            handler.performDefaultResponse();
        });
        content.addView(view, params);
    }

    void start() {
        resume(0);
    }

    void resume(long progress) {
        savedProgress = progress;
        startedAt = SystemClock.uptimeMillis();
        mainHandler.postDelayed(timeUp, Math.max(0, timeout - progress));
    }

    long getProgress() {
        return startedAt < 0 ? savedProgress : savedProgress + SystemClock.uptimeMillis() - startedAt;
    }

    void setShown(boolean shown, int delay) {
        mainHandler.postDelayed(() -> view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE), delay);
    }

    /**
     * Takes the view away without telling the handler.
     */
    void detach() {
        savedProgress = getProgress();
        startedAt = -1;
        mainHandler.removeCallbacksAndMessages(null);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    void collapse() {
        detach();
    }

    private void timeUp() {
        detach();
        handler.onDismiss();
    }
}
