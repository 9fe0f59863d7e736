/*
 * Converts the options of a CareLot3 payload into bindable row models, builds each row's status
 * text, and provides a factory for the extra add tile. transform skips options that WordingSearch
 * lists as hidden, maps the raw strings onto the nested enums, and copies dates, image and label.
 * getMessage combines the status wording with the mode wording and, for scheduled actions, a
 * formatted date. createAddBtn produces a BTN_PLUS row, which getMessage turns into the add-button
 * label. Fields stay null until a setter fills them.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.carelot3;

import androidx.databinding.BaseObservable;

import fr.allano.a360dataloader.amazon.objetjson.CareLot3InvokeResponse;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions.BonusOptionsFragment;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OptionsObject extends BaseObservable {

    private String id;
    private String thumbnail;
    private String name;
    private Status status;
    private StatusPartenaire statutPartenaire;
    private ModeAction modeAction;
    private Date dateDebut;
    private Date dateFin;


    /**
     * Each constant pairs a wording key with a color resource id. Names must match the raw statut
     * strings, because transform resolves them with valueOf, which throws on any other spelling.
     */
    public enum Status
    {
        INACTIVE("", R.color.g_1), ACTIVE("carelot3_option_souscrite",R.color.g_1), EN_COURS_SOUSCRIPTION("carelot3_option_en_cours_souscription", R.color.g_1), EN_COURS_RESILIATION("carelot3_option_en_cours_resiliation", R.color.w_6), BTN_PLUS("carelot3_option_add_btn", R.color.b_13);

        public String message;
        public int bgColor;

        Status(String message, int colorId)
        {
            this.message = message;
            this.bgColor = colorId;
        }
    }

    public enum StatusPartenaire
    {
        ACTIF, INACTIF
    }

    public enum ModeAction
    {
        /**
         * ECHEANCE's wording is used as a format pattern that receives a date; IMMEDIAT's wording
         * is shown as it is.
         */
        IMMEDIAT("carelot3_option_en_cours"), ECHEANCE("carelot3_option_prevu_le");

        public String message;

        ModeAction(String message)
        {
            this.message = message;
        }
    }

    /**
     * Returns one OptionsObject per option that is not hidden, in payload order. The hidden ids
     * are fetched once before the loop, and each option id is checked against them with
     * BonusOptionsFragment.isOptionMasquee.
     */
    public static List<OptionsObject> transform(CareLot3InvokeResponse.CareLot3Payload payload)
    {
        List<OptionsObject> optionsObjectList = new ArrayList<>();
        int[] idOptionMasquees = WordingSearch.getInstance().getOptionsMasquees();
        for(CareLot3InvokeResponse.CareLot3Option option : payload.optionsEtBonus.options){
            //ignore les options masquées.
            if(BonusOptionsFragment.isOptionMasquee(idOptionMasquees, option.id))
                continue;

            OptionsObject optionsObject = new OptionsObject();
            optionsObject.setId(option.id);
            optionsObject.setStatus(Status.valueOf(option.statut));
            // An empty modeAction leaves the mode null, which getMessage treats as having no mode
            // to append.
            if(!option.modeAction.equals(""))
                optionsObject.setModeAction(ModeAction.valueOf(option.modeAction));
            optionsObject.setDateFin(UtilsMethod.parseStringISODateToDate(option.dateFin));
            optionsObject.setDateDebut(UtilsMethod.parseStringISODateToDate(option.dateDebut));
            optionsObject.setThumbnail(option.image.href);
            optionsObject.setName(option.libelle);
            // An empty partner status leaves the field null, which getMessage and isInactive both
            // treat as a partner that is not inactive.
            if(option != null && !option.statutPartenaire.equals(""))
                optionsObject.setStatutPartenaire(StatusPartenaire.valueOf(option.statutPartenaire));
            optionsObjectList.add(optionsObject);
        }

        return optionsObjectList;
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

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setModeAction(ModeAction modeAction) {
        this.modeAction = modeAction;
    }

    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;

    }

    public void setDateFin(Date dateFin) {
        this.dateFin = dateFin;
    }

    /**
     * Builds the label in priority order. ACTIVE shows its wording unless the partner status is
     * INACTIF, and a null partner status counts as active. BTN_PLUS shows the add label. Any other
     * status gets its wording followed by the mode wording when a mode is set. For example,
     * EN_COURS_RESILIATION with ECHEANCE yields the resiliation wording, a space, then the
     * "carelot3_option_prevu_le" pattern formatted with dateFin.
     */
    public String getMessage() {
        if(status.equals(Status.ACTIVE)){
            if(this.statutPartenaire == null || this.statutPartenaire.equals(StatusPartenaire.ACTIF))
                return WordingSearch.getInstance().getWordingValue(status.message);
            else
                return "";
        }
        else if(status.equals(Status.BTN_PLUS)){
            return WordingSearch.getInstance().getWordingValue(status.message);
        }

        if(modeAction != null){
            // A resiliation is dated by its end date; any other status is dated by its start date.
            Date date = status.equals(Status.EN_COURS_RESILIATION) ? this.dateFin : this.dateDebut;
            String message = WordingSearch.getInstance().getWordingValue(status.message) +
                    " " +
                    (modeAction.equals(ModeAction.ECHEANCE) ?
                            String.format(WordingSearch.getInstance().getWordingValue(modeAction.message),
                                    UtilsMethod.formatDate(date))
                            :
                            WordingSearch.getInstance().getWordingValue(modeAction.message));
            return message;
        }

        // With no mode set, the status wording is returned on its own.
        return WordingSearch.getInstance().getWordingValue(status.message);
    }

    /**
     * Returns true only when a partner status was set and equals INACTIF; options without one are
     * not inactive.
     */
    public boolean isInactive(){
        return this.statutPartenaire != null && this.statutPartenaire.equals(StatusPartenaire.INACTIF);
    }

    public void setStatutPartenaire(StatusPartenaire statutPartenaire) {
        this.statutPartenaire = statutPartenaire;
    }

    /**
     * The id and thumbnail are fixed strings rather than payload values, and every other field
     * stays null. getMessage therefore takes the BTN_PLUS branch before reading any of those null
     * fields.
     */
    public static OptionsObject createAddBtn(){
        OptionsObject optionsObject = new OptionsObject();
        optionsObject.setId("BTN_PLUS");
        optionsObject.setStatus(Status.BTN_PLUS);
        optionsObject.setThumbnail("BTN_ADD");
        return optionsObject;
    }
}
