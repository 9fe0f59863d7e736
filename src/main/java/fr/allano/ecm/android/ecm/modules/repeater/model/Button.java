/*
 * Plain data model for one button, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. Page holds a list of these and reads
 * getVisibility to decide whether each one is shown.
 */
package fr.allano.ecm.android.ecm.modules.repeater.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Button implements Parcelable {

    @SerializedName("Titre")
    private String title;

    @SerializedName("CodeBouton")
    private String code;

    @SerializedName("TypeAffichage")
    private int type;

    @SerializedName("TypeAction")
    private String action;

    /**
     * Read by Page.getButton, which only recognises "Always", "BeforeThreeTry" and
     * "AfterThreeTry"; any other value hides the button.
     */
    @SerializedName("Visibility")
    private String visibility;


    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getVisibility() { return visibility; }


    @Override
    public String toString() {
        String string = "";

        string += "\nTitle[" + title + "]";
        string += "Code[" + code + "]";
        string += "Type[" + type + "]";
        string += "Action[" + action + "]";

        return string;
    }



    /**
     * CONSTRUCTOR
     */

    public Button() {
        // defaults
        this.visibility = "Always";
    }



    /**
     * PARCELABLE
     */

    protected Button(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other shifts every later value.
        title = in.readString();
        code = in.readString();
        type = in.readInt();
        action = in.readString();
        visibility = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay title, code, type, action, visibility to match the Parcel
        // constructor.
        dest.writeString(title);
        dest.writeString(code);
        dest.writeInt(type);
        dest.writeString(action);
        dest.writeString(visibility);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets readers such as Page's Parcel constructor rebuild buttons through createTypedArrayList.
     */
    public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
        @Override
        public Button createFromParcel(Parcel in) {
            return new Button(in);
        }

        @Override
        public Button[] newArray(int size) {
            return new Button[size];
        }
    };

}
