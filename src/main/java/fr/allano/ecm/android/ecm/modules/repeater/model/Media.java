/*
 * Data model for one media item of a page (an image URL, whether it is an animated GIF, body text
 * with its display type, and a heading), filled by Gson and carried as a Parcelable. Page keeps
 * these in a list and hands them out by position through getMedia.
 */
package fr.allano.ecm.android.ecm.modules.repeater.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;

import java.util.Formatter;
import java.util.Locale;

public class Media implements Parcelable {

    @SerializedName("URLMedia")
    private String   url;

    @SerializedName("GIFAnimatedMedia")
    private boolean  isGif;

    @SerializedName("Corps")
    private String   body;

    @SerializedName("TypeAffichageCorps")
    private int      type;

    @SerializedName("Chapeau")
    private String   title;


    public String getUrl() {
        return url;
    }

    public boolean isGif() {
        return isGif;
    }

    public String getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public String toString() {
        // Builds a line of Java-like source text from url and isGif, with Locale.US fixing how the
        // values are formatted. For url "a.png" and isGif false the result is a newline followed
        // by medias.add(new Media("a.png", false));. If formatting throws, the exception goes to
        // CommunUtils.handleException and only the newline is returned.
        Formatter fmt;
        String string = "";

        string += "\n";
        StringBuilder sb = new StringBuilder();
        try {
            fmt = new Formatter(sb, Locale.US);
            fmt.format("medias.add(new Media(\"%1$s\", %2$b));", url, isGif);
            string += sb;
        }
        catch (Exception exception) {
            CommunUtils.handleException(exception);
        }

        return string;
    }

    /**
     * Constructor
     */

    public Media() { }

    /**
     * PARCELABLE
     */

    protected Media(Parcel in) {
        url = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isGif = in.readByte() != 0;
        body = in.readString();
        type = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isGif ? 1 : 0));
        dest.writeString(body);
        dest.writeInt(type);
        dest.writeString(title);
    }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
            @Override
            public Media createFromParcel(Parcel in) {
                return new Media(in);
            }

            @Override
            public Media[] newArray(int size) {
                return new Media[size];
            }
        };

}
