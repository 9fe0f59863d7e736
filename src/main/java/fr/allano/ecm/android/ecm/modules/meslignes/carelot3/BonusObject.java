/*
 * Converts the bonus entries of a CareLot3 payload into bindable row models and supplies each
 * row's status wording. transform walks payload.optionsEtBonus.bonus in order and maps the raw
 * statut and modeAction strings onto the nested enums. It also copies the dates, image link, label
 * and motif. getMessage then resolves the status's wording key through WordingSearch. Instances
 * are created empty and filled only through setters, so any field transform does not set stays
 * null.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import androidx.databinding.BaseObservable;

import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BonusObject extends BaseObservable {

    private String id;
    private String thumbnail;
    private String name;
    private BonusObject.Status status;
    private BonusObject.ModeAction modeAction;
    private Date dateDebut;
    private Date dateFin;
    private String motif;

    /**
     * Each constant pairs a wording key with a color resource id. EN_COURS_RESILIATION carries an
     * empty key because getMessage returns "" for it without a lookup. Constant names must match
     * the payload's statut strings exactly, since transform resolves them with valueOf.
     */
    public enum Status
    {
        INNACTIF("carelot3_bonus_decouvrir", R.color.p_2), ACTIVE("carelot3_bonus_activer", R.color.g_1), EN_COURS_SOUSCRIPTION("carelot3_bonus_activation_en_cours",R.color.g_1), EN_COURS_RESILIATION("", R.color.w_6);

        public String message;
        public int bgColor;

        Status(String message, int colorId)
        {
            this.message = message;
            this.bgColor = colorId;
        }
    }

    public enum ModeAction
    {
        IMMEDIAT, ECHEANCE
    }

    /**
     * Produces one BonusObject per bonus, in payload order, and returns an empty list for an empty
     * bonus list. Status.valueOf throws IllegalArgumentException for any statut that is not
     * spelled exactly like a constant.
     */
    public static List<BonusObject> transform(CareLot3InvokeResponse.CareLot3Payload payload)
    {
        List<BonusObject> bonusObjectList = new ArrayList<>();

        for(CareLot3InvokeResponse.CareLot3Bonus bonus : payload.optionsEtBonus.bonus){
            BonusObject bonusObject = new BonusObject();
            bonusObject.setId(bonus.id);
            bonusObject.setStatus(Status.valueOf(bonus.statut));
            // An empty modeAction leaves the field null instead of passing "" to valueOf, which
            // would throw.
            if(!bonus.modeAction.equals(""))
                bonusObject.setModeAction(ModeAction.valueOf(bonus.modeAction));
            bonusObject.setDateFin(UtilsMethod.parseStringISODateToDate(bonus.dateFin));
            bonusObject.setDateDebut(UtilsMethod.parseStringISODateToDate(bonus.dateDebut));
            bonusObject.setThumbnail(bonus.image.href);
            bonusObject.setName(bonus.libelle);
            bonusObject.setMotif(bonus.motif);
            bonusObjectList.add(bonusObject);
        }

        return bonusObjectList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BonusObject.Status getStatus() {
        return status;
    }

    public void setStatus(BonusObject.Status status) {
        this.status = status;
    }

    public void setModeAction(BonusObject.ModeAction modeAction) {
        this.modeAction = modeAction;
    }

    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;

    }

    public void setDateFin(Date dateFin) {
        this.dateFin = dateFin;
    }

    /**
     * For EN_COURS_RESILIATION this returns "" directly. Any other status is looked up by its key;
     * for example, ACTIVE resolves "carelot3_bonus_activer".
     */
    public String getMessage()
    {
        if(status.equals(Status.EN_COURS_RESILIATION)){
            return "";
        }
        else {
            return WordingSearch.getInstance().getWordingValue(status.message);
        }
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }
}
