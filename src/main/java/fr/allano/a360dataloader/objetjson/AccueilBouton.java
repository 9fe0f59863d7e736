/*
 * Describes one home-screen button read from JSON through Gson field mappings and decides whether
 * it is shown for a customer's mix of lines. Callers pass line counts to isEnabled, which compares
 * them with the button's type string. Identity for equals and hashCode rests on the numeric id
 * alone, so two buttons with the same id count as equal whatever their other fields hold. The
 * class is Serializable, so its field values can be passed on as a whole.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils2;

import java.io.Serializable;

public class AccueilBouton implements Serializable{
	
	// constants
    public final static String ALL = "all";
    public final static String NONE = "none";

    public final static String MOBILE = "mobile"; // any mobile line
    public final static String BBOX = "bbox"; // any bbox
    public final static String BBOX_NON_TOKYO = "bboxNonTokyo"; // at least one non-Tokyo bbox
   

    public final static String MOBILE_MULTI = "mobile multi";  // multiple mobile lines and no bbox
    public final static String MOBILE_ONLY_MULTI = "mobileonlymulti"; // mobile-only multi lines and no non-Tokyo bbox
    public final static String MOBILE_ONLY = "mobile only"; // only one mobile line and no bbox
    public final static String BBOX_MULTI = "bbox multi"; // multiple bbox and no mobile line
    public final static String BBOX_ONLY = "bbox only"; // only one bbox and no mobile line
    public final static String MULTI = "multi"; // at least one mobile line and one bbox

    @SerializedName("id")
    private int id;
    @SerializedName("position")
    private int position = 0;
    @SerializedName("icon")
    private String icon;
    @SerializedName("base")
    private String base;
    @SerializedName("isNew")
    private boolean isNew = false;
    @SerializedName("titre")
    private String titre;
    /**
     * The JSON key contains a hyphen, so the annotation is what links it to a legal Java name;
     * "Descriptif" and "Type" below start with a capital letter for the same kind of reason.
     */
    @SerializedName("sous-titre")
    private String sous_titre;
    @SerializedName("obligatoire")
    private boolean obligatoire = false;
    @SerializedName("url")
    private String url;
    @SerializedName("Descriptif")
    private String description;
    @SerializedName("Type")
    private String type;

    /**
     * Has no annotation, so it takes no named JSON key and mainly records UI selection state
     * through setIschecked.
     */
    private boolean ischecked;
    
    /**
     * Only the id is set here; every other field keeps its declared default until Gson or a setter
     * fills it.
     */
    public AccueilBouton(final int id) {
        super();
        this.id = id;
    }

    /**
     * Only the id is compared, and the exact-class check means an instance of a subclass never
     * equals an AccueilBouton.
     */
    @Override
    public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        if(AccueilBouton.class != obj.getClass()) {
            return false;
        }

        final AccueilBouton ab = (AccueilBouton)obj;
        return(this.id == ab.id);
    }

    public String getBase() {
        return this.base;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public boolean getObligatoire() {
        return this.obligatoire;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSous_titre() {
        return this.sous_titre;
    }

    public String getTitre() {
        return this.titre;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the id so that hashing agrees with equals, which also compares only the id.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

    /**
     * Returns true only when the counts satisfy the rule tied to this.type. Example: type "mobile
     * multi" with nbLignesMobile 2 and nbLignesBBox 0 gives true, but the same type with 1 mobile
     * line gives false.
     */
    public boolean isEnabled(final int nbLignesBBox, final int nbLignesMobile, final int nbLignesBboxNonTokyo, final int nbLignesMobileOnlyMulti) {
        boolean visible = false; // unknown types never show up
        // A switch on a String throws NullPointerException when the value is null, so type must be
        // set before calling.
        switch(this.type) {
            case ALL:
            // "none" falls through to the same branch as "all", so both are always visible.
            case NONE:
                visible = true;
                break;
            case MULTI:
                // Needs both kinds of line: 1 bbox and 3 mobiles give true, while 2 bboxes and 0
                // mobiles give false.
                if((nbLignesBBox > 0) && (nbLignesMobile > 0)) {
                    visible = true;
                }
                break;
            case MOBILE:
                if(nbLignesMobile > 0) {
                    visible = true;
                }
                break;
            case BBOX:
                if(nbLignesBBox > 0) {
                    visible = true;
                }
                break;
            case BBOX_NON_TOKYO:
                if(nbLignesBboxNonTokyo > 0) {
                    visible = true;
                }
                break;
            case MOBILE_ONLY_MULTI:
                // Example: 2 mobile-only-multi lines and 0 non-Tokyo bboxes show the button, but a
                // single non-Tokyo bbox hides it whatever the mobile count.
                if((nbLignesMobileOnlyMulti > 0) && (nbLignesBboxNonTokyo == 0)) {
                    visible = true;
                }
                break;

            case MOBILE_MULTI:
                if((nbLignesMobile > 1) && (nbLignesBBox == 0)) {
                    visible = true;
                }
                break;
            case MOBILE_ONLY:
                // Exactly one mobile line is required: with 2 mobiles and no bbox this gives
                // false, while "mobile multi" gives true.
                if((nbLignesMobile == 1) && (nbLignesBBox == 0)) {
                    visible = true;
                }
                break;
            case BBOX_MULTI:
                if((nbLignesBBox > 1) && (nbLignesMobile == 0)) {
                    visible = true;
                }
                break;
            case BBOX_ONLY:
                // Exactly one bbox and no mobile line: with 1 bbox and 1 mobile this gives false,
                // and "multi" gives true instead.
                if((nbLignesBBox == 1) && (nbLignesMobile == 0)) {
                    visible = true;
                }
                break;
        }

        return visible;
    }

    public boolean isObligatory() {
        return this.obligatoire;
    }

    /**
     * Hands the comparison of the type against the given string to StringUtils2.matches.
     */
    public boolean isTypeOf(final String chaine) {
        return StringUtils2.matches(this.type, chaine);
    }

    public boolean ischecked() {
        return this.ischecked;
    }

    public void setBase(final String base) {
        this.base = base;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIsNew(final boolean isNew) {
        this.isNew = isNew;
    }

    public void setIschecked(final boolean ischecked) {
        this.ischecked = ischecked;
    }

    public void setObligatoire(final boolean obligatoire) {
        this.obligatoire = obligatoire;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public void setSous_titre(final String sous_titre) {
        this.sous_titre = sous_titre;
    }

    public void setTitre(final String titre) {
        this.titre = titre;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
    	// Prints only the position and the title, each on a new line, which is enough to check the
    	// order in lists.
    	return "\n["+this.position+"]"+ "Title["+this.titre+"]";
    }
}
