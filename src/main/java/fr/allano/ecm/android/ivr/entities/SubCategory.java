/*
 * Parses one subcategory from JSON: required id, name, order and tag, several optional fields with
 * defaults, and a required array that becomes CallToAction objects. getDrawableRId maps the
 * numeric icon code to a drawable resource.
 */
package fr.allano.ecm.android.ivr.entities;

import fr.allano.ecm.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategory {


    private int mId;


    private String mName;


    private int mOrder;

    private String mTag;
    private String mMessage;

    private boolean mMessageCenter = false;
    private boolean mTechnique = false;
    private int mIcon;

    private ArrayList<CallToAction> callToActions;

    public SubCategory(JSONObject json) throws JSONException {
        this.mId = json.getInt("subcategory_id");
        this.mName = json.getString("subcategory_name");
        this.mOrder = json.getInt("subcategory_order");
        this.mTag = json.getString("subcategory_tag");
        // Optional keys keep their defaults when absent: message stays null, icon stays 0, and
        // both booleans stay false.
        if(json.has("subcategory_message")){
            this.mMessage = json.getString("subcategory_message");
        }

        if(json.has("subcategory_icon"))
            this.mIcon = json.getInt("subcategory_icon");

        if(json.has("subcategory_message_center")){
            this.mMessageCenter =json.getBoolean("subcategory_message_center");
        }
        if(json.has("subcategory_is_technique")){
            this.mTechnique  =json.getBoolean("subcategory_is_technique");
        }
        // The call-to-action array is required; a missing key throws JSONException, and any
        // failing entry aborts the whole subcategory.
        JSONArray array = (JSONArray) json.get("call_to_action");

        ArrayList<CallToAction> callToActions = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject callToActionJson = array.getJSONObject(i);
            CallToAction callToAction = new CallToAction(callToActionJson);
            callToActions.add(callToAction);
        }

        this.callToActions = callToActions;
    }

    /**
     * Codes 1 to 10 each map to one drawable; any other value, including the default 0 when no
     * icon was given, returns 0.
     */
    public int getDrawableRId(){
        switch (mIcon){
            case 1:
                return R.drawable.ico_ivr_forfait;
            case 2:
                return R.drawable.ico_ivr_facture;
            case 3:
                return R.drawable.ico_ivr_infos;
            case 4:
                return R.drawable.ico_ivr_mobile;
            case 5:
                return R.drawable.ico_ivr_reglages;
            case 6:
                return R.drawable.ico_ivr_4g;
            case 7:
                return R.drawable.ico_ivr_technical_help;
            case 8:
                return R.drawable.ico_ivr_change_plan;
            case 9:
                return R.drawable.ico_ivr_relocation;
            case 10:
                return R.drawable.ico_ivr_activate_bbox;
            default:
                return 0;

        }
    }

    public String getSubcategoryName() {
        return mName;
    }

    public ArrayList<CallToAction> getCallToActions() {
        return callToActions;
    }

    public String getSubcategoryMessage(){
        return mMessage;
    }

    public boolean isSubcategoryTechnique(){
        return mTechnique;
    }
}
