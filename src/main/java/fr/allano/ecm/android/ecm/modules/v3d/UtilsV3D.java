/*
 * Holds the V3D consent state and controls both the measurement client and the periodic consent
 * worker. isV3DActive applies the last known state, then requests the consent list. When the reply
 * arrives, it sets isActive if an entry's IMSI matches the device, pushes that to the client, and
 * either schedules MyWorker through setAlarm or cancels it by tag. isV3DSupportedVersions reads
 * the remote flag that gates each enable, and killV3D cancels the work, clears the state and
 * disables the client.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.concurrent.TimeUnit;

public class UtilsV3D {

    public static String TAG = "EQ-INFO";
    /**
     * Recomputed from each consent reply and cleared by killV3D, so it reflects the latest
     * matching consent.
     */
    private static boolean isActive;

    public static boolean isV3DActive(Activity activity) {

        // Applies the previous result straight away, so the client reflects the last known consent
        // before the new reply is handled.
        EQualOne.getINSTANCE(activity).setmCoreClientEnable(isActive);

        PrismManager.save(activity.getApplicationContext(), new Event.Builder()
                .nom(KpiOverloadFactory.TAG)
                .message("isV3DActive")
                .enErreur(Boolean.FALSE)
                .build());

        final RequeteurApi360Utils api = new RequeteurApi360Utils(activity, false);
        api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ConsentementDataV3D>() {
            @Override
            public void EcmApi360Error(Exception e) {
                Log.e(TAG, "error " + e.getMessage());
                // Any request error disables the client and cancels the periodic check, unlike
                // MyWorker, which reacts only to a 404.
                EQualOne.getINSTANCE(activity).setmCoreClientEnable(false);
                WorkManager.getInstance().cancelAllWorkByTag("TAG_WorKManager_GET_Constement");
            }

            @Override
            public void EcmApi360Done(ConsentementDataV3D ecm360) {

                // Cleared before the scan, so a reply with no matching entry leaves consent off.
                isActive = false;
                if (ecm360 != null && ecm360.items != null) {
                    for (ConsentementDataV3D.Item item : ecm360.items) {
                        if (item != null && item.simLogique != null && item.simLogique.imsi != null) {
                            if (item.simLogique.imsi.equals(UtilsMethod.getImsi(activity, activity))) {
                                // Here an IMSI match alone counts as consent; the entry's statut
                                // is not checked.
                                isActive = true;
                                Log.i(TAG, " get Consentement  " + isActive);
                                // Location permission is requested only when coarse location is
                                // not granted, and the request asks for both coarse and fine
                                // location.
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    Log.i(TAG, "CheckPermission");
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION}, 21);
                                }
                                break;
                            }
                        }
                    }
                }
                EQualOne.getINSTANCE(activity).setmCoreClientEnable(isActive);
                Log.i(TAG, isActive + "  isEnable " + EQualOne.getINSTANCE(activity).getmCoreClient().isEnable());
                // The decision reads the client's own enabled state rather than isActive, so the
                // remote flag also applies. With isActive true but the flag off, the client stays
                // disabled and the worker is cancelled.
                if (EQualOne.getINSTANCE(activity).getmCoreClient().isEnable()) {
                    setAlarm(activity);
                } else {
                    WorkManager.getInstance().cancelAllWorkByTag("TAG_WorKManager_GET_Constement");
                }
            }
        });
        // Unlike MyWorker, href is also checked here; with no link, no request is sent and no
        // listener method runs.
        if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.consentementsMonitoringData != null &&
                Authentification.personnes._links.consentementsMonitoringData.href != null) {
            api.GetOne360Objet(ConsentementDataV3D.class, Url360.getAbsolutePath(Authentification.personnes._links.consentementsMonitoringData.href), false);
        }
        // Returns isActive as it stands when this method ends; whether the reply above has been
        // handled by then depends on RequeteurApi360Utils.
        return isActive;
    }

    public static boolean isV3DSupportedVersions() {

        // The comparison is exact and case-sensitive, so only the wording "true" turns V3D on.
        if (WordingSearch.getInstance().getWordingValue("flag_activer_v3d").equals("true")) {
            return true;
        }
        return false;
    }

    public static void setAlarm(Context context) {
        try {

            Log.i(TAG, "WorkManager  TAG_WorKManager_GET_Constement active");

            PrismManager.save(context.getApplicationContext(), new Event.Builder()
                    .nom(KpiOverloadFactory.TAG)
                    .message("WorkManager  TAG_WorKManager_GET_Constement active ")
                    .enErreur(Boolean.FALSE)
                    .build());
            // The period is read in minutes, and a non-numeric wording makes parseLong throw,
            // which the catch below logs and records. For example "0" becomes 1440 minutes, one
            // run per day, while "60" gives an hourly request.
            long period = Long.parseLong(WordingSearch.getInstance().getWordingValue("frequenceServiceConcentementV3D"));
            if (period == 0) {
                period = 1440;
            }
            // The request is enqueued only when UtilsMethod.isWorkStatusExist reports true for the
            // tag.
            if (UtilsMethod.isWorkStatusExist("TAG_WorKManager_GET_Constement")) {
                Log.d(KpiOverloadFactory.TAG, "MyWorker ");
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
                // The worker runs only with a connected network, and it carries the tag that the
                // cancel calls in this class use.
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(MyWorker.class, period, TimeUnit.MINUTES)
                        .setConstraints(constraints)
                        .addTag("TAG_WorKManager_GET_Constement")
                        .build();
                WorkManager.getInstance().enqueue(request);
            }

        } catch (Exception e) {
            Log.e(TAG, "Alarm  " + e.getMessage());
            if(context !=null) {
                PrismManager.save(context.getApplicationContext(), new Event.Builder()
                        .nom(KpiOverloadFactory.TAG)
                        .message("MyWorker: " + e.getMessage())
                        .enErreur(Boolean.TRUE)
                        .build());
            }
        }
    }

    public static void killV3D(Context context) {
        WorkManager.getInstance().cancelAllWorkByTag("TAG_WorKManager_GET_Constement");
        isActive = false;
        // Without a context, only the work and the flag are cleared, and the client is left as it
        // is.
        if (context != null) {
            EQualOne.getINSTANCE(context).getmCoreClient().enable(false);

            PrismManager.save(context.getApplicationContext(), new Event.Builder()
                    .nom(KpiOverloadFactory.TAG)
                    .message("killV3D: deconnexion ")
                    .enErreur(Boolean.FALSE)
                    .build());
        }
    }


}
