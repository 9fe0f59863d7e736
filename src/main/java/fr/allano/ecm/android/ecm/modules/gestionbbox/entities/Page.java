/*
 * Describes one page, screen or popup, of a guided flow. Gson fills it from JSON keys such as
 * Titre, Name and Boutons, and it is passed between Android components as a Parcelable. The code
 * string chooses the layout: is() and the getIs* checks compare it with the page constants, and
 * isPopup defers to RepeaterUtils. A display counter, raised through incrementDisplayNumber,
 * decides after three displays which buttons getButton returns. The Timer held here is updated in
 * place from WPS state, and writeToParcel must write fields in the same order the Parcel
 * constructor reads them.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Page implements Parcelable
{
    /**
     * Marks String parameters meant to take one of the code constants below; with SOURCE retention
     * it is dropped at compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodePage {}


    public static final String LANDING = "LandingPage";
    public static final String WIFI_PERDU = "WifiPerdu";
    public static final String NON_DETECTE = "RepeteurNonDetecte";
    public static final String ECHEC_DETECTION = "EchecDetection";
    public static final String FELICITATIONS = "Felicitations";
    public static final String DETECTE = "RepeteurDetecte";
    public static final String BRANCHEMENT = "BranchementRepeteur";
    public static final String DEBRANCHER = "DebrancherRepeteur";
    public static final String PROBLEME = "ProblemeRepeteur";
    public static final String APPAIRAGE = "AppairageRepeteur";
    public static final String VERIFICATION = "VerificationRepeteur";
    public static final String AIDE = "AideRepeteur";
    public static final String ALLUME = "RepeteurAllume";
    public static final String ATTENTE_DETECTION = "AttenteDetection";
    public static final String OPTIMISE_REMPLACEMENT = "OptimiserEmplacement";
    public static final String REBRANCHEMENT_VALIDATION = "RebranchementValidation";

    public static final String INCOMPATIBLE = "BoxIncompatible";

    public static final String CONFIRMATION_FERMETURE = "ConfirmationFermeture";
    public static final String CONSEILS_PLACEMENT = "ConseilsPlacement";

    public boolean is(@CodePage String code)
    {
        // False when the argument or this page's code is null or empty, so a page with no code
        // matches nothing.
        return StringUtils2.isNotEmpty(code) && StringUtils2.isNotEmpty(this.code) && StringUtils2.areEqual(code, this.code);
    }

    public boolean getIsList()
    {
        return StringUtils2.areEqual(OPTIMISE_REMPLACEMENT, code);
    }

    public boolean getIsTwoImages()
    {
        return StringUtils2.areEqual(AIDE, code);
    }

    public boolean getIsTimer()
    {
        return StringUtils2.areEqual(APPAIRAGE, code);
    }

    public boolean getIsProgress()
    {
        // This is the default layout: any code other than OptimiserEmplacement, AideRepeteur and
        // AppairageRepeteur counts as a progress page.
        return !getIsTwoImages() && !getIsList() && !getIsTimer();
    }


    /**
     * Stays -1 until setIndex assigns a position; it is parcelled but carries no serialized name.
     */
    private int index = -1;

    public int getIndex()
    {
        return index;
    }

    public void setIndex(final int index)
    {
        this.index = index;
    }

    @SerializedName("Titre")
    private String title;

    public String getTitle()
    {
        return title;
    }

    /**
     * Keeps -1 when the JSON lacks ProgressBar, since Gson builds the object through the
     * no-argument constructor and only overwrites keys it finds.
     */
    @SerializedName("ProgressBar")
    private float progress = -1f;

    public float getProgress()
    {
        return progress;
    }

    @SerializedName("BoutonFermer")
    private boolean hasClose;

    public boolean getHasClose()
    {
        return hasClose;
    }

    public boolean isPopup()
    {
        return RepeaterUtils.isPopup(code);
    }

    /**
     * Every page that isPopup rejects is a screen; there is no third kind.
     */
    public boolean isScreen()
    {
        return !isPopup();
    }

    @SerializedName("Name")
    private String code;

    public String getCode()
    {
        return code;
    }

    /**
     * Starts as an empty list, but Gson or the Parcel constructor may replace it with another
     * list.
     */
    @SerializedName("Boutons")
    private List<Button> buttons = new ArrayList<>();

    public boolean hasButton(final int position)
    {
        return getButton(position) != null;
    }

    public Button getButton(final int position)
    {

        // A position at or past the end of the list, or a null list, yields null instead of
        // throwing.
        Button button = CollectionUtils.size(this.buttons) <= position ? null : this.buttons.get(position);

        if (button != null)
        {
            // Visibility decides whether the button is returned: AfterThreeTry only from the third
            // display on, BeforeThreeTry only before it, Always at every display, and any other
            // value hides it. Example: with displayNumber 3, a BeforeThreeTry button at position 0
            // yields whatever getButton(2) yields.
            switch (button.getVisibility())
            {
                case "AfterThreeTry":
                    button = isThreeTry() ? button : null;
                    break;

                case "BeforeThreeTry":
                    // after three displays, the button at index 2 takes its place; that one
                    // itself is then hidden
                    button = isThreeTry() ? (position == 2 ? null : getButton(2)) : button;
                    break;

                case "Always":
                    break;

                default:
                    button = null;
                    break;
            }
        }

        return button;
    }

    public List<Button> getButtons()
    {
        return this.buttons;
    }

    public void setButtons(final List<Button> buttons)
    {
        this.buttons = buttons;
    }

    @SerializedName("ContainersMedia")
    private List<Media> medias = new ArrayList<>();

    public void setMedias(final List<Media> list)
    {
        this.medias = list;
    }

    public Media getMedia(final int position)
    {
        // Uses the same bounds rule as getButton, but applies no visibility filter.
        return CollectionUtils.size(this.medias) <= position ? null : this.medias.get(position);
    }

    public List<Media> getMedias()
    {
        return this.medias;
    }

    /**
     * Counts how often the page has been shown; isThreeTry, and through it getButton, depend on
     * it, and it is parcelled so the count travels with the page.
     */
    private int displayNumber = 0;

    public void incrementDisplayNumber()
    {
        displayNumber++;
    }

    public int getDisplayNumber()
    {
        return displayNumber;
    }

    public void setDisplayNumber(final int displayNumber)
    {
        this.displayNumber = displayNumber;
    }

    /**
     * True from the third display on: counts 0, 1 and 2 give false, and 3 and above give true.
     */
    public boolean isThreeTry()
    {
        return displayNumber >= 3;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public void setProgress(final float progress)
    {
        this.progress = progress;
    }

    public void setHasClose(final boolean hasClose)
    {
        this.hasClose = hasClose;
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        String s = "";

        s += "\nMedias["+medias+"]";

        return s;
    }

    public Page()
    {
    }

    private Timer timer = new Timer();

    public void setTimer(final Timer timer)
    {
        this.timer = timer;
    }

    /**
     * Updates the Timer already held, in place, instead of replacing it; a null wps resets it to
     * the disabled state.
     */
    public void setTimer(final BboxWps wps)
    {
        this.timer.update(wps);
    }

    public Timer getTimer()
    {
        return this.timer;
    }

    private boolean isAnimated = false;

    public boolean getIsAnimated()
    {
        return this.isAnimated;
    }

    public void setAnimated(boolean animated)
    {
        this.isAnimated = animated;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The order of writes here must match the reads in Page(Parcel) exactly; booleans travel
        // as one byte, 1 for true.
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeFloat(this.progress);
        dest.writeByte(this.hasClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeTypedList(this.buttons);
        dest.writeTypedList(this.medias);
        dest.writeInt(this.displayNumber);
        dest.writeParcelable(this.timer, flags);
        dest.writeByte(this.isAnimated ? (byte) 1 : (byte) 0);
    }

    protected Page(final Parcel in)
    {
        this.index = in.readInt();
        this.title = in.readString();
        this.progress = in.readFloat();
        this.hasClose = in.readByte() != 0;
        this.code = in.readString();
        this.buttons = in.createTypedArrayList(Button.CREATOR);
        this.medias = in.createTypedArrayList(Media.CREATOR);
        this.displayNumber = in.readInt();
        this.timer = in.readParcelable(Timer.class.getClassLoader());
        this.isAnimated = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild Page objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>()
    {
        @Override
        public Page createFromParcel(final Parcel source)
        {
            return new Page(source);
        }

        @Override
        public Page[] newArray(final int size)
        {
            return new Page[size];
        }
    };
}
