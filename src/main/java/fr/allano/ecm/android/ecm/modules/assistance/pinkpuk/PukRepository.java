/*
 * Looks up the PUK code of the active mobile line tied to a contract through three chained 360 API
 * requests, each started from the callback of the one before. Results and failures are posted,
 * never set, so the callbacks may run off the main thread.
 */
package fr.allano.ecm.android.ecm.modules.assistance.pinkpuk;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.LigneSelf;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.utils.EcmLog;

/**
 * Process-wide singleton. Each getLignes starts new LiveData for the result and the errors, so a
 * screen that observes them after its call sees the outcome of its own request alone. The lookup
 * chain is getLignes, then getLignesSelf, then getCodePuk.
 */
public class PukRepository {
    private MutableLiveData<Sims> simsMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Exception> errors = new MutableLiveData<>();
    private Application application;
    /**
     * Created on the first getINSTANCE call and kept for the process; the Application passed on
     * later calls is ignored.
     */
    private static PukRepository instance;

private PukRepository(Application application) {
    this.application = application;
}
    public static PukRepository getINSTANCE(Application application) {
        if(instance == null) {
            instance = new PukRepository(application);
        }
        return instance;
    }

    public MutableLiveData<Sims> getSimsMutableLiveData() {
        return simsMutableLiveData;
    }

    /**
     * Last step of the chain: fetches the Sims resource at path and posts it to the current result
     * LiveData. A null or empty path sends no request and posts nothing.
     */
    public void getCodePuk(String path) {
        EcmLog.i("PukRepository", path);

        if(path != null && !path.isEmpty()) {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(application, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Sims>() {

                @Override
                public void EcmApi360Error(Exception exception) {
                    errors.postValue(exception);
                }

                @Override
                public void EcmApi360Done(Sims sims) {
                    simsMutableLiveData.postValue(sims);
                }
            });
            requeteurApi360Utils.GetOne360Objet(Sims.class, Url360.INSTANCE.absulotPath(path), false);
        }
    }

    public MutableLiveData<Exception> getErrors() {
        return errors;
    }

    public void getLignes(String idContrat) {
        // The callbacks read these fields when they fire, not when they are created, so a chain
        // still running from an earlier call posts into the new LiveData.
        simsMutableLiveData = new MutableLiveData<>();
        errors = new MutableLiveData<>();
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(application, false);

        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {


            @Override
            public void EcmApi360Error(Exception exception) {
                errors.postValue(exception);
            }

            @Override
            public void EcmApi360Done(Lignes lignes) {
                if(lignes != null) {
                    for(Lignes.Item item : lignes.items) {
                        // Only active mobile lines are considered; for idContrat 123, an href of
                        // 123 or .../123 matches while .../4123 does not, because the suffix test
                        // includes the slash.
                        if(item != null && item.type != null && item.statut != null && item.type.equals("LIGNE_MOBILE") && item.statut.equals("ACTIVE")) {
                            // The contract is matched by the whole href or by its last path segment.
                            if(item._links != null && item._links.contrat != null && item._links.contrat.href != null && (item._links.contrat.href.equals(idContrat) || item._links.contrat.href.endsWith("/" + idContrat))) {
                                getLignesSelf(item._links.self.href);
                                // Only the first matching line is followed; if none matches,
                                // neither LiveData receives a value.
                                return;
                            }

                        }
                    }
                }
                else {
                    // A null body is reported as a NullPointerException so that observers of the
                    // errors see it.
                    errors.postValue(new NullPointerException());
                }
            }
        });
        // The URL comes from the static Authentification.personnes links, which must be non-null
        // down to lignes.href or this line throws a NullPointerException.
        requeteurApi360Utils.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.lignes.href), false);
    }

    public void getLignesSelf(String path) {
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(application, false);

        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<LigneSelf>() {


            @Override
            public void EcmApi360Error(Exception exception) {
                errors.postValue(exception);
            }

            @Override
            public void EcmApi360Done(LigneSelf ligneSelf) {
                // The sims link is needed to reach the PUK; a line without it ends the chain with
                // a NullPointerException error.
                if(ligneSelf != null && ligneSelf._links != null && ligneSelf._links.sims != null) {
                    getCodePuk(ligneSelf._links.sims.href);

                }
                else {
                    errors.postValue(new NullPointerException());
                }
            }
        });
        requeteurApi360Utils.GetOne360Objet(LigneSelf.class, Url360.INSTANCE.absulotPath(path), false);
    }
}
