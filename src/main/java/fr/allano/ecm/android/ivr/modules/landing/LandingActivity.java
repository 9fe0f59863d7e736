/*
 * Landing screen where the user picks a mobile or BBox line. Each choice sets the IVR type and
 * runs initialize. initialize hides the landing popup, sets the call type used in the MUG URL and
 * increments a stored use counter. From the second use on, it sends a GET request, and onResponse
 * turns the JSON answer into an info dialog. The selected type is then handed to the
 * LandingFragment. onActivityResult sets isFromBack, and the settings menu opens SettingsActivity
 * with the extra_is_ivr flag.
 */
package fr.allano.ecm.android.ivr.modules.landing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.ivr.modules.preferences.SettingsActivity;
import fr.allano.ecm.android.ivr.rest.ApiMi;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.utils.IVRPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends EcmActionBarActivity implements Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Set whenever a started activity returns a result; only onCreate resets it.
     */
    public boolean isFromBack = false;
    private String mXitiSiteId;
    private String mXitiSubSite;
    private int mNumberOfUse;
    private String mMugLdm;
    /**
     * Stays false unless the launching intent carries extra_is_ivr.
     */
    private Boolean isFromIVR = false;
    private IVREnums.IvrType mIvrTypeSelected;
    private String mMugIvrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EcmLog.v(LandingActivity.class, "[onCreate][start]");
        isFromBack = false;

        setContentView(R.layout.activity_ivr_landing);
        getSupportActionBar().setElevation(0);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_home_ivr", "Home_IVR", false, false);

        EcmLog.v(LandingActivity.class, "[onResume][start]");
        if (getIntent().hasExtra("extra_is_ivr"))
            isFromIVR = getIntent().getBooleanExtra("extra_is_ivr", true);
    }

    private void initialize() {
        ((RelativeLayout) findViewById(R.id.landingPopup)).setVisibility(View.GONE);

        // IVR_611 is set by the BBox click and also calls ApiMi.getMi; IVR_614 is set by the
        // mobile click. The string is the call type placed into the MUG URL.
        switch (mIvrTypeSelected) {
            case IVR_611: {
                mMugIvrType = "611";
                ApiMi.getMi(getApplicationContext());
                break;
            }
            case IVR_614: {
                mMugIvrType = "614";
                break;
            }
        }


        EcmLog.v(LandingActivity.class, "[onResume][start]");
        //TODO stub recupere la variable
        mMugLdm = "FFT";

        // The count is read before countUse increments it. For example, a stored value of 1 gives
        // numberOfUse 1, so no MUG request is sent and the store becomes 2. The next selection
        // reads 2 and sends the request.
        mNumberOfUse = new IVRPreferences(this).getNumberOfUse();
        EcmLog.d(getClass(), "[IVR] Nombre d'utilisation : %s, SiteID : %s, SubSiteID : %s", mNumberOfUse, mXitiSiteId, mXitiSubSite);

        countUse();

        checkMug(mNumberOfUse, mMugIvrType, mMugLdm);

        ((LandingFragment) getSupportFragmentManager().findFragmentById(R.id.landingCallActionFragment)).paramForIVR(mIvrTypeSelected);
    }


    /**
     * Appel du MUG
     */
    private void checkMug(int numberOfUse, String callType, String ldm) {
        // Appel du MUG qu'à partir de la deuxième utilisation
        if (numberOfUse > 1) {
            // The wording value is a format string filled with the call type and then ldm, for
            // example 611 and FFT.
            StringBuilder sb = new StringBuilder(String.format(WordingSearch.getInstance().getWordingValue("ivr_url_mug"), callType, ldm));
            EcmLog.d(getClass(), "[IVR][MUG] Appel à l'url : %s", sb.toString());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, sb.toString(), (JSONObject) null, this, this);
            jsObjRequest.setTag(this);
            // Caching is off, so each selection fetches a fresh message instead of replaying a
            // stored answer.
            jsObjRequest.setShouldCache(false);
            // This activity is both the success and the error listener, so the answer comes back
            // to onResponse or onErrorResponse.
            VolleyQueue.getInstance(this).getmVolleyRequestQueue().add(jsObjRequest);
        } else
            EcmLog.d(getClass(), "[IVR][MUG] Déjà une utilisation pas d'appel");
    }

    /**
     * Marks that the user came back from another activity
     *
     * @param requestCode Code to identity the flow
     * @param resultCode  Code result
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFromBack = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ivr, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            // Marks the settings screen as opened from this flow, the same flag this activity
            // reads in onCreate.
            i.putExtra("extra_is_ivr", true);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads and writes the stored counter through a new IVRPreferences each time, so the value
     * persists between launches.
     */
    private void countUse() {
        IVRPreferences ivrPrefs = new IVRPreferences(this);
        ivrPrefs.setNumberOfUse(ivrPrefs.getNumberOfUse() + 1);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            EcmLog.d(getClass(), "[IVR][MUG] Gestion du onResponse");
            // A dialog appears only when Result is OK; any other value is silently ignored. A
            // missing key throws JSONException, which is handled below.
            if (response.getString("Result").equals("OK")) {
                EcmLog.d(getClass(), "[IVR][MUG] Resultat OK on prépare la popup");
                String longMsg, shortMsg;
                longMsg = response.getJSONObject("MUG").getString("Message");
                shortMsg = response.getJSONObject("MUG").getString("ShortMsg");
                // When the message arrives as the literal text null, the short message is shown
                // instead.
                if (longMsg.equals("null"))
                    longMsg = shortMsg;

                AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
                alert_box.setTitle("Info Acme Mobile");
                alert_box.setMessage(longMsg)
                        .setCancelable(true)
                        .setNeutralButton(android.R.string.ok, null)
                        .create().show();
            }
        } catch (JSONException e) {
            new ExceptionManager();
            // A parsing failure is reported with the raw response text, or null when there is no
            // response.
            ExceptionManager.manage(e,
                    "mug error",
                    "[IVR][MUG] parsing du json en echec : %s",
                    ((response != null) ? response.toString() : "null"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network errors are only logged, and the user sees no dialog.
        EcmLog.e(getClass(), error.toString());
    }

    /**
     * Each click runs initialize again, so every click counts one more use and, after the first,
     * sends another MUG request.
     */
    public void onClickMobile(View view) {
        EcmLog.i(getClass(), "[IVR]Click Mobile");
        mIvrTypeSelected = IVREnums.IvrType.IVR_614;
        initialize();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ivr_menu_mobile", "IVR_menu_mobile", false, false);
    }

    public void onClickBBox(View view) {
        EcmLog.i(getClass(), "[IVR]Click BBox");
        mIvrTypeSelected = IVREnums.IvrType.IVR_611;
        initialize();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_ivr_menu_fai", "IVR_menu_FAI", false, false);
    }
}
