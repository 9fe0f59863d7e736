/*
 * Keeps a shared registry of known router models and lets each Bbox instance point at one entry of
 * it. Each entry pairs a Models value with a search substring, a short model name and a tag. The
 * first Bbox constructed fills the static list once, starting with an UNDEF entry whose strings
 * are empty; every later instance reuses that list. The two setModel overloads pick an entry by
 * enum or by exact model name and leave mModel unchanged when nothing matches. The static getters
 * map an enum to a string through their own switch, separate from the list.
 */
package fr.allano.ecm.android.assistance.modules.detect;

import fr.allano.a360dataloader.utils.EcmLog;

import java.util.ArrayList;
import java.util.List;

/**
 * classe contenant les informations sur le type de BBox utilisé.
 */

public class Bbox {

    /**
     * One registry entry; being a non-static inner class, each instance holds a reference to the
     * Bbox that created it.
     */
    public class ModelsExt{

        public Models modelId;
        /**
         * Matched case-insensitively against a page body by CheckModelTask; an empty value makes
         * the page scan skip the entry.
         */
        public String searchString;
        /**
         * Exact, case-sensitive key used by setModel(String).
         */
        public String modelName;
        public String tcTag;

        public ModelsExt(Models pModels, String pSearchString, String pModeleName, String pTCTag){
            this.modelId = pModels;
            this.searchString = pSearchString;
            this.modelName = pModeleName;
            this.tcTag = pTCTag;
        }
    }

    /**
     * PROCESSING and OFFLINE have no entry in modelsExt, so setModel with them changes nothing and
     * both static getters return "".
     */
    public enum Models {
        UNDEF,
        PROCESSING,
        OFFLINE,

        TG787_LEGACY,
        FAST3784B_LEGACY,
        OB1_CABLE,
        OB1_STB_F,
        FAST3965b_NG,
        FAST_3504B_LEGACY,
        NG_PLUS_ADSL,
        UBEE_TAIPEI_ADSL,
        UBEE_TVW620I
    }

    /**
     * Shared by all instances; list order matters because the page scan and both setModel
     * overloads stop at the first match.
     */
    public static List<ModelsExt> modelsExt = new ArrayList<>();

    // Modèle de la Bbox Utilisé
    public ModelsExt mModel;


    /**
     * Constructeur
     */
    public Bbox() {
        // Every new instance starts as UNDEF; only the first instance's UNDEF entry is stored in
        // the list.
        this.mModel = new ModelsExt(Models.UNDEF, "","","");

        // Guard so the registry is filled only once, however many Bbox objects are created.
        if(modelsExt.isEmpty()){
            modelsExt.add(mModel);
            modelsExt.add(new ModelsExt(Models.TG787_LEGACY, "TG787", "tg787", "technicolor_tg787"));
            modelsExt.add(new ModelsExt(Models.FAST_3504B_LEGACY, "3504", "3504b", "sagem_3504b"));
            modelsExt.add(new ModelsExt(Models.FAST3965b_NG, "3965", "3965b", "sagem_3965b"));
            modelsExt.add(new ModelsExt(Models.NG_PLUS_ADSL, "5330", "ng_plus", "ng_plus"));
            modelsExt.add(new ModelsExt(Models.FAST3784B_LEGACY, "3784", "3784b", "sagem_3784b"));
            modelsExt.add(new ModelsExt(Models.OB1_CABLE, "OB1-GTW-C", "g7440", "samsung_cable"));
            modelsExt.add(new ModelsExt(Models.OB1_STB_F, "OB1-GTW-F", "g7441", "samsung_7441_fibre"));
            modelsExt.add(new ModelsExt(Models.UBEE_TAIPEI_ADSL, "TVW621I", "TVW621I", "ubee_taipei_adsl"));
            modelsExt.add(new ModelsExt(Models.UBEE_TVW620I, "TVW620.I", "TVW620I", "ubee_tvw620i"));

        }


    }

    /**
     * Linear scan comparing enum identity; with no matching entry, mModel keeps its previous
     * value.
     */
    public void setModel(Models pModel){
        for (ModelsExt modExt : modelsExt) {
            if (modExt.modelId == pModel) {
                this.mModel = modExt;
                break;
            }
        }
    }

    /**
     * Comparison is exact and case-sensitive: "TVW621I" selects UBEE_TAIPEI_ADSL but "tvw621i"
     * matches nothing and leaves mModel as it was, as does null.
     */
    public void setModel(String pModel){
        EcmLog.v(CheckModelTask.class, "[connectToUrl][AUTODIAG][DETECT] name : %s", pModel);

        for (ModelsExt modExt : modelsExt) {
            EcmLog.v(CheckModelTask.class, "[connectToUrl][AUTODIAG][DETECT] modExt : %s", modExt.modelName);

            if (modExt.modelName.equals(pModel)) {
                EcmLog.v(CheckModelTask.class, "[connectToUrl][AUTODIAG][DETECT] touvé");

                this.mModel = modExt;
                break;
            }
        }
    }

    /**
     * Renvoie le nom du modèle de bbox donné
     */
    public static String getBboxName(Models pModel){
        // Duplicates the tcTag values of the registry in a separate switch, so adding a model
        // means updating both; a null argument makes the switch throw NullPointerException.
        switch (pModel) {
            case TG787_LEGACY:
                return "technicolor_tg787";
            case FAST_3504B_LEGACY:
                return "sagem_3504b";
            case FAST3965b_NG:
                return "sagem_3965b";
            case OB1_CABLE:
                return "samsung_cable";
            case FAST3784B_LEGACY:
                return "sagem_3784b";
            case NG_PLUS_ADSL:
                return "ng_plus";
            case OB1_STB_F:
                return "samsung_7441_fibre";
            case UBEE_TAIPEI_ADSL:
                return "ubee_taipei_adsl";
            case UBEE_TVW620I:
                return "ubee_tvw620i";
            default:
                return "";
        }
    }

    /**
     * Values do not always equal the registry's modelName: for UBEE_TAIPEI_ADSL this returns
     * "taipei" while the list holds "TVW621I".
     */
    public static String getShortString(Models pModel){
        switch (pModel) {
            case TG787_LEGACY:
                return "tg787";
            case FAST_3504B_LEGACY:
                return "3504b";
            case FAST3965b_NG:
                return "3965b";
            case FAST3784B_LEGACY:
                return "3784b";
            case OB1_CABLE:
                return "g7440";
            case NG_PLUS_ADSL:
                return "ng_plus";
            case OB1_STB_F:
                return "g7441";
            case UBEE_TAIPEI_ADSL:
                return "taipei";
            case UBEE_TVW620I:
                return "tvw620i";
            default:
                return "";
        }
    }
}
