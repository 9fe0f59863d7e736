/*
 * Holds one call-to-action entry built from a JSON object, with optional opening hours and a
 * recursive list of follow-up entries, and carries it between Android components as a Parcelable.
 * The JSON constructor resolves a "[host]" placeholder in the URL before storing it. The Parcel
 * constructor rebuilds an instance from the same field sequence that writeToParcel emits.
 */
package fr.allano.ecm.android.ivr.entities;

import android.os.Parcel;
import android.os.Parcelable;

import fr.allano.ecm.android.ecm.modules.utils.Path;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallToAction implements Parcelable {

    private int mId;
    private String mName;
    private int mOrder;
    private String mType;
    private String mUrl;
    private String mNumber;
    private String mTag;
    private String mPoint;
    private CallToActionOh mOpenHours;
    private List<CallToAction> mNextCallActions;


    /**
     * Each getInt/getString on a required key throws JSONException when the key is absent, which
     * aborts this entry and any enclosing parent or SubCategory being parsed.
     */
    public CallToAction(JSONObject json) throws JSONException {
        this.mId = json.getInt("call_to_action_id");
        this.mName = json.getString("call_to_action_name");
        this.mNumber = json.getString("call_to_action_number");
        this.mOrder = json.getInt("call_to_action_id");
        this.mTag = json.getString("call_to_action_tag");
        this.mType = json.getString("call_to_action_type");
        this.mUrl = json.getString("call_to_action_url");
        // Every "[host]" occurrence is replaced by the base URL from the Path singleton, so
        // "[host]/help" becomes that base followed by "/help"; URLs without the token are kept as
        // they are.
        if (mUrl.contains("[host]")) {
            Path path = Path.getInstance();
            String base = path.getBaseUrlUnSecure().toString();
            mUrl = mUrl.replace("[host]",base);
        }
        // When the entry point key is missing, the field holds an empty string rather than null.
        if(json.has("api_va_entry_point")) {
            this.mPoint = json.getString("api_va_entry_point");
        }else {
            this.mPoint = "";
        }

        // call_to_action_oh
        if (json.has("call_to_action_oh") && !json.isNull("call_to_action_oh")) {
            JSONObject objectOH = (JSONObject) json.get("call_to_action_oh");
            this.mOpenHours = new CallToActionOh(objectOH);
        }

        // call_to_action_next
        if (json.has("call_to_action_next") && !json.isNull("call_to_action_next")) {
            // A JSON null here is JSONObject.NULL, which the isNull check skips before this cast.
            JSONArray array = (JSONArray) json.get("call_to_action_next");
            // Each child is parsed by this same constructor, so follow-up actions may nest to any
            // depth; when the key is absent or null the list stays null.
            List<CallToAction> nextCall = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject callToActionJson = array.getJSONObject(i);
                CallToAction callToAction = new CallToAction(callToActionJson);
                nextCall.add(callToAction);
            }
            this.mNextCallActions = nextCall;
        }
    }


    /**
     * The reads must follow the exact order and types of writeToParcel, since a Parcel carries no
     * field names; reordering either side shifts every later value.
     */
    public CallToAction(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mOrder = in.readInt();
        mType = in.readString();
        mUrl = in.readString();
        mNumber = in.readString();
        mTag = in.readString();
        mPoint = in.readString();
        mOpenHours = in.readParcelable(CallToActionOh.class.getClassLoader());

        // A fresh list is created before filling, so after unparcelling the follow-up list is
        // never null, even when the parcelled instance had null.
        mNextCallActions = new ArrayList<>();
        in.readTypedList(mNextCallActions, CallToAction.CREATOR);
    }

    public static final Creator<CallToAction> CREATOR = new Creator<CallToAction>() {
        @Override
        public CallToAction createFromParcel(Parcel in) {
            return new CallToAction(in);
        }

        @Override
        public CallToAction[] newArray(int size) {
            return new CallToAction[size];
        }
    };

    public String getApiVaEntryPoint() {
        return this.mPoint;
    }

    public CallToActionOh getCallToActionOh() {
        return this.mOpenHours;
    }

    public int getCallToActionId() {
        return this.mId;
    }

    public String getCallToActionName() {
        return this.mName;
    }

    public int getCallToActionOrder() {
        return this.mOrder;
    }

    public String getCallToActionType() {
        return mType;
    }

    public String getCallToActionUrl() {
        return mUrl;
    }

    public String getCallToActionNumber() {
        return mNumber;
    }

    public List<CallToAction> getNextCallActions() {
        return mNextCallActions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mOrder);
        dest.writeString(mType);
        dest.writeString(mUrl);
        dest.writeString(mNumber);
        dest.writeString(mTag);
        dest.writeString(mPoint);
        // writeParcelable accepts a null object, so an entry without opening hours comes back with
        // null open hours.
        dest.writeParcelable(mOpenHours,0);
        dest.writeTypedList(mNextCallActions);
    }
}
