/*
 * Describes one screen button, read by Gson from French JSON keys and passed between Android
 * components as a Parcelable. Its action, code and visibility are plain strings that the StringDef
 * annotations limit, for lint only, to the listed constants; nothing checks them at run time.
 * writeToParcel and the Parcel constructor must handle the same five fields in the same order.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Button implements Parcelable {

    /**
     * With SOURCE retention these annotations are seen only by lint and the compiler, so a string
     * read from JSON is not checked against the list.
     */
    @StringDef(value = {
            CODE_CONNECT,
            CODE_RETURN,
            CODE_QUIT,
            CODE_ACTIVATE_WPS,
            CODE_ALLUME,
            CODE_CONSEILS_PLACEMENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeButton {
    }

    @StringDef(value = {
            ACTION_ACTION,
            ACTION_POPUP,
            ACTION_SCREEN,
            ACTION_WEB_VIEW
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeAction {
    }

    @StringDef(value = {
            VISIBILITY_ALWAYS,
            VISIBILITY_BEFORE_THREE_TRY,
            VISIBILITY_AFTER_THREE_TRY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    public static final String ACTION_ACTION = "Action";
    public static final String ACTION_POPUP = "ScreenModal";
    public static final String ACTION_SCREEN = "ScreenPush";
    public static final String ACTION_WEB_VIEW = "Webview";

    public static final String CODE_ACTIVATE_WPS = "ActivateWPS";
    public static final String CODE_ALLUME = "RetourRepeteurAllume";
    public static final String CODE_CONNECT = "Connect";
    public static final String CODE_CONSEILS_PLACEMENT = "RetourConseilsPlacement";
    public static final String CODE_QUIT = "Quitter";
    public static final String CODE_RETURN = "Retour";

    public static final String VISIBILITY_AFTER_THREE_TRY = "AfterThreeTry";
    public static final String VISIBILITY_ALWAYS = "Always";
    public static final String VISIBILITY_BEFORE_THREE_TRY = "BeforeThreeTry";

    @SerializedName("TypeAction")
    private String action;

    @SerializedName("CodeBouton")
    private String code;

    @SerializedName("Titre")
    private String title;

    /**
     * An int with no constants in this class; it is stored and parcelled as given.
     */
    @SerializedName("TypeAffichage")
    private int type;

    /**
     * Defaults to VISIBILITY_ALWAYS when the object comes from the no-argument constructor and the
     * JSON has no Visibility key.
     */
    @SerializedName("Visibility")
    private String visibility = VISIBILITY_ALWAYS;

    public Button() {

    }

    @TypeAction
    public String getAction() {
        return action;
    }

    @CodeButton
    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    @Visibility
    public String getVisibility() {
        return visibility;
    }

    public void setAction(@TypeAction String action) {
        this.action = action;
    }

    public void setCode(@CodeButton String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Prints title, code, type and action, but not visibility.
        String string = "";
        string += "\nTitle[" + this.title + "]";
        string += "Code[" + this.code + "]";
        string += "Type[" + this.type + "]";
        string += "Action[" + this.action + "]";
        return string;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, code, type, action, visibility must match the reads in
        // Button(Parcel); swapping two writes would put values into the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.action);
        dest.writeString(this.visibility);
    }

    /**
     * CREATOR calls this to rebuild a Button from a parcel, reading the fields in the order
     * writeToParcel wrote them.
     */
    protected Button(Parcel in) {
        this.title = in.readString();
        this.code = in.readString();
        this.type = in.readInt();
        this.action = in.readString();
        this.visibility = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel a Button or to build typed
     * arrays of them.
     */
    public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel source) {
            return new Button(source);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };
}
