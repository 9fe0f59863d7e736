/*
 * Adapts RequeteurApi360 to an EcmApi360Interface listener. The constructor registers this object
 * as the parent's own RequeteurApi360Interface, so every success and error from either transport
 * passes through here before reaching the delegate set with setListenerEcm. Results are forwarded
 * on the calling thread. Errors are posted to the main looper, except the first expired-token
 * error, which opens the splash screen instead. Logout callbacks are handled too, and the
 * authentication callbacks do nothing.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.network.VolleyResponseUtils;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CountECMSplach;
import fr.allano.a360dataloader.utils.EcmLog;

/**
 * Ce requeteur possède toutes les méthodes de RequeteurApi360 et relaie les résultats
 * vers un EcmApi360Interface.
 *
 */
public class RequeteurApi360Utils extends RequeteurApi360 implements RequeteurApi360Interface, LogoutInterface, AuthentificationInterface {

    /**
     * A separate field from the parent's private mDelegate. The parent's field points at this
     * object, and this one points at the outer listener.
     */
    private EcmApi360Interface mDelegate;

    public RequeteurApi360Utils(Context context, Boolean modeDebug) {
        super(context, modeDebug);
        // Without this registration, the parent's callbacks would reach no one and nothing would
        // be forwarded.
        setListener(this);
    }

    @Override
    public void EcmApi360Done(Object result) {

        if (mDelegate != null) {
            mDelegate.EcmApi360Done(result);
        }
    }

    @Override
    public void EcmApi360Error(Exception ex) {

        // The splash redirect needs a context, a VolleyError that isTokenExpired recognises, and a
        // CountECMSplach count below 1. The count is not reset here, so after the first redirect
        // later expired-token errors fall through to the plain forwarding below.
        if (this.context != null && ex instanceof VolleyError && VolleyResponseUtils.isTokenExpired(this.context,(VolleyError)ex)
                && CountECMSplach.INSTANCE.getCount() < 1) {
            try {
                CountECMSplach.INSTANCE.setCount(CountECMSplach.INSTANCE.getCount() + 1);
                EcmLog.e("EcmLog:"," EcmApi360Error isTokenExpiredAndHasRME EcmSplashActivity "+CountECMSplach.INSTANCE.getCount());
                // The splash activity is loaded by class name. If it cannot be found, the
                // exception lands in the catch block, which forwards the error instead.
                Class c = Class.forName("fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity");
                Intent myIntent = new Intent(context, c);
                myIntent.putExtra("TokenExpired", true);
                // Clearing the task and starting a new one removes the current back stack. When
                // the redirect succeeds, the delegate is not notified of the error.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);

                String prismService = "isTokenExpiredAndHasRME";
                Event evt = new Event.Builder().error(prismService, 0, "   isTokenExpiredAndHasRME : " + ex.getMessage(), null, null, "NA").build();
                PrismManager.log(context, evt);
            } catch (Exception e) {
                if (mDelegate != null) {
                    EcmLog.e("EcmLog:", "EcmApi360Error isTokenExpiredAndHasRME false "+e.getMessage());
                    new Handler(Looper.getMainLooper()).post(() -> {
                        mDelegate.EcmApi360Error(ex);
                    });
                }
            }
        }
        else {
            // A null exception is dropped. Otherwise the error is delivered on the main thread.
            if (mDelegate != null && ex!=null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mDelegate.EcmApi360Error(ex);
                });
            }
        }
    }

    @Override
    public void LogoutError(Exception e) {
        // Posted to the main looper, with the null check done when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.EcmApi360Error(e);
            }
        });
    }

    @Override
    public void LogoutSucceed() {
        // A successful logout only resets application variables and does not notify the delegate.
        AppVarManager.initVarsAfterLogout(context);
    }

    public void setListenerEcm(EcmApi360Interface listener) {
        this.mDelegate = listener;
    }

    /**
     * Ecouteur information de résultat.
     * La classe se déclarant écouteur devra implémenter méthode EcmApi360Done.
     *
     */
    public interface EcmApi360Interface<T> {
        void EcmApi360Error(Exception ex);

        void EcmApi360Done(T result);
    }

    @Override
    public void authenticated(AuthentificationAsync.OAuth2Token oAuth2Token) {

    }

    @Override
    public void authenticationError(Exception e) {

    }
}
