/*
 * Holds the contract shown by the CareLot3 screen and derives the headline wording for the bonus
 * block from a payload. The fragment sets the contract in onStart. openCatalogueOption and the
 * adapters built by the fragment read it back, so it must be set before either is used.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

public class CareLot3ViewModel extends AndroidViewModel {

    private ContratsList.Item currentContrat;

    public CareLot3ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Opens the add-option catalogue URL for the current contract, titled with the
     * "mes_lignes_wv_label_tout_voir" wording. A null currentContrat makes currentContrat.id
     * throw, so setCurrentContrat must run first.
     */
    public void openCatalogueOption(Context context){
        WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id),  WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
    }

    public void setCurrentContrat(ContratsList.Item currentContrat) {
        this.currentContrat = currentContrat;
    }

    public ContratsList.Item getCurrentContrat() {
        return currentContrat;
    }

    /**
     * Chooses a wording key from the subscribable count S and the subscribed count N. With S = 1,
     * N = 1 gives message_1 and N = 0 gives message_2. With S > 1, N = 0 gives message_2, N = S
     * gives message_3, and anything else gives message_4; for example S = 3, N = 1 selects
     * message_4. When S is 0 or less, no key is chosen.
     */
    public String getMessage(CareLot3InvokeResponse.CareLot3Payload payload)
    {
        String wordingValue = "";
        // un seul bonus souscriptible
        if(payload.optionsEtBonus.nbBonusSouscriptible  == 1){
            if(payload.optionsEtBonus.nbBonusSouscriptible - payload.optionsEtBonus.nbBonusSouscrits == 0){
                wordingValue = "carelot3_bonus_message_1";
            }
            else {
                wordingValue = "carelot3_bonus_message_2";
            }
        }
        // plusieurs bonus souscriptibles
        else if(payload.optionsEtBonus.nbBonusSouscriptible > 1) {
            if(payload.optionsEtBonus.nbBonusSouscrits == 0){
                wordingValue = "carelot3_bonus_message_2";
            }
            else {
                if(payload.optionsEtBonus.nbBonusSouscriptible - payload.optionsEtBonus.nbBonusSouscrits == 0){
                    wordingValue = "carelot3_bonus_message_3";
                }
                else {
                    wordingValue = "carelot3_bonus_message_4";
                }
            }
        }
        // The remaining count S - N fills the wording's placeholder. String.format ignores extra
        // arguments, so a wording without a placeholder comes back unchanged.
        return String.format(WordingSearch.getInstance().getWordingValue(wordingValue), payload.optionsEtBonus.nbBonusSouscriptible - payload.optionsEtBonus.nbBonusSouscrits);
    }
}
