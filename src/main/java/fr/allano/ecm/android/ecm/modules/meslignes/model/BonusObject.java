/*
 * Turns the bonus entries of a carelot3 payload into observable display objects and builds the
 * text shown for each one. transform walks payload.optionsEtBonus.bonus and maps the API strings
 * onto the Status and ModeAction enums. It passes the parsed dates to setters that discard them,
 * so a bonus keeps only its id, status, mode, image link, label and motif. getMessage later reads
 * status, modeAction and motif to pick a wording key, which it resolves through Wording.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.model;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Représente un bonus de la réponse d'un carelot3
 */
public class BonusObject extends BaseObservable {

    private String id;
    private Status status;
    private ModeAction modeAction;
    private String thumbnail;
    private String name;
    private String motif;

    /**
     * Transformation du modèle de donnée API vers le modèle de donnée d'affichage
     *
     * @param payload l'objet JSON API
     * @return la liste des objets d'affichage
     */
    public static List<BonusObject> transform(CareLot3InvokeResponse.CareLot3Payload payload) {

        List<BonusObject> listObj = new ArrayList<BonusObject>();

        for (CareLot3InvokeResponse.CareLot3Bonus bonus : payload.optionsEtBonus.bonus) {

            BonusObject bonusObject = new BonusObject();
            bonusObject.setId(bonus.id);
            // Enum.valueOf needs the exact constant name, so a statut that matches no Status
            // throws IllegalArgumentException and aborts the whole transform.
            bonusObject.setStatus(Status.valueOf(bonus.statut));
            // An empty modeAction leaves the field null, which getMessage treats as "no mode". Any
            // other value must match a ModeAction name.
            if (!bonus.modeAction.equals("")){
                bonusObject.setModeAction(ModeAction.valueOf(bonus.modeAction));
            }
            // The dates are still parsed, but setDateFin and setDateDebut ignore them.
            bonusObject.setDateFin(UtilsMethod.parseStringISODateToDate(bonus.dateFin));
            bonusObject.setDateDebut(UtilsMethod.parseStringISODateToDate(bonus.dateDebut));
            bonusObject.setThumbnail(bonus.image.href);
            bonusObject.setName(bonus.libelle);
            bonusObject.setMotif(bonus.motif);
            listObj.add(bonusObject);
        }
        return listObj;
    }

    public String getId() {
        return id;
    }

    /**
     * Génère le Wording du Bonus en se basant sur le status
     *
     * @return Le Wording du Bonus
     */
    public String getMessage() {

        // The message stays null unless the status is EN_COURS_RESILIATION and a mode is set. In
        // that case the mode and motif override the key carried by the status.
        String message = null;
        if (status == Status.EN_COURS_RESILIATION && modeAction != null) {
            switch (modeAction) {
                case IMMEDIAT:
                    message = "carelot3_bonus_desactivation_en_cours";
                    break;
                // For example, ECHEANCE with motif "CHANGEMENT" gives
                // "carelot3_bonus_changement_en_cours", while any other motif, or null, gives the
                // deactivation key.
                case ECHEANCE:
                    message = "carelot3_bonus_desactivation_en_cours";
                    if (motif != null && motif.equals("CHANGEMENT")) {
                        message = "carelot3_bonus_changement_en_cours";
                    }
                    break;
            }
        }
        // With no override, the wording comes from the status's own key.
        if (TextUtils.isEmpty(message)) {
            return Wording.getString(status.message);
        } else {
            return Wording.getString(message);
        }
    }

    public String getName() {
        return name;
    }

    public Status getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeAction(ModeAction modeAction) {
        this.modeAction = modeAction;
    }

    public void setMotif(String motif) {
        this.motif = motif;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Constant names must match the API statut strings. Each constant carries a wording key and a
     * colour resource. EN_COURS_RESILIATION has no key of its own and relies on the mode-based
     * branch in getMessage.
     */
    public enum Status {

        INNACTIF("carelot3_bonus_decouvrir", R.color.primary),
        ACTIVE("carelot3_bonus_activer", R.color.g_1),
        EN_COURS_SOUSCRIPTION("carelot3_bonus_activation_en_cours", R.color.g_1),
        EN_COURS_RESILIATION("", R.color.w_6);

        public String message;
        public int bgColor;

        Status(String message, int bgColor) {
            this.message = message;
            this.bgColor = bgColor;
        }
    }

    /**
     * Constant names must match the API modeAction strings.
     */
    public enum ModeAction {
        IMMEDIAT,
        ECHEANCE
    }

    /**
     * Non utilisé pour les bonus
     *
     * @param dateDebut date ignorée
     */
    public void setDateDebut(Date dateDebut) {
        //Date non utilisé pour les bonus
    }

    /**
     * Non utilisé pour les bonus
     *
     * @param dateFin date ignorée
     */
    public void setDateFin(Date dateFin) {
        //Date non utilisé pour les bonus
    }

}
