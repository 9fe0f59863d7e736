/*
 * Media item read from JSON through Gson field names, holding a URL, a GIF flag, a body, a display
 * type and a title. It also implements Parcelable so that it can be passed between Android
 * components, writing and reading its fields in one fixed order.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Media implements Parcelable {

    /**
     * The no-argument constructor leaves these at null, false and 0 until Gson or the setters fill
     * them.
     */
    @SerializedName("GIFAnimatedMedia")
    private boolean isGif;

    @SerializedName("URLMedia")
    private String url;

    @SerializedName("Corps")
    private String body;

    @SerializedName("TypeAffichageCorps")
    private int type;

    @SerializedName("Chapeau")
    private String title;

    public Media() {}

    /**
     * Fills body and title with empty strings and type with 0, so only the URL and the GIF flag
     * carry data.
     */
    public Media(final String url, final boolean isGif) {
        this.url = url;
        this.isGif = isGif;
        this.body = "";
        this.type = 0;
        this.title = "";
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        String string = "\n";
        string += "isGif ";
        string += "[";
        string += isGif;
        string += "]";
        string += "url ";
        string += "[";
        string += url;
        string += "]";
        string += "body ";
        string += "[";
        string += body;
        string += "]";
        string += "type ";
        string += "[";
        string += type;
        string += "]";
        string += "title ";
        string += "[";
        string += title;
        string += "]";
        return string;
    }

    /** Parcelable **/

    protected Media(Parcel in) {
        // Must read in exactly the order writeToParcel writes: url, GIF byte, body, type, title.
        // Reordering either side shifts every field after the change.
        url = in.readString();
        isGif = in.readByte() != 0;
        body = in.readString();
        type = in.readInt();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // The boolean travels as a byte, 1 or 0, and is read back as true for any non-zero value.
        dest.writeByte((byte) (isGif ? 1 : 0));
        dest.writeString(body);
        dest.writeInt(type);
        dest.writeString(title);
    }

    /**
     * Android uses this to rebuild a Media object, or an array of them, from a Parcel.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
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
