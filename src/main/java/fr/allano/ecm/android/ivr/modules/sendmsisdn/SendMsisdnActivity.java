/*
 * Takes the caller's phone number, checks it with a web service, then dials the number that
 * belongs to the IVR type. The annotation processor injects the extras and views. onCreate parses
 * the type, and initView sets the labels and starts with a disabled button. Unless vocal mode is
 * on, onResume fetches the estimated waiting time. onResumeFragments adds a VoIP list for IVR_611
 * and fills in the saved number. PhoneTextView callbacks enable or disable the button. A click
 * sends a Volley GET request: success dials, and failure turns the button into a direct-call
 * button that skips the check.
 */
package fr.allano.ecm.android.ivr.modules.sendmsisdn;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.storeLocator.PermissionManager;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.ivr.entities.Mi;
import fr.allano.ecm.android.ivr.rest.ApiMi;
import fr.allano.ecm.android.ivr.utils.IVREnums.IvrType;
import fr.allano.ecm.android.ivr.utils.IVRPreferences;
import fr.allano.ecm.android.ivr.webservices.WebserviceOccam;
import fr.allano.ecm.android.ivr.webservices.WebserviceOccam.WaitingTimeFormater;
import fr.allano.ecm.android.ivr.widget.PhoneTextView;
import fr.allano.ecm.android.ivr.widget.WarningMessage;

import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Utility activity to send MSISDN to 611 or 614
 */
@EActivity(R.layout.activity_ivr_send_msisdn)
public class SendMsisdnActivity extends EcmActionBarActivity implements VoipFragment.VoipFragmentListener,
		WebserviceOccam.OccamWebServiceListener,PhoneTextView.PhoneTextViewListener {

	/**
	 * Replaced on each send and cancelled when the response or error arrives, so the progress bar
	 * only shows for requests slower than 500 ms.
	 */
	private Timer timer;

	private String tag;
	
	/**
	 * Must name an IvrType constant; Enum.valueOf in onCreate throws for a null or unknown name.
	 */
	@Extra
	String mIvrTypeString;
	
	/**
	 * Passed to the waiting-time service and put in the send URL; the values "AssTech" and
	 * "AssTechAutodiag" also raise a popup on each resume.
	 */
	@Extra
	String entryPoint;

	IvrType mIvrType;
	
	@ViewById
	LinearLayout mVoipLayout;
	
	@ViewById
	PhoneTextView mMsisdnText;
	
	@ViewById
	LinearLayout mWaitContainer;

	@ViewById
	ProgressBar waitIndicator;
	

	@ViewById
	View mButtonHolder;
	
	@ViewById
	TextView btnText;

	@ViewById
	TextView textFixeAttente;

	@ViewById
	TextView textePourAppel;

	@ViewById
	WarningMessage mWarningMessage;
	
	String baseTag;
	
	private VoipFragment mVoipFragment;
	
	
	
	/**
	 * When true, no waiting time is requested, the price and wait views are hidden, and the button
	 * carries the voice-server label.
	 */
	@Extra
	Boolean mVocal = false;
	
	@Extra
	boolean mIvrIsTechnical;
	
	@Extra
	String mCodeFinAutodiag;
	
	/**
	 * When true, onCreate leaves the action bar unconfigured.
	 */
	@Extra
	boolean mIsFromAutodiag = false;
	
	private WebserviceOccam mOccamWebService;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		EcmLog.v(getClass(), "[IVR][SendMsisdnActivity] onCreate");
		super.onCreate(savedInstanceState);
		if (!mIsFromAutodiag) {
			enableHomeAsBackButton();
			getSupportActionBar().setTitle(R.string.ic_mise_en_relation);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setElevation(0);
		}
		// Only extras are used here; view setup waits for initView, which runs once the annotated
		// views are bound.
		mIvrType = IvrType.valueOf(mIvrTypeString);
		EcmLog.v(SendMsisdnActivity.class,"[IVR][SendMsisdnActivity] onCreate - entryPoint = " + entryPoint);
		EcmLog.v(SendMsisdnActivity.class,"[SendMsisdnActivity] onCreate - mIvrType = " + mIvrType);
		// Created once and reused by every onResume call.
		mOccamWebService = new WebserviceOccam();
	}

	@AfterViews
	void initView() {
		EcmLog.v(getClass(), "[IVR][SendMsisdnActivity] initView");
		// Hidden until WaitingIndicatorTimer fires during a send.
		this.waitIndicator.setVisibility(View.GONE);
		
		initPhoneViewBox();
		initViewForVocal(mVocal);
		EcmLog.v(SendMsisdnActivity.class,"[IVR][AUTODIAG][initView] isValid à false");
		// Starts disabled: grey background and no click listener until PhoneTextView reports a
		// valid number.
		makeButtonLabelCall(false);
		WaitingTimeFormater formater = new WaitingTimeFormater(this);
		// Shows the formatter's text for an empty time until onSucces or onError rewrites the same
		// view; the wording template takes one format argument.
		textFixeAttente.setText(String.format(WordingSearch.getInstance().getWordingValue("ic_temps_d_attente_estime"), formater.getFormatedString("", false)));
	}

	@Override
	protected void onResume() {

		EcmLog.v(getClass(), "[IVR][SendMsisdnActivity] onResume");
		super.onResume();
		// Paired with ApiMi.unRegisterMe in onPause, so registration lasts only while the screen
		// is in the foreground.
		ApiMi.registerMe(this);
		//si Vocal ne pas faire appel occams
		if (!mVocal) {
			EcmLog.v(SendMsisdnActivity.class, "[IVR][SendMsisdnActivity] onResume: entryPoint = %s", entryPoint);
			// Runs on every resume, including the return from the dialer, so the waiting time is
			// refreshed; the answer arrives through onSucces or onError.
			mOccamWebService.get(this, entryPoint, this);

			//Pop Up IVR technique
			if("AssTech".equals(entryPoint) || "AssTechAutodiag".equals(entryPoint)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog dialog = builder.setTitle("Important").
						setMessage(R.string.ivr_asstech_popup)
						.setCancelable(true).setNeutralButton(android.R.string.ok, null)
						.create();
				dialog.show();
			}
		}
	}

	/**
	 * Formats the received time with the same template that initView uses.
	 */
	@Override
	public void onSucces(String cardName, String time) {
		WaitingTimeFormater formater = new WaitingTimeFormater(this);
		textFixeAttente.setText(String.format(WordingSearch.getInstance().getWordingValue("ic_temps_d_attente_estime"), formater.getFormatedString(time, false)));

	}

	@Override
	public void onError(String error) {
		WaitingTimeFormater formater = new WaitingTimeFormater(this);
		// The error text is ignored; the label falls back to the empty-time text.
		textFixeAttente.setText(String.format(WordingSearch.getInstance().getWordingValue("ic_temps_d_attente_estime"), formater.getFormatedString("", false)));
	}

	private void initViewForVocal(boolean vocal) {
		TextView txtCout = (TextView)findViewById(R.id.prixAppel);
		txtCout.setText(WordingSearch.getInstance().getWordingValue("ic_saisiemsisdn_prix"));
		// The price line reads the field mVocal while the rest reads the parameter; initView
		// passes mVocal, so both agree.
		txtCout.setVisibility(mVocal==true?View.GONE:View.VISIBLE);

		if (vocal)
		{
			textFixeAttente.setVisibility(View.GONE);
			mWaitContainer.setVisibility(View.GONE);
			textePourAppel.setText(WordingSearch.getInstance().getWordingValue("ic_texte_serveur_vocal"));
			// Crashlytics breadcrumb recording which mode the screen opened in, here and in the
			// other branch.
			Crashlytics.log("IVR MSISDN Serveur Vocal");
		}
		else
		{
			Crashlytics.log("IVR MSISDN CDC");
		}
	}

	private void initPhoneViewBox() {
		mMsisdnText.setPhoneListener(this);
	}

	private void showVoipSelection() {
		// Only IVR_611 offers a VoIP choice; for other types mVoipFragment stays null and
		// checkMsisdn sends no VoIP.
		if (mIvrType==IvrType.IVR_611) {
			//show voip selection

            Set<String> msisdnVoipArray = new Preferences(getApplicationContext()).getVoipNumber();
            String lastVoip = new Preferences(getApplicationContext()).getSelectedVoip();

            if (lastVoip != null) {
                // Merges the last selected VoIP into the stored numbers; as a Set, it gains no
                // duplicate if the number is already there.
                msisdnVoipArray.add(lastVoip);
            }

			mVoipFragment = VoipFragment_.builder().build();

            VoipAdapter adapter = new VoipAdapter(getApplicationContext(), R.layout.cell_ivr_voip,
                    R.id.ivr_cell_voip_number, new ArrayList<>(msisdnVoipArray));
			mVoipFragment.setListAdapter(adapter);
			mVoipFragment.setOldSelection(lastVoip);
			mVoipFragment.setListener(this);

			// replace() swaps out any fragment already in the container, so repeated
			// onResumeFragments calls do not stack lists.
			getSupportFragmentManager().beginTransaction().replace(R.id.mVoipLayout, mVoipFragment, "TAG_VOIP").commit();

            if (msisdnVoipArray.size() > 1) {
                // Container height in dp: with 3 numbers, 45*3+100 = 235; with 0 or 1 number, a
                // fixed 50.
                changeHeightVoip((45 * msisdnVoipArray.size()) + 100);
            } else {
                changeHeightVoip(50);
            }
		}
	}

	@Override
	protected void onResumeFragments() {
		     
	    	// Runs each time the fragments resume, so the VoIP list and the prefilled number are
	    	// rebuilt on every return to the screen.
	    	EcmLog.v(getClass(), "[IVR][SendMsisdnActivity] onResumeFragments");
		    super.onResumeFragments();
			showVoipSelection();
			getLastMsisdn();
			
    }
    
    public void changeHeightVoip(float mesure){
    	LinearLayout linearLayout = (LinearLayout)findViewById(R.id.mVoipLayout);
	    Resources resources = getResources();
	    // Converts dp to pixels with the display density: 50 dp at density 2.0 gives 100 px,
	    // written into the container's current layout params.
	    final int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            mesure, resources.getDisplayMetrics());
		linearLayout.getLayoutParams().height=value;
    }

	/**
	 * Returns true after putting a saved all-digit number into the field; otherwise it focuses the
	 * field, asks for the keyboard and returns false.
	 */
	private boolean getLastMsisdn() {

        // on récupère le msisdn déjà renseigné s'il y en a un
		Preferences prefs = new Preferences(getBaseContext());
		String lastMsisdn = prefs.getMSISDNCLEAR();

        boolean digitsOnly;
        // matches() needs the whole string to be digits, and because "[0-9]*" also matches "", the
        // length test shuts out the empty string: "0612345678" passes, "06 12" fails.
        if(lastMsisdn != null && lastMsisdn .length() != 0 && lastMsisdn .matches("[0-9]*")){
            digitsOnly = true;
        } else{
            digitsOnly = false;
        }

		if (digitsOnly)
		{
			//on utilise le numéro s'il ne contient que des chiffres
			EcmLog.v(getClass(), "[IVR] MSISDN depuis pref : %s", lastMsisdn);
			mMsisdnText.setText(lastMsisdn);
			// IVR_611 gets its own text; any other type gets the 614 text.
			if (IvrType.IVR_611.equals(mIvrType)) {
				textePourAppel.setText(WordingSearch.getInstance().getWordingValue("ivr_texte_appel_conseil_msisdn_renseigne_611"));
			} else {
				textePourAppel.setText(WordingSearch.getInstance().getWordingValue("ivr_texte_appel_conseil_msisdn_renseigne_614"));
			}
		}
		else {
			EcmLog.v(getClass(), "[IVR] MSISDN vide");
			mMsisdnText.setFocus();
			//open the soft keyboard
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			return false;
		}
		return true;
	}

	/**
	 * The label depends only on mVocal. valid switches both the background and the click listener,
	 * and passing null removes any earlier listener, so taps do nothing.
	 */
	private void makeButtonLabelCall(boolean valid) {
		EcmLog.v(SendMsisdnActivity.class,"[IVR][AUTODIAG][makeButtonLabelCall] isValid : %b",valid);
		btnText.setText( mVocal
				? WordingSearch.getInstance().getWordingValue("ivr_send_call_to_server")
				: WordingSearch.getInstance().getWordingValue("ivr_send_call") );
		btnText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone, 0, 0, 0);

		mButtonHolder.setBackgroundResource(valid?R.drawable.ivr_bouton_arrondi_selector:R.drawable.ivr_bouton_arrondi_disabled);
		mButtonHolder.setOnClickListener(valid?new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkMsisdn();
			}
		}:null);
	}

	/**
	 * Fallback after a failed check: the button is always active and dials directly, without
	 * sending the number again.
	 */
	private void makeButtonLabelCallNoEntry() {
		btnText.setText( IvrType.IVR_611.equals(mIvrType)
				?R.string.ivr_send_call_no_entry_611:
				R.string.ivr_send_call_no_entry);
		mButtonHolder.setBackgroundResource(R.drawable.ivr_bouton_arrondi_selector);
		mButtonHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callNumber();
			}
		});
	}

	/**
	 * Saves the typed number, the selected VoIP and the first-call flag before checking
	 * permission, then dials through ACTION_CALL. Without the permission it asks for it, and
	 * onRequestPermissionsResult calls this method again when the user grants it.
	 */
	private void callNumber() {
		Preferences pref = new Preferences(getBaseContext());
		EcmLog.v(getClass(),"[callNumber] %s",tag);
		pref.setMSISDNCLEAR(mMsisdnText.getText());
		if(mVoipFragment != null && mVoipFragment.getVoip() != null) {
            pref.setSelectedVoip(mVoipFragment.getVoip());
        }
		(new IVRPreferences(this)).setFirstCall(true);
		String phoneNumber = getPhoneNumberOfIvrType(mIvrType);
		final String subject = "Appel de : " + phoneNumber;
		EcmLog.d(getClass(),subject);
		Crashlytics.log("IVR MSISDN - appel : " + phoneNumber);
		
		if(PermissionManager.checkPermission(this,PermissionManager.ManifestPermissionManaged.CALL_PHONE)){
			// The "isIVR" extra travels with the call intent.
			Intent myIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + phoneNumber));
			myIntent.putExtra("isIVR", true);
			startActivity(myIntent);
		}else{
			PermissionManager.AskPermissionToUser(this,PermissionManager.ManifestPermissionManaged.CALL_PHONE,true);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only a granted CALL_PHONE result dials; on denial nothing more happens.
		if(PermissionManager.onRequestPermissionsResult(PermissionManager.ManifestPermissionManaged.CALL_PHONE, requestCode, permissions, grantResults)){
			callNumber();
		}
	}

	/**
	 * Returns the phone number to call for the given IVR type
	 * @return  the phone number, or an empty string for other types
	 */
	private String getPhoneNumberOfIvrType(IvrType ivrType)
	{
		switch (ivrType) {
			case IVR_611:
				return WordingSearch.getInstance().getWordingValue("numero611");
			case IVR_614:
				return WordingSearch.getInstance().getWordingValue("numero614");
			default:
				return "";
		}
	}
	private String convertPhoneNumber(String rawNumber)
	{
		// Drops the first character: "0612345678" becomes "612345678"; null becomes "".
		if(rawNumber != null)
			return rawNumber.substring(1);
		else
			return "";
	}

	public void onClickBack(View view) {
		finish();
	}
	
	/**
	 * Builds the URL as base wording + target/number/entryPoint/ + "ECM_ANDROID_" + the build
	 * string. "/voip" is added only for IVR_611 with a non-empty VoIP. Example: target "T", number
	 * "612345678", entry "E" gives base + "T/612345678/E/ECM_ANDROID_" + build string. The
	 * listeners receive the outcome.
	 */
	public void sendMsisdn(String number, String voip, String target, String entryPoint,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {

		// Build the send url
		EcmLog.v(SendMsisdnActivity.class, "[sendMsisdn] msisdn : %s", number);
		EcmLog.v(SendMsisdnActivity.class, "[sendMsisdn] voip : %s", voip);
		EcmLog.v(SendMsisdnActivity.class, "[sendMsisdn] cible : %s", target);
		EcmLog.v(SendMsisdnActivity.class, "[sendMsisdn] entryPoint : %s", entryPoint);
		
		// Cancels any earlier timer so at most one indicator task is pending.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		timer.schedule(new WaitingIndicatorTimer(), 500);
		
		StringBuilder requestUrlBuilder = new StringBuilder(WordingSearch.getInstance().getWordingValue("ivr_send_ws_url"));
		requestUrlBuilder.append(target).append("/").append(number).append("/").append(entryPoint).append("/").append("ECM_ANDROID_");
		requestUrlBuilder.append("10.2.4");
		if(mIvrType==IvrType.IVR_611)
		{
			 if (voip != null && voip.length() != 0) { // on n'inscrit que si un voip existe
				requestUrlBuilder.append("/").append(voip);
			 }
		}


		// Request send MSISDN
		StringRequest sendMsisdnRequest = new StringRequest(Request.Method.GET, requestUrlBuilder.toString(),	listener, errorListener) {
		};

		EcmLog.d(getClass(),"[IVR] Appel à l'url : %s", requestUrlBuilder.toString());
		
		// Tags the request with the activity, the key that Volley's cancelAll(tag) matches on.
		sendMsisdnRequest.setTag(this);
		VolleyQueue.getInstance(this).getmVolleyRequestQueue().add(sendMsisdnRequest);
	}
	
	/**
	 * Create a Listener to deal with webservice response
	 * @return A response Listener
	 */
	private Response.Listener<String> msisdnSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				EcmLog.d(getClass(),"[IVR] Response : %s",response);
				// Hides the bar in case the timer already fired, then cancels the timer in case it
				// has not.
				waitIndicator.setVisibility(View.GONE);
				timer.cancel();
				String ok = WordingSearch.getInstance().getWordingValue("ivr_send_ws_ok");

				// Success only when the body contains the "ivr_send_ws_ok" wording as a substring;
				// a null or other body takes the same path as a network error.
				if( response != null && response.contains(ok)) {
                    callNumber();
                }
				else {
                    mMsisdnText.setError(WordingSearch.getInstance().getWordingValue("ivr_send_ws_ko"));
                    makeButtonLabelCallNoEntry();
                }
			}
		};
	}
	
	
	/**
	 * Create a Listener to deal with webservice error
	 * @return An error Listener
	 */
	private Response.ErrorListener msisdnErrorListener() {
		return new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				EcmLog.d(getClass(),"[IVR] Error : %s",error.getMessage());
				waitIndicator.setVisibility(View.GONE);
				timer.cancel();
				mMsisdnText.setError(WordingSearch.getInstance().getWordingValue("ivr_send_ws_ko"));
				makeButtonLabelCallNoEntry();
			}
				
		};
	}
	
	@Override
	public void numberIsGood(int viewId, String number) {

		// Only the number field enables the button; other views are ignored here.
		if (viewId == R.id.mMsisdnText) {
			EcmLog.v(SendMsisdnActivity.class, "[IVR][AUTODIAG][numberIsGood] isValid à true");
			makeButtonLabelCall(true);
		}
	}

	@Override
	public void numberIsNotCorrect(int viewId, int length) {
		// Disables the button whatever view reported the problem.
		EcmLog.v(SendMsisdnActivity.class,"[IVR][AUTODIAG][numberIsNotCorrect] isValid à false");
		makeButtonLabelCall(false);
	}

	@Override
	public void voipNumberIsNotCorrect(int length) {
		// Only an empty VoIP field, of length 0, disables the button.
		if(length==0){
			EcmLog.v(SendMsisdnActivity.class,"[IVR][AUTODIAG][voipNumberIsNotCorrect]  isValid à false");
			makeButtonLabelCall(false);
		}
	}

	private void checkMsisdn() {
		String msisdn=mMsisdnText.getText();
		// null when no VoIP fragment exists, which keeps "/voip" out of the URL.
		String voip=mVoipFragment==null?null:mVoipFragment.getVoip();
		
		// Shows the verifying label while the request runs; the listeners replace it on failure.
		btnText.setText(R.string.ivr_send_verify);
		
		// The target is the IVR type's own phone number; the caller's number loses its first
		// character.
		sendMsisdn(convertPhoneNumber(msisdn), voip, getPhoneNumberOfIvrType(mIvrType),
				entryPoint, msisdnSuccessListener(), msisdnErrorListener());
	}

	@Override
	public void onVoipSelected(String voip) {
		// Selecting a VoIP can only enable the button, and only when the number check already
		// passed.
		if (mMsisdnText.isNumberCheckGood()) {
			makeButtonLabelCall(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ApiMi.unRegisterMe(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(ECMEvents.OnMiReceived event) {
		Mi mi = event.mMi;
		EcmLog.v(getClass(), "[IVR][MI] execution du onEventMainThread");
		mWarningMessage.setWarningText(mi.getMainMessage(getApplicationContext()));
	}
	
	private class WaitingIndicatorTimer extends TimerTask {
		@Override
		public void run() {
			// TimerTask runs on the Timer's thread, so the visibility change is posted to the UI
			// thread.
			runOnUiThread(() -> waitIndicator.setVisibility(View.VISIBLE));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow closes the screen, like onClickBack.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
