package fr.allano.ecm.android.ecm.modules.journalactivite;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.amazon.AppDatabase;
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.amazon.invocation.AWSInvoker;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem;
import fr.allano.ecm.android.ecm.modules.extensions.Result;
import fr.allano.ecm.android.ecm.modules.utils.UtilsRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * modèle de vue pour le composant journal d'activité
 */
public class JournalActiviteViewModel extends AndroidViewModel {

    private Executor executor;
    private AppDatabase database;
    private Context context;
    JournalActiviteRepository repository;
    private UtilsRepository utilsRepository;

    public JournalActiviteViewModel(@NonNull Application application) {
        super(application);
        // The instance is discarded; only its construction runs. The wording call's return value
        // is discarded too.
        new AWSInvoker<>(application);
        database = AppDatabase.getInstance(application);
        Wording.getInstance().getJournalActiviteItems();
        // A single thread runs database writes off the main thread, in the order they are
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        repository = JournalActiviteRepository.getInstance(application);
        this.context = application;
        utilsRepository = UtilsRepository.getInstance(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Writes already submitted still run; the worker thread ends afterwards.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdown();
        }
    }

    /**
     * Permet de construire le deeplink avec l'id du contrat
     * @param item
     * @return
     */
    public String buildDeepLinkWithIdContrat(JournalActiviteItem item){
        if (item.getLink() == null) {
            throw new NullPointerException("Le deeplink ne peut pas être null");
        } else if (item.getLocalItem() == null || item.getLocalItem().getIdContrat() == null) {
            throw new NullPointerException("l'IdContrat ne peut pas être null");
        } else {
            // String.replace substitutes every literal "%s" occurrence. For example, "a/%s/b" with
            // contract id "123" gives "a/123/b".
            return item.getLink().replace("%s", item.getLocalItem().getIdContrat());
        }
    }

    /**
     * Permet de savoir si la liste des notifications a été chargée
     *
     * @return Pair of {@link Result} of list of {@link JournalActiviteLocalItem} and List of {@link JournalActiviteItem}.
     */
    public LiveData<Pair<Result<List<JournalActiviteLocalItem>>, List<JournalActiviteItem>>> isLocalDataIsDone() {
        return repository.isLocalDataIsDone(context);
    }

    /**
     * permet de masquer une notification
     *
     * @param idNotif id de la notification à masquer
     */
    public void setNotifMasked(String idNotif) {
        executor.execute(() -> database.journalActiviteLocalItemDao().setMasked(idNotif));
    }

    /**
     * permet de mettre une notification en vu
     *
     * @param idNotif id de la notification à mettre en vu
     */
    public void setNotifRead(String idNotif) {
        executor.execute(() -> database.journalActiviteLocalItemDao().setRead(idNotif));
    }


    /**
     * range les parametres de l'url à ouvrir en fonction de l'ordre défini dans param order
     *
     * @param item {@link JournalActiviteItem} la notification sur laquelle le clic est fait
     * @return List<String> liste triée des parametres de l'url
     */
    public List<String> sortUrlParams(JournalActiviteItem item) {
        List<String> params = new ArrayList<>();

        // A null or empty param order yields an empty list, so buildUrl receives no parameters.
        if (CollectionUtils.isEmpty(item.getParamOrder())) {
            return params;
        }

        // Unknown names are skipped, so the result can be shorter than the param order and may
        // contain null values. Any known name requires a non-null local item.
        for (String param : item.getParamOrder()) {
            switch (param) {
                case "idContrat":
                    params.add(item.getLocalItem().getIdContrat());
                    break;
                case "idOffre":
                    params.add(item.getLocalItem().getIdOffre());
                    break;
                case "id_commande":
                    params.add(item.getLocalItem().getIdCommande());
                    break;
            }
        }
        return params;
    }


    /**
     * construit l'url de consultation pour l'instant gagnant si ce dernier a été cliqué
     * @param item {@link JournalActiviteItem} notification instant gagnant sur laquelle le clic est fait
     * @return
     */
    LiveData<String> urlInstantGagnant(JournalActiviteItem item){
        // The returned LiveData stays without a value unless the key wording matches and
        // Authentification.getPersonnes() is non-null. getKeyWording must not be null.
        LiveData<String> urlResult = new MutableLiveData<>();
        if ((item.getKeyWording().equals("alerte_jeu_instant_gagnant_actif"))
                && (Authentification.getPersonnes() != null)
        ) {
            urlResult = utilsRepository.handleUrlInstantGagnant(Authentification.getPersonnes());
        }

        return urlResult;
    }
}
