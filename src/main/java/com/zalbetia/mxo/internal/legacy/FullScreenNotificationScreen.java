/*
 * Shows a full-screen notification held by a FullNotification presenter, which comes from the
 * legacy notification manager. onCreate checks the presenter and its bitmaps and lays out the
 * image scaled to screen width, with up to two labelled buttons. It then hides everything and
 * dispatches Displayed. The first window focus plays the entry animation. A tap on the image or a
 * button, or a back press, plays the exit animation once, runs the chosen response, then
 * dispatches Dismissed and finishes. The exitStarted, dismissed and entryAnimationStarted flags
 * stop a step from repeating, and finishing removes the whole task when this is its only activity.
 */
package com.zalbetia.mxo.internal.legacy;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import fullscreen.FullScreenAction;

import app.logging3.Logger2;

import resources.Layouts;
import app.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the default activity class used for full screen notifications.
 */

public class FullScreenNotificationScreen extends Activity implements View.OnClickListener, FullNotification.Screen {
    /**
     * Set in onCreate from the manager's current notification; it stays null if onCreate exits
     * early, which onPause checks for.
     */
    private FullNotification presenter;
    private View rootView;
    private ImageView imageView;
    private TextView negativeButton;
    private TextView neutralButton;
    /**
     * Set by the first tap or back press so that only one exit animation and response run.
     */
    private boolean exitStarted = false;
    /**
     * Guards dismiss against repeated calls; only dismiss sets it.
     */
    private boolean dismissed = false;
    /**
     * Keeps the entry animation to the first focus gain, so later focus changes do not replay it.
     */
    private boolean entryAnimationStarted = false;

    private final static Logger2 LOGGER = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());

    static {
        // Runs when the class is initialized, before any instance exists.
        LegacyActivityRegistry.registerLegacyActivity(FullScreenNotificationScreen.class);
    }

    /**
     * Animates the fullscreen optimization before taking any action or finishing
     * @param action - the action to take after the animation completes
     */
    private void animateThen(Runnable action) {
        // The action runs only after the whole exit sequence ends; its failure is just logged, and
        // the finally still dismisses and finishes.
        playExitAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    action.run();
                } catch (Exception e) {
                    LOGGER.error(e, null);
                } finally {
                    // If the action already finished the activity, dispatchDismissAndFinish sees
                    // isFinishing and does nothing more.
                    dispatchDismissAndFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    private void dispatchDismissAndFinish() {
        // Skipping when already finishing means the dispatch and finish happen at most once
        // through this path.
        if (isFinishing()) {
            return;
        }
        ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Dismissed.INSTANCE);
        finishOrRemoveTask();
    }

    /**
     * Plays the exit animations for this class. This will slide the image view and the optional
     * buttons in opposite directions and then fade out the background.
     * @param listener listens for when the animation is complete. Allows this class to
     *         finish after the animation finishes.
     */
    private void playExitAnimation(Animator.AnimatorListener listener) {
        // The slides run together for 500 ms and the 330 ms fade follows, so about 830 ms pass
        // before the listener's end callback.
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        AnimatorSet slidesOut = new AnimatorSet();
        slidesOut.setDuration(500);
        ObjectAnimator fadeOut = ObjectAnimator
                .ofFloat(rootView, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(330).setInterpolator(new LinearInterpolator());
        // Moves the image up by its height plus its top offset, e.g. height 400 at y 200 travels
        // -600, ending just above the top edge.
        ObjectAnimator slideImageUp = ObjectAnimator
                .ofFloat(imageView, View.TRANSLATION_Y, 0, -(imageView.getHeight() + imageView
                        .getY()));
        slideImageUp.setInterpolator(new LinearInterpolator());

        slideImageUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the views once they are off-screen; buttons that are GONE stay GONE so
                // they keep taking no layout space.
                imageView.setVisibility(View.INVISIBLE);
                if (negativeButton.getVisibility() != View.GONE) {
                    negativeButton.setVisibility(View.INVISIBLE);
                }
                if (neutralButton.getVisibility() != View.GONE) {
                    neutralButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animators.add(slideImageUp);
        if (neutralButton.getVisibility() != View.GONE) {
            // Shifts right by x plus width, opposite to the negative button, e.g. x 300 and width
            // 200 move it 500 px.
            ObjectAnimator neutralSlideOut = ObjectAnimator.ofFloat(neutralButton, View.TRANSLATION_X, 0, neutralButton.getWidth() + neutralButton.getX());
            neutralSlideOut.setInterpolator(new LinearInterpolator());
            animators.add(neutralSlideOut);
        }
        if (negativeButton.getVisibility() != View.GONE) {
            // Shifts left by x plus width, which puts the button's right edge exactly at the
            // parent's left edge, e.g. x 40 and width 200 move it -240.
            ObjectAnimator negativeSlideOut = ObjectAnimator.ofFloat(negativeButton, View.TRANSLATION_X, 0, -(negativeButton.getX() + negativeButton.getWidth()));
            negativeSlideOut.setInterpolator(new LinearInterpolator());
            animators.add(negativeSlideOut);
        }
        slidesOut.playTogether(animators);
        // The listener is on the outer set, so it fires only after both the slides and the fade
        // end.
        animatorSet.playSequentially(slidesOut, fadeOut);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    private static String getNullBackgroundMessage() {
        return "Error occurred during preparation of a fullscreen optimization: background is null";
    }

    /**
     * Mirrors the exit sequence: a 330 ms fade-in first, then 500 ms slides from the exit offsets,
     * with overshoot interpolators so the views go past their place and settle back.
     */
    private void playEnterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        AnimatorSet slidesIn = new AnimatorSet();
        slidesIn.setDuration(500);
        ObjectAnimator fadeIn = ObjectAnimator
                .ofFloat(rootView, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(330).setInterpolator(new LinearInterpolator());
        ObjectAnimator imageSlideDown = ObjectAnimator
                .ofFloat(imageView, View.TRANSLATION_Y, -(imageView.getHeight() + imageView
                        .getY()), 0);
        imageSlideDown.setInterpolator(new OvershootInterpolator());

        imageSlideDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // onCreate hid these views, so they become visible only as the slide begins from
                // off-screen.
                imageView.setVisibility(View.VISIBLE);
                if (negativeButton.getVisibility() != View.GONE) {
                    negativeButton.setVisibility(View.VISIBLE);
                }
                if (neutralButton.getVisibility() != View.GONE) {
                    neutralButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animators.add(imageSlideDown);
        if (neutralButton.getVisibility() != View.GONE) {
            ObjectAnimator neutralSlideIn = ObjectAnimator.ofFloat(neutralButton, View.TRANSLATION_X, neutralButton.getWidth() + neutralButton.getX(), 0);
            neutralSlideIn.setInterpolator(new OvershootInterpolator());
            animators.add(neutralSlideIn);
        }
        if (negativeButton.getVisibility() != View.GONE) {
            ObjectAnimator negativeSlideIn = ObjectAnimator.ofFloat(negativeButton, View.TRANSLATION_X, -(negativeButton.getX() + negativeButton.getWidth()), 0);
            negativeSlideIn.setInterpolator(new OvershootInterpolator());
            animators.add(negativeSlideIn);
        }
        slidesIn.playTogether(animators);
        animatorSet.playSequentially(fadeIn, slidesIn);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // Returning early when finishing or already dismissed keeps the dispatch and finish to
        // once per instance.
        if (isFinishing() || dismissed) {
            return;
        }
        dismissed = true;
        ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Dismissed.INSTANCE);
        finishOrRemoveTask();
    }

    /**
     * Searches the app's tasks for this activity's task id; when that task holds only this one
     * activity the whole task is removed, otherwise only this activity finishes.
     */
    protected void finishOrRemoveTask() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null ActivityManager skips the search and falls back to a plain finish.
        if (activityManager != null) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            int taskId = getTaskId();
            for (ActivityManager.AppTask task : tasks) {
                if (task.getTaskInfo().id == taskId
                        && task.getTaskInfo().numActivities == 1) {
                    finishAndRemoveTask();
                    return;
                }
            }
        }
        // Other activities remain in this task, so only this activity is finished
        finish();
    }

    /**
     * On back press, animate the fullscreen optimization out before dismissing. This might be called twice
     * if the user presses the back button twice before the animation finishes. We want to perform the
     * animation on only the first click.
     */
    @Override
    public void onBackPressed() {
        if (!exitStarted) {
            exitStarted = true;
            animateThen(new Runnable() {
                @Override
                public void run() {
                    // The isFinishing check skips the dispatch if the activity was already
                    // finishing when the animation ended.
                    if (!FullScreenNotificationScreen.this.isFinishing()) {
                        ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Dismissed.INSTANCE);
                        finishOrRemoveTask();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any click after the first is ignored, including clicks made during the exit animation.
        if (exitStarted) {
            return;
        }
        exitStarted = true;
        // In each branch below, the presenter's response runs only after the exit animation
        // completes.
        if (id == ViewIds.image) {
            animateThen(new Runnable() {
                @Override
                public void run() {
                    presenter.performDefaultResponse();
                }
            });
        } else if (id == ViewIds.neutralButton) {
            animateThen(new Runnable() {
                @Override
                public void run() {
                    presenter.performNeutralResponse();
                }
            });
        } else if (id == ViewIds.negativeButton) {
            animateThen(new Runnable() {
                @Override
                public void run() {
                    presenter.performNegativeResponse();
                }
            });
        } else {
            // Other ids, such as the background view, dismiss at once with no exit animation;
            // exitStarted is already set, so later clicks are ignored.
            dispatchDismissAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated, so it finishes instead of
        // showing the notification again.
        if (savedInstanceState != null) {
            finishOrRemoveTask();
            return;
        }

        try {
            // A missing manager, notification or decoded bitmap, or any exception, ends the
            // activity before any layout is set.
            LegacyNotificationManager optimizationLegacyNotificationManager = ServiceFactoryLegacyDeclarationsKt.getOptimizationLegacyNotificationManager(ServiceLocator.getInstance());
            if (optimizationLegacyNotificationManager == null) {
                finishOrRemoveTask();
                return;
            }
            UrlActionHandler handler = optimizationLegacyNotificationManager.notification;
            if (handler == null) {
                finishOrRemoveTask();
                return;
            }

            // The cast requires the current notification to be a FullNotification; any other type
            // throws, and the catch below finishes the activity.
            presenter = (FullNotification) handler;

            // Attaching happens before the bitmap check, so the presenter is linked to this screen
            // even on that early finish path.
            presenter.attachScreen(this);

            if (presenter.decodedBitmap == null) {
                finishOrRemoveTask();
                return;
            }
        } catch (Exception e) {
            LOGGER.error(e, null);
            finishOrRemoveTask();
            return;
        }


        setContentView(Layouts.fullscreenNotification);
        // The decor view carries the background bitmap and is the target of both fade animations.
        rootView = getWindow().getDecorView();
        Bitmap background = presenter.getBackgroundBitmap();
        if (background == null) {
            LOGGER.error(null, () -> FullScreenNotificationScreen.getNullBackgroundMessage());
            finishOrRemoveTask();
            return;
        }
        rootView.setBackground(new BitmapDrawable(getResources(), background));

        final View contentView = findViewById(ViewIds.background);
        contentView.setOnClickListener(this);

        String negativeMessage = null;
        String neutralMessage = null;
        // When several responses share a sentiment, the last labelled one wins; responses without
        // a label are ignored.
        List<ActionResponse> actions = presenter.responses;
        if (actions != null) {
            for (ActionResponse action : actions) {
                if (ActionResponse.Sentiment.NEUTRAL.equals(action.getSentiment()) && action.getLabel() != null) {
                    neutralMessage = action.getLabel();
                } else if (ActionResponse.Sentiment.NEGATIVE.equals(action.getSentiment()) && action.getLabel() != null) {
                    negativeMessage = action.getLabel();
                }
            }
        }

        imageView = findViewById(ViewIds.image);
        negativeButton = findViewById(ViewIds.negativeButton);
        neutralButton = findViewById(ViewIds.neutralButton);

        // A button without a label becomes GONE, which also leaves it out of both animations.
        if (negativeMessage != null) {
            negativeButton.setText(negativeMessage);
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (neutralMessage != null) {
            neutralButton.setText(neutralMessage);
            neutralButton.setOnClickListener(this);
        } else {
            neutralButton.setVisibility(View.GONE);
        }

        imageView.setImageBitmap(presenter.decodedBitmap);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams params =
                (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Scales the image to the screen width and keeps its aspect ratio, e.g. a 1080 px screen
        // and a 540x300 bitmap give a ratio of 2.0 and a 1080x600 view.
        double ratio = ((double) displayMetrics.widthPixels / presenter.decodedBitmap.getWidth());
        params.height = (int) (presenter.decodedBitmap.getHeight() * ratio);
        params.width = (int) (presenter.decodedBitmap.getWidth() * ratio);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(this);

        // Starts fully transparent with views hidden so nothing shows before the entry animation;
        // GONE buttons are left GONE.
        rootView.setAlpha(0f);
        imageView.setVisibility(View.INVISIBLE);
        if (negativeButton.getVisibility() == View.VISIBLE) {
            negativeButton.setVisibility(View.INVISIBLE);
        }
        if (neutralButton.getVisibility() == View.VISIBLE) {
            neutralButton.setVisibility(View.INVISIBLE);
        }
        ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Displayed.INSTANCE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isChangingConfigurations()) {
            // Finish instead of being recreated on a configuration change
            ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Dismissed.INSTANCE);
            finishOrRemoveTask();
        }

        // Whenever the activity is finishing, Dismissed is dispatched and the presenter is
        // notified; the null check covers an onCreate that exited before presenter was set.
        if (isFinishing()) {
            ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()).dispatch(FullScreenAction.Dismissed.INSTANCE);
            if (presenter != null) {
                presenter.notifyCallback();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus gain only; the entry offsets read the view sizes and positions
        // at that moment.
        if (!entryAnimationStarted && hasFocus) {
            entryAnimationStarted = true;
            playEnterAnimation();
        }
    }
}
