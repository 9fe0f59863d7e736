/*
 * Builds the state for the welcome tutorial screen and routes its buttons. The constructor turns
 * four parallel arrays into one TutoContentFragment per page, and the screen reads that list back
 * through getFragments. Each click handler passes its Context straight to EcmLoginNavigation.
 * sendTagCo sends the welcome tracking tag together with the current deep link, and checkIntent
 * reports whether the launch Intent carries a deep-link connection extra.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;

import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.TutoContentFragment;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.EcmLoginNavigation;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.List;

public class EcmFirstViewModel extends AndroidViewModel {

    /**
     * titles, colors, subTitles and imgs are index-aligned: entry i of each array describes the
     * same tutorial page, so a page is added or reordered by editing all four arrays together.
     */
    public String titles[] = {"Consultez le détail complet",
            "Maîtrisez votre conso",
            "Consultez et téléchargez",
            "Obtenez de l'aide",
            "Gérez vos informations"};

    /**
     * colors is not read by the constructor and is exposed for the screen in page order, so page 0
     * pairs colorTuto2 with the first title.
     */
    public int colors[] = { R.color.colorTuto2,
            R.color.colorTuto5,
            R.color.colorTuto4,
            R.color.colorTuto3,
            R.color.colorTuto1 };
    private String subTitles[] = {"de vos forfaits et abonnements",
            "en temps réel",
            "toutes vos factures",
            "pour votre mobile et Bbox",
            "personnelles en toute facilité"};
    private int imgs[] = {
            R.drawable.ico_tuto_lignes,
            R.drawable.ico_tuto_conso,
            R.drawable.ico_tuto_factures,
            R.drawable.ico_tuto_assistance,
            R.drawable.ico_tuto_infosperso
    };
    /**
     * Filled once in the constructor, and getFragments hands back this same list instance rather
     * than a copy.
     */
    private List<TutoContentFragment> fragments = new ArrayList<>();

    public EcmFirstViewModel(Application application) {
        super(application);
        // The loop bound is imgs.length, so titles and subTitles must have at least as many
        // entries, or the constructor throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < imgs.length; i++) {
            fragments.add(TutoContentFragment
                    .newInstance(imgs[i], titles[i], subTitles[i]));
        }


    }

    public String getAppVersion() {
        return "Version " + UtilsMethod.getVersionApp();
    }

    public List<TutoContentFragment> getFragments() {
        return fragments;
    }

    public void onClickConnect(Context context) {
        EcmLoginNavigation.openConnectPage(context, null);
    }

    public void onClickFirstUse(Context context) {
        EcmLoginNavigation.openFirstUse(context);
    }

    public void onClickGestionBbox(Context context) {
        EcmLoginNavigation.openGestionBbox(context);
    }

    public void onClickAssistance(Context context) {
        EcmLoginNavigation.openAssitance(context);
    }

    public void onClickJDD(Context context) {
        EcmLoginNavigation.openJDD(context);
    }

    public String loadWording(String id) {
        return Wording.getString(id);
    }


    public boolean isDebug() {
        return ExceptionLogger.isDebug();
    }

    public void sendTagCo(Activity activity){
        // The deep link is read from the DeepLinkObject singleton at call time, so the tag carries
        // whatever link is stored when the screen sends it.
        DeepLinkUtilsKt.sendUtmFirstPage(activity,"tag_bienvenue","Bienvenue", DeepLinkObject.INSTANCE.getDeeplink());
    }

    /**
     * A null Intent yields false; only the presence of the extra is tested, never its value.
     */
    public boolean checkIntent(Intent intent){
        if(intent != null){
            return intent.hasExtra("typeConnexionDeepLink");
        }
        return false;
    }

}
