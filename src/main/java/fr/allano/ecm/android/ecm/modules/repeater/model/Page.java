/*
 * Model of one screen or popup page: title, close-button flag, buttons, medias and a progress
 * value come from JSON through Gson, while index, display count, timer and animation flag are set
 * at runtime. The page code selects the layout kind through getIsTwoImages, getIsList, getIsTimer
 * and getIsProgress, and the popup or screen split through RepeaterUtils. getButton applies
 * visibility rules that depend on how many times incrementDisplayNumber has been called. The whole
 * state, runtime fields included, is copied through the Parcel so it survives being passed between
 * components.
 */
package fr.allano.ecm.android.ecm.modules.repeater.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Page implements Parcelable {

    @SerializedName("Name")
    private String code;

    @SerializedName("Titre")
    private String title;

    @SerializedName("BoutonFermer")
    private boolean hasClose;

    @SerializedName("Boutons")
    private List<Button> buttons;

    @SerializedName("ContainersMedia")
    private List<Media> medias;

    @SerializedName("ProgressBar")
    private float progress;

    /**
     * Position of the page, -1 until setIndex is called.
     */
    private int index;

    /**
     * Counts displays through incrementDisplayNumber; once it reaches 3, isThreeTry turns true and
     * button visibility changes.
     */
    private int displayNumber;

    private Timer timer;

    private boolean isAnimated;


    public String getTitle() {
        return title;
    }

    public float getProgress() {
        return progress;
    }

    public boolean getHasClose() {
        return hasClose;
    }

    public String getCode() { return code; }

    public List<Media> getMedias() {
        return medias;
    }

    public int getIndex() { return index; }
    public void setIndex(int index) {
        this.index = index;
    }

    public Timer getTimer() { return timer; }
    /**
     * Refreshes the existing Timer in place from the detection state, or disables it when given
     * null; the Timer object itself is not replaced.
     */
    public void setTimer(BboxWps bboxWps) { this.timer.update(bboxWps); }

    public boolean getIsAnimated() { return isAnimated; }
    public void setAnimated(boolean animated) { isAnimated = animated; }

    @Override
    public String toString() {
        String string = "";
        string += "\nMedias[" + medias + "]";

        return string;
    }


    /**
     * CONSTRUCTOR
     */

    public Page() {
        // defaults
        this.index = -1;
        // -1 marks that no progress value has been set, and it stays so unless a value comes from
        // JSON.
        this.progress = -1;
        this.buttons = new ArrayList<>();
        this.medias = new ArrayList<>();
        this.displayNumber = 0;
        this.timer = new Timer();
        this.isAnimated = false;
    }



    /**
     * MAIN
     */

    public boolean getIsTwoImages() {
        return StringUtils.equals("AideRepeteur", code);
    }

    public boolean getIsList() {
        return StringUtils.equals("OptimiserEmplacement", code);
    }

    public boolean getIsTimer() {
        return StringUtils.equals("AppairageRepeteur", code);
    }

    public boolean getIsProgress() {
        // True for every code other than the three checked above, so any other page code falls
        // back to the progress layout.
        return !getIsTwoImages() && !getIsList() && !getIsTimer();
    }

    public Media getMedia(int index) {
        // Returns null when index is at or past the end of the list rather than throwing.
        if (CollectionUtils.size(medias) > index) {
            return medias.get(index);
        } else {
            return null;
        }
    }

    // buttons

    public boolean hasButton(int index) {
        return getButton(index) != null;
    }

    /**
     * Visibility rules: "Always" is always shown. "BeforeThreeTry" is shown until the third
     * display, after which button 2 is returned instead, passed through these same rules;
     * button 2 itself is then hidden.
     * "AfterThreeTry" is shown only from the third display on. Any other value hides the button.
     */
    public Button getButton(int index) {
        Button button;

        if (index < CollectionUtils.size(buttons)) {
            button = buttons.get(index);
        } else {
            button = null;
        }

        if (button != null) {
            switch (button.getVisibility()) {
                case "Always":
                    return button;
                case "BeforeThreeTry":
                    // Example: with displayNumber 3, a "BeforeThreeTry" button at index 0 yields
                    // whatever getButton(2) yields under the same rules; asking for index 2 itself
                    // when it is "BeforeThreeTry" gives null, which also ends the recursion.
                    return isThreeTry() ? (index == 2 ? null : getButton(2)) : button;
                case "AfterThreeTry":
                    return isThreeTry() ? button : null;
                default:
                    return null;
            }
        }

        return null;
    }

    // display number

    public boolean isThreeTry() {
        return displayNumber >= 3;
    }

    public void incrementDisplayNumber() {
        displayNumber++;
    }


    // type

    public boolean isPopup() {
        return RepeaterUtils.isPopup(this.code);
    }

    public boolean isScreen() {
        return !isPopup();
    }

    public boolean is(String code) {
        // Both codes must pass isNotEmpty before they are compared, so two empty codes never count
        // as a match.
        return StringUtils.isNotEmpty(code)
            && StringUtils.isNotEmpty(this.code)
            && StringUtils.equals(code, this.code);
    }


    /**
     * PARCELABLE
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; the typed lists are rebuilt
        // there with Button.CREATOR and Media.CREATOR.
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeFloat(progress);
        dest.writeByte((byte) (hasClose ? 1 : 0));
        dest.writeString(code);
        dest.writeTypedList(buttons);
        dest.writeTypedList(medias);
        dest.writeInt(displayNumber);
        dest.writeParcelable(timer, flags);
        dest.writeByte((byte) (isAnimated ? 1 : 0));
    }

    @Override
    public int describeContents() { return 0; }

    protected Page(Parcel in) {
        index = in.readInt();
        title = in.readString();
        progress = in.readFloat();
        hasClose = in.readByte() != 0;
        code = in.readString();
        buttons = in.createTypedArrayList(Button.CREATOR);
        medias = in.createTypedArrayList(Media.CREATOR);
        displayNumber = in.readInt();
        // The Timer was written with writeParcelable, so it is read back using Timer's class
        // loader.
        timer = in.readParcelable(Timer.class.getClassLoader());
        isAnimated = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
