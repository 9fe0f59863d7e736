/*
 * Holds the contract being viewed and turns a bonus payload into a message about subscribed and
 * available bonuses. getMessage picks a wording key from the accessible-bonus category and from
 * the subscribed and subscribable counts, then formats it with the subscribable count.
 * openCatalogueOption opens a web view built from the current contract's id, so setCurrentContrat
 * must first have been called with a non-null item.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.viewModel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

public class CareLot3ViewModel extends AndroidViewModel {

    public enum NbAccessible {
        PLUSIEURS,
        UN_SEUL,
        AUCUN;

        }

    /**
     * Overwritten on each getMessage call with the category read from the last payload.
     */
    NbAccessible nbAccessible;

    private ContratsList.Item currentContrat;

    public CareLot3ViewModel(Application application) {
        super(application);
    }

    public ContratsList.Item getCurrentContrat() {
        return currentContrat;
    }

    public String getMessage( CareLot3InvokeResponse.CareLot3Payload bonusSouscritAutorise) {

        String message = "";
        // valueOf needs an exact constant name and throws IllegalArgumentException for any other
        // string.
        nbAccessible = NbAccessible.valueOf(bonusSouscritAutorise.optionsEtBonus.nbBonusAccessible);

        switch (nbAccessible) {
            case PLUSIEURS:
            // With several bonuses accessible: none subscribed gives message 5, none left to
            // subscribe gives message 3, otherwise message 4. For example, 2 subscribed and 1
            // subscribable gives message 4.
            if (bonusSouscritAutorise.optionsEtBonus.nbBonusSouscrits == 0 ){
                message = "carelot3_bonus_message_5";
            }else if(bonusSouscritAutorise.optionsEtBonus.nbBonusSouscriptible == 0){
                message = "carelot3_bonus_message_3";
            }else{
                message = "carelot3_bonus_message_4";
            }
            break;
            case UN_SEUL:
                if (bonusSouscritAutorise.optionsEtBonus.nbBonusSouscrits == 1 ){
                    message = "carelot3_bonus_message_1";
                }else{
                    message = "carelot3_bonus_message_2";
                }
                break;
        }
        // The wording text is used as a format pattern, with the subscribable count as its only
        // argument.
        return String.format(Wording.getString(message), bonusSouscritAutorise
                .optionsEtBonus.nbBonusSouscriptible);
    }

    public void openCatalogueOption(Context context){
        WebviewActivity.showWebViewActivity(context,
                Url360Utils.INSTANCE.buildUrl("url_ajouter_option",currentContrat.id), Wording
                        .getString("mes_lignes_wv_label_tout_voir"));
    }

    public void setCurrentContrat(ContratsList.Item currentContrat) {
        this.currentContrat = currentContrat;
    }
}
