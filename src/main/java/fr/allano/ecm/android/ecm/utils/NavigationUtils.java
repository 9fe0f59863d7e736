/*
 * Static helpers that drive the instant-messaging entry point and the assistance screens. The
 * floating bubble is the ImageView R.id.im of an activity; it is shown or hidden from
 * WordingSearch flags and connection state, either at once or after a configurable delay, and
 * clicking it calls openIM, which starts the tag service and the JIMContext session. isActive is
 * the shared guard against null or finishing activities. The assistance openers pick a fixed-line,
 * mobile or diagnostic screen from the connection state and the signed contracts.
 */
package fr.allano.ecm.android.ecm.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceBboxActivity;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceMobileActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxDepannerUtils;
import fr.allano.ecm.android.ecm.modules.utils.AppUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.imlib.IMTagCoService;
import fr.dalvonia.jivaros.im.JIMContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * NavigationUtils.
 */

@SuppressWarnings("ConstantConditions")
public class NavigationUtils {


    /**
     * Open IM
     *
     * @param activity activity
     */
    public static void openIM(AppCompatActivity activity, boolean inIM) {
        // Without a network, or with a null activity, the alert is shown instead.
        if (activity != null && UtilsMethod.isNetworkAvailable(activity)) {
            CommanderUtils.getInstance().sendCommanderTag(activity, "tag_click_im", "clic_im", true, false);
            Intent intent = new Intent(activity, IMTagCoService.class);
            activity.startService(intent);
            String idPersonne = null;
            if (Authentification.userInfo != null && Authentification.userInfo.id_personne != null) {
                idPersonne = Authentification.userInfo.id_personne;
            }
            String token = AwsAuthentication.getInstance(activity).getCASGCToken();
            // The display name is first name, a space, then last name, both read from
            // Authentification.personnes.
            String personneName = UtilsMethod.getPrenomClient(Authentification.personnes).concat(" ").concat(UtilsMethod.getNomClient(Authentification.personnes));
            // The IM session starts only when both a person id and a token exist; otherwise the
            // tag and service start still happen but nothing opens.
            if (idPersonne != null && token != null) {
                JIMContext.Start(activity, idPersonne, token, personneName);
                JIMContext.Run(activity, inIM);
            }
        } else {
            UtilsMethod.displayAlertConnection(activity);
        }


    }

    public static void addIMBullIfNeeded(AppCompatActivity activity) {
        if (!isActive(activity)) { return;}
        // Runs on the UI thread so the view can be touched from any caller thread.
        activity.runOnUiThread(() -> {
            ImageView imageView = activity.findViewById(R.id.im);
            // The bubble is shown only when the flag is on, the user is connected and the view is
            // not visible; every other case goes to hideIMBull.
            if (WordingSearch.getInstance().is("flag_activer_bulle_flottante_im") && Authentification.isConnected() && imageView.getVisibility() != View.VISIBLE) {
                showIMBull(activity);
            } else {
                hideIMBull(activity);
            }
        });
    }

    public static void addIMBullWithTimerIfNeeded(AppCompatActivity activity) {
        if (!isActive(activity)) { return;}
        // The view is read on the calling thread, so this method is expected to be called from the
        // UI thread.
        ImageView imageView = activity.findViewById(R.id.im);
        if (WordingSearch.getInstance().is("flag_activer_bulle_flottante_im_context") && Authentification.isConnected() && imageView.getVisibility() != View.VISIBLE) {
            // The delay comes from the wording key "bulle_flottante_im_context_timer", with 10000
            // ms when it is absent.
            runAfterDelay("bulle_flottante_im_context_timer", 10000, new TimerTask() {
                @Override
                public void run() {
                    if (activity != null) {
                        // Timer tasks run on the timer's own thread, hence the hop back to the UI
                        // thread; showIMBull rechecks isActive, so an activity that finished
                        // during the delay is skipped.
                        activity.runOnUiThread(() -> showIMBull(activity));
                    }
                }
            });

        } else {
            activity.runOnUiThread(() -> NavigationUtils.hideIMBull(activity));
        }
    }

    public static void runAfterDelay(String timeLabel, int defaultDelay, TimerTask task) {
        // A null task or empty label silently schedules nothing.
        if(task == null || !StringUtils.isNotEmpty(timeLabel)) {
            return;
        }
        long delay = WordingSearch.getInstance().getLong(timeLabel, defaultDelay);
        // Each call creates its own Timer, which is cancelled once the task has run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Cancelling in finally stops the timer thread even when the task throws.
                    timer.cancel();
                }
            }
        }, delay);
    }

    public static void showIMBull(AppCompatActivity activity) {
        if(!isActive(activity)) {
            return;
        }
        ImageView imageView = activity.findViewById(R.id.im);
        // Visibility is set before loading so the bubble appears while the GIF is still being
        // fetched.
        imageView.setVisibility(View.VISIBLE);
        // skipMemoryCache makes Glide decode the GIF again instead of reusing a cached instance.
        final RequestOptions myOptions = new RequestOptions().skipMemoryCache(true);
        Glide.with(activity).asGif().load(R.drawable.bulle).addListener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide continue with its own failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model,
                                           Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loop count is set on each ready resource, before Glide puts it into the view
                // because the method returns false.
                resource.setLoopCount(0);
                return false;
            }
        }).apply(myOptions)
                .into(imageView);
        // The click opens IM with inIM true.
        imageView.setOnClickListener(view -> openIM(activity, true));
    }

    public static void hideIMBull(AppCompatActivity activity) {
        if(!isActive(activity)) {
            return;
        }
        ImageView imageView = activity.findViewById(R.id.im);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Shared guard: a null or finishing activity makes the callers return without touching views.
     */
    public static boolean isActive(AppCompatActivity activity){
        return activity != null && !activity.isFinishing();
    }

    /**
     * Unlike the other view helpers this one has no isActive check, and visible is expected to be
     * one of the View visibility constants.
     */
    public static void setIMBullVisibility(AppCompatActivity activity, int visible) {
        ImageView imageView = activity.findViewById(R.id.im);
        imageView.setVisibility(visible);
    }


    public static void openAssistanceFix(Context context) {
        if(context == null) return;
        Intent i = new Intent(context, NewAssistanceBboxActivity.class);
        // Both assistance screens receive the current signed contract under the "currentContrat"
        // extra.
        i.putExtra("currentContrat", AppVarManager.getCurrentContratSigne());
        context.startActivity(i);
    }

    public static void openAssistanceMobile(Context context) {
        if(context == null) return;
        Intent i = new Intent(context, NewAssistanceMobileActivity.class);
        i.putExtra("currentContrat", AppVarManager.getCurrentContratSigne());
        context.startActivity(i);
    }

    public static void openAssistanceMobileOrFix(Context context) {
        if (context == null) { return;}
        // A disconnected user always gets the fixed-line screen; a connected one gets it only when
        // AppUtils.isFixe is true.
        if (Authentification.isConnected() ) {
            if (AppUtils.isFixe()) {
                openAssistanceFix(context);
            } else {
                openAssistanceMobile(context);
            }
        } else {
            openAssistanceFix(context);
        }
    }

    public static void openAssistanceMobileOrDiagnostic(Context context) {
        // Any signed fixed-line contract sends the user to the diagnostic; with none, the mobile
        // assistance opens.
        if (AppVarManager.getContratsSignesTypeFixe().size() > 0 ) {
            BboxDepannerUtils.openDiagnostic(context);
        } else {
            openAssistanceMobile(context);
        }
    }


}
