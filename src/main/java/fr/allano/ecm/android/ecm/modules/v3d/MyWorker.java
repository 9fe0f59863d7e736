/*
 * Background job that reruns the V3D consent check and switches the measurement client on or off
 * to match. doWork calls ConsentementV3DService and reports success in every case. When the remote
 * flag is on, the service asks for the consent list linked from the signed-in person. In the reply
 * listener it looks for the entry whose SIM IMSI equals this device's IMSI. The client is enabled
 * only when that entry's status equals the "accepte" wording; a missing reply, no matching entry
 * or a 404 error disables it, and outcomes are recorded through PrismManager.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ConsentementDataV3D;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class MyWorker extends Worker {

    private String TAG = "EQ-INFO-MyWorker";

    /**
     * Outcome of the current run; it is reset to false at the start of each ConsentementV3DService
     * call and set only from a matching consent entry.
     */
    private boolean isEnable = false;

    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        Log.i(TAG, " MyWorker");

        try {

            ConsentementV3DService();

        } catch (Exception e) {
            Log.e(TAG, " MyWorker: 4 ConsentementV3DService" + e.getMessage());
        }
        // Success is returned even after an exception, so WorkManager keeps the periodic schedule
        // instead of retrying.
        return Result.success();
    }

    private void ConsentementV3DService() {

        isEnable = false;
        Log.i(TAG, " MyWorker: ConsentementV3DService");

        if (UtilsV3D.isV3DSupportedVersions()) {
            Log.i(TAG, " MyWorker:1 ConsentementV3DService");
            try {
                Log.i(TAG, " MyWorker: 3 ConsentementV3DService");
                final RequeteurApi360Utils api =
                        new RequeteurApi360Utils(MyWorker.this.getApplicationContext(), false);
                api.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ConsentementDataV3D>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        // Only errors whose message contains "404" disable the client; any other
                        // error leaves its current state untouched.
                        if (e != null && e.getMessage() != null && e.getMessage().contains("404")) {
                            EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).setmCoreClientEnable(false);
                            PrismManager.save(MyWorker.this.getApplicationContext(), new Event.Builder()
                                    .nom(KpiOverloadFactory.TAG)
                                    .message("MyWorker: " + e.getMessage())
                                    .enErreur(Boolean.TRUE)
                                    .build());
                        }
                    }

                    @Override
                    public void EcmApi360Done(ConsentementDataV3D ecm360) {
                        if (ecm360 != null && ecm360.items != null) {
                            Log.i(TAG, " MyWorker: ConsentementV3DService result ");

                            for (ConsentementDataV3D.Item item : ecm360.items) {
                                if (item != null && item.simLogique != null && item.simLogique.imsi != null && item.statut != null) {
                                    // Unlike UtilsV3D.isV3DActive, a matching IMSI is not enough
                                    // here, because the entry's statut must also equal the
                                    // "accepte" wording. For example, a matching entry with any
                                    // other statut sets isEnable to false and the client is turned
                                    // off.
                                    if (item.simLogique.imsi.equals(UtilsMethod.getImsi(null, MyWorker.this.getApplicationContext()))) {

                                        isEnable = item.statut.equals(WordingSearch.getInstance().getWordingValue("accepte"));
                                        Log.i(TAG, "reponse Consentement  isEnable " + isEnable);
                                        PrismManager.save(MyWorker.this.getApplicationContext(), new Event.Builder()
                                                .nom(KpiOverloadFactory.TAG)
                                                .message("MyWorker: reponse Consentement  isEnabl " + isEnable)
                                                .enErreur(Boolean.FALSE)
                                                .build());
                                        // The first entry that matches this device's IMSI decides
                                        // the result, and later entries are ignored.
                                        break;
                                    }
                                }
                            }
                            // If no entry matched, isEnable is still false from the reset, so this
                            // call disables the client.
                            EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).setmCoreClientEnable(isEnable);
                            Log.i(TAG, " getmCoreClient().isEnable(): " + EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).getmCoreClient().isEnable());

                        } else {
                            // A null reply or a null item list is treated as no consent.
                            EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).setmCoreClientEnable(false);
                            PrismManager.save(MyWorker.this.getApplicationContext(), new Event.Builder()
                                    .nom(KpiOverloadFactory.TAG)
                                    .message("MyWorker: reponse Consentement  isEnable " + EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).getmCoreClient().isEnable())
                                    .enErreur(Boolean.FALSE)
                                    .build());
                            Log.i(TAG, " else  getmCoreClient().isEnable(): " + EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).getmCoreClient().isEnable());
                        }
                    }
                });
                // Without the consent link on Authentification.personnes no request is made, so
                // neither listener method runs and the client keeps its state.
                if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.consentementsMonitoringData != null) {
                    api.GetOne360Objet(ConsentementDataV3D.class, Url360.getAbsolutePath(Authentification.personnes._links.consentementsMonitoringData.href), false);
                }

            } catch (Exception e) {
                PrismManager.save(MyWorker.this.getApplicationContext(), new Event.Builder()
                        .nom(KpiOverloadFactory.TAG)
                        .message("MyWorker: " + e.getMessage())
                        .enErreur(Boolean.TRUE)
                        .build());
                Log.e(TAG, " MyWorker: ConsentementV3DService: " + e.getMessage());
            }
        } else {
            Log.i(TAG, " MyWorker: 4 ConsentementV3DService");
            // With the remote flag off, the client is disabled without contacting the server.
            EQualOne.getINSTANCE(MyWorker.this.getApplicationContext()).setmCoreClientEnable(false);
        }
    }
}
