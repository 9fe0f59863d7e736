/*
 * Turns the option entries of a carelot3 payload into observable display objects, skipping any
 * option that Wording lists as hidden, and builds the status line shown for each one. transform
 * maps the statut, modeAction and partner-status strings onto enums and keeps the start and end
 * dates. createAddBtn builds a synthetic entry that stands for an add button. getMessage combines
 * the status key with a suffix that depends on the mode and can include one of the stored dates,
 * and isInactive reports the partner status.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.model;

import androidx.databinding.BaseObservable;

import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.BonusOptionsFragment;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OptionsObject extends BaseObservable {

    private String id;
    private Status status;
    private ModeAction modeAction;
    private String thumbnail;
    private String name;
    private Date dateFin;
    private Date dateDebut;
    private StatusPartenaire statutPartenaire;

    /**
     * A synthetic entry with marker strings for the id and thumbnail. It has no mode or partner
     * status, so getMessage returns the BTN_PLUS wording.
     */
    public static OptionsObject createAddBtn() {
        OptionsObject optionsObject = new OptionsObject();
        optionsObject.setId("BTN_PLUS");
        optionsObject.setStatus(Status.BTN_PLUS);
        optionsObject.setThumbnail("BTN_ADD");
        return optionsObject;
    }

    /**
     * Transformation du modèle de donnée API vers le modèle de donnée d'affichage
     *
     * @param payload l'objet JSON API
     * @return la liste des objets d'affichage
     */
    public static List<OptionsObject> transform(CareLot3InvokeResponse.CareLot3Payload payload) {

        List<OptionsObject> listObj = new ArrayList<OptionsObject>();

        // The hidden-option list is read once before the loop and checked against each option's
        // id.
        int[] optionsMasquees = Wording.getInstance().getOptionsMasquees();

        for (CareLot3InvokeResponse.CareLot3Option option : payload.optionsEtBonus.options) {

            // Hidden options are dropped entirely, so the result can hold fewer entries than the
            // payload.
            if (!BonusOptionsFragment.isOptionMasquee(optionsMasquees, option.id)) {
                OptionsObject optionsObject = new OptionsObject();
                optionsObject.setId(option.id);
                optionsObject.setStatus(Status.valueOf(option.statut));
                // An empty modeAction leaves the field null, and getMessage then uses the status
                // key alone.
                if (!option.modeAction.equals("")){
                    optionsObject.setModeAction(ModeAction.valueOf(option.modeAction));
                }
                optionsObject.setDateFin(UtilsMethod.parseStringISODateToDate(option.dateFin));
                optionsObject.setDateDebut(UtilsMethod.parseStringISODateToDate(option.dateDebut));
                optionsObject.setThumbnail(option.image.href);
                optionsObject.setName(option.libelle);
                // A null or empty partner status leaves the field null. isInactive then returns
                // false, and an ACTIVE option still shows its message.
                if (option.statutPartenaire != null && !option.statutPartenaire.equals("")) {
                    optionsObject.setStatutPartenaire(trycatchValueOfStatutPartenaire(option.statutPartenaire));
                }
                listObj.add(optionsObject);
            }

        }
        return listObj;
    }

    /**
     * Unlike Status.valueOf, this returns null instead of throwing. An unknown name raises
     * IllegalArgumentException and a null name raises NullPointerException, and both are caught
     * here.
     */
    public static StatusPartenaire trycatchValueOfStatutPartenaire(String str) {
        try {
            return StatusPartenaire.valueOf(str);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Génère le Wording de l'Option en se basant sur le status et la date
     *
     * @return Le Wording de l'Option
     */
    public String getMessage() {

        // An ACTIVE option shows its message only when the partner status is absent or ACTIF.
        // INACTIF gives an empty string.
        if (status.equals(Status.ACTIVE)) {
            if (statutPartenaire == null || statutPartenaire.equals(StatusPartenaire.ACTIF)) {
                return Wording.getString(status.message);
            }
            return "";
        }
        if (status.equals(Status.BTN_PLUS)) {
            return Wording.getString(status.message);
        }
        // The end date is used while cancelling and the start date otherwise. For example,
        // EN_COURS_SOUSCRIPTION with ECHEANCE gives the subscription wording, a space, and then
        // the "carelot3_option_prevu_le" wording used as a format string with dateDebut formatted
        // into it. IMMEDIAT appends its wording unformatted.
        if (modeAction != null) {
            Date date = status.equals(Status.EN_COURS_RESILIATION) ? dateFin : dateDebut;
            return Wording.getString(status.message)
                    + " "
                    + (modeAction.equals(ModeAction.ECHEANCE) ?
                    String.format(Wording.getString(modeAction.message), UtilsMethod.formatDate(date)) :
                    Wording.getString(modeAction.message));
        }

        // Without a mode, only the status wording is returned. INACTIVE carries an empty key here.
        return Wording.getString(status.message);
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

    /**
     * Returns true only when the partner status is explicitly INACTIF, so null counts as not
     * inactive.
     */
    public boolean isInactive() {
        return statutPartenaire != null && statutPartenaire.equals(StatusPartenaire.INACTIF);
    }

    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;
    }

    public void setDateFin(Date dateFin) {
        this.dateFin = dateFin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeAction(ModeAction modeAction) {
        this.modeAction = modeAction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStatutPartenaire(StatusPartenaire statutPartenaire) {
        this.statutPartenaire = statutPartenaire;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * The API statut strings must match these constant names, and BTN_PLUS is set by createAddBtn.
     * Each constant carries a wording key and a colour resource.
     */
    public enum Status {

        INACTIVE("", R.color.g_1),
        ACTIVE("carelot3_option_souscrite", R.color.g_1),
        EN_COURS_SOUSCRIPTION("carelot3_option_en_cours_souscription", R.color.g_1),
        EN_COURS_RESILIATION("carelot3_option_en_cours_resiliation", R.color.w_6),
        BTN_PLUS("carelot3_option_add_btn", R.color.b_13);

        public String message;
        public int bgColor;

        Status(String message, int bgColor) {
            this.message = message;
            this.bgColor = bgColor;
        }
    }

    /**
     * Each mode carries the wording key appended after the status text. ECHEANCE's wording is used
     * as a format string that receives the date.
     */
    public enum ModeAction {
        IMMEDIAT("carelot3_option_en_cours"),
        ECHEANCE("carelot3_option_prevu_le");

        public String message;

        ModeAction(String message) {
            this.message = message;
        }
    }

    /**
     * Filled only through trycatchValueOfStatutPartenaire, so unknown API values become null.
     */
    public enum StatusPartenaire {
        ACTIF,
        INACTIF
    }

}
