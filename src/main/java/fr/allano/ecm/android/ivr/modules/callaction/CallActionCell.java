/*
 * Shows one call-to-action entry of an IVR list and turns a tap on it into a navigation. The
 * constructor stores the reference date and IVR type and calls build, which inflates the layout
 * and caches its views. bind must then be called with a CallToAction: it matches the action's type
 * string against wording values and runs one configure method that sets the label, icon and click
 * listener. On a tap, OnclickListenerSub sends an analytics tag chosen by the action id, then
 * matches the type again to pick which activity to start. The configure methods and the listeners
 * read the same fields: mCallToAction, dateToTest, mIvrType and isFAI_TEC.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.JoursFeries;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.modules.inapp.InAppBrowserActivity;
import fr.allano.ecm.android.ivr.modules.manuals.AssTechActivity;
import fr.allano.ecm.android.ivr.modules.manuals.MobileSettingsActivity;
import fr.allano.ecm.android.ivr.modules.manuals.UnlockMobileActivity;
import fr.allano.ecm.android.ivr.modules.sendmsisdn.SendMsisdnActivity_;
import fr.allano.ecm.android.ivr.utils.IVREnums;
import fr.allano.ecm.android.ivr.webservices.WebserviceOccam;

import java.text.ParseException;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class CallActionCell extends FrameLayout {

	private TextView mName;
	private TextView mType;
	private ImageView mLogo;
	private View mButtonContainer;
	private RelativeLayout mCellContainer;
	/**
	 * Set by bind and read by every configure method and by the listeners they create, so bind
	 * must run before any of them.
	 */
	private fr.allano.ecm.android.ivr.entities.CallToAction mCallToAction;
	private IVREnums.IvrType mIvrType;
	/**
	 * Set to true in bind when the entry point equals the "ivr_asstech" wording; nothing in this
	 * class sets it back to false.
	 */
	private boolean isFAI_TEC = false;
    private String actionName = "";
    /**
     * Reference date given by the caller; configureIvrLink checks opening hours, holidays and
     * Saturdays against it instead of reading the clock.
     */
    private DateTime dateToTest;
    private boolean isFromIVR;

    public enum IvrCellType {HEADER, FOOTER, NONE}

    /**
     * Calls build itself, so the child views exist as soon as the object is constructed.
     */
    public CallActionCell(Context context, DateTime dateAdjusted,final IVREnums.IvrType familleIvr,boolean isFromIVR) {
        super(context);
        dateToTest = dateAdjusted;
        // Converts 10 dp to pixels for the current screen, truncated by the int cast; at density
        // 2.0 this gives 20 px on the left and right.
        int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
        setPadding(padding_in_px, 0, padding_in_px, 0);
        setBackgroundColor(Color.TRANSPARENT);
        mIvrType = familleIvr;
        this.isFromIVR = isFromIVR;
        build();
    }

    public void build() {
        // Passing true attaches the inflated layout to this FrameLayout, so findViewById below can
        // find the ids on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.cell_callaction, this, true);
        mName = (TextView) findViewById(R.id.callActionName);
        mType = (TextView) findViewById(R.id.callActionType);
        mLogo = (ImageView) findViewById(R.id.callActionLogo);
        mButtonContainer = findViewById(R.id.ivr_layout_boutton);
        mCellContainer = (RelativeLayout) findViewById(R.id.ivr_subcell_container);
    }

    /**
     * The cellType parameter is accepted but not read here. tempsAttente is passed on only for the
     * "ivr_link" type.
     */
    public void bind(fr.allano.ecm.android.ivr.entities.CallToAction callToAction, IvrCellType cellType, String tempsAttente) {
        mCallToAction = callToAction;
        actionName = mCallToAction.getCallToActionName();
        // The name is shown in upper case and also kept in actionName.
        mName.setText(actionName.toUpperCase());
		mButtonContainer.setVisibility(VISIBLE);
		// Each branch compares the type with a localized wording value, and compareTo returning 0
		// means the two strings are equal. The first match wins; a type that matches none of them
		// runs no configure method, so bind sets no click listener.
		if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_mobile_site")) == 0) {
			configureSiteMobileCell();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_incident_bbox")) == 0) {
			configureIvrIncidentBbox();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_link")) == 0) {
			EcmLog.v(CallActionCell.class, "[bind] Mise en relation - mCallToAction.getApiVaEntryPoint() = %s", mCallToAction.getApiVaEntryPoint());
            // equals is called on the wording value, so a null entry point just gives false here.
            if (WordingSearch.getInstance().getWordingValue("ivr_asstech").equals(mCallToAction.getApiVaEntryPoint())) {
                this.isFAI_TEC = true;
            }
			configureIvrLink(tempsAttente,this.isFAI_TEC);
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_vocal")) == 0) {
			configureVocalServer();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_website")) == 0) {
			configureWebSite();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_no_type")) == 0) {
			this.configureNoTypeCell();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_no_action")) == 0) {
			configureNoAction();
		} else if (mCallToAction.getCallToActionType().compareTo(WordingSearch.getInstance().getWordingValue("ivr_autodiag")) == 0) {
			// The autodiag and asstech types reuse the mobile-site look (mobile label and icon).
			// Their taps still differ in OnclickListenerSub because it checks the type again.
			configureSiteMobileCell();
		}else if(mCallToAction.getCallToActionType().equals(WordingSearch.getInstance().getWordingValue("ivr_asstech"))){
            configureSiteMobileCell();
        }
        // Runs after whichever branch ran, so every bound cell gets the same background selector.
        mCellContainer.setBackgroundResource(R.drawable.ivr_plaincell_selector);
	}

    private void configureSiteMobileCell() {
        mType.setText(R.string.ivr_callaction_appli_mobile);
        mLogo.setImageResource(R.drawable.ic_mobile);
        // Passing null as the waiting time because this cell type shows none.
        setOnClickListener(new OnclickListenerSub(mCallToAction,null));
    }

	private void configureIvrIncidentBbox() {
		// 8 dp of horizontal padding on the type text, for example 16 px at density 2.0.
		int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, getResources().getDisplayMetrics());
		mType.setPadding(padding_in_px,0,padding_in_px,0);
		//hide the image
		mLogo.setVisibility(GONE);
		setOnClickListener(new OnclickListenerSub(mCallToAction,null));
	}

    private void configureNoTypeCell() {
            mType.setText(R.string.ivr_callaction_appli_mobile);
            mLogo.setImageResource(R.drawable.ic_mobile);
            // INVISIBLE rather than GONE keeps the space of the label and icon in the layout even
            // though they are not shown.
            mType.setVisibility(View.INVISIBLE);
            mLogo.setVisibility(View.INVISIBLE);
            setOnClickListener(new OnclickListenerSub(mCallToAction,null));
        }
	/**
	 * Picks one of three states from opening hours and holidays. For example, a non-technical line
	 * closed on a Saturday gets "service closed". Closed on a Tuesday with Wednesday not a
	 * holiday, it shows the opening hours. Open on a holiday, it gets "service closed". Every
	 * combination of the flags falls into exactly one branch.
	 */
	private void configureIvrLink(String tempsAttente,Boolean isFAI_TEC ) {
		mLogo.setImageResource(R.drawable.ic_phone);
		EcmLog.v(CallActionCell.class, "[IVR][configureIvrLink] tempsAttente = %s et mIvrType = %s", tempsAttente,mIvrType);
		EcmLog.v(CallActionCell.class, "[IVR][configureIvrLink] isFAI_TEC = %s",isFAI_TEC.toString());
		try {
			Boolean isOpen, isFerie, isTomorrowFerie, isSaturday;
			// This call and getopeningsHours below are the calls inside the try; a ParseException
			// skips the state change and goes to the catch.
			isOpen = mCallToAction.getCallToActionOh().isOpenForDate(false,dateToTest);
			isFerie = false;
			EcmLog.v(CallActionCell.class, "[configureIvrLink] isFerie  : "+ String.valueOf(isFerie));
			isTomorrowFerie = false;
			EcmLog.v(CallActionCell.class, "[configureIvrLink] isTomorrowFerie  : "+ String.valueOf(isTomorrowFerie));
			// The three flags start false, so for technical lines the branches below depend only
			// on isOpen.
			isSaturday = false;
			// holidays and saturdays only matter for non-technical lines
			if(!isFAI_TEC) {
				isSaturday = dateToTest.getDayOfWeek() == DateTimeConstants.SATURDAY;
				JoursFeries joursFeries = new JoursFeries();
				isFerie = joursFeries.isFerie(dateToTest);
				// Checks the next day as well, so a line that is closed the day before a holiday
				// is treated as closed rather than showing its hours.
				isTomorrowFerie = joursFeries.isFerie(dateToTest.plusDays(1));
				EcmLog.w(getClass(), "Today : %t \n isOpen : %b \n isFerie : %b \n isTomorrowFerie %b", dateToTest, isOpen, isFerie, isTomorrowFerie);
			}
				// The only clickable state: open and not a holiday.
				if (isOpen && !isFerie) {
                    EcmLog.v(CallActionCell.class, "(isOpen && !isFerie)");
					// An empty waiting time leaves the type text as it is; otherwise the formatter
					// builds the displayed text from it.
					if (tempsAttente.length() > 0) {
						WebserviceOccam.WaitingTimeFormater formater = new WebserviceOccam.WaitingTimeFormater(getContext());
						mType.setText(formater.getFormatedString(tempsAttente, true));
						mType.setVisibility(View.VISIBLE);
					}
					// Ids 1254 and 1255 open dedicated screens through their own listeners; any
					// other id uses the generic dispatch.
					if(mCallToAction.getCallToActionId() == 1254){
						setOnClickListener(createUnlockActivityListener(tempsAttente));
					}else if(mCallToAction.getCallToActionId() ==  1255){
						setOnClickListener(createSettingActivityListener(tempsAttente));
					}else{
						setOnClickListener(new OnclickListenerSub(mCallToAction,tempsAttente));
					}

				} else if (!isOpen && !isFerie && !isTomorrowFerie && !isSaturday) {

                    EcmLog.v(CallActionCell.class, "(!isOpen && !isFerie && !isTomorrowFerie && !isSaturday)");
					mType.setVisibility(VISIBLE);
					mType.setText(mCallToAction.getCallToActionOh().getopeningsHours(dateToTest,getContext()));
					mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_locked,0,0,0);
					mType.setTextColor(getContext().getResources().getColor(R.color.r_1));
					setOnClickListener(null);
				} else if ((!isOpen && (isFerie||isTomorrowFerie||isSaturday)) || (isOpen && isFerie)) {
                    EcmLog.v(CallActionCell.class, "((!isOpen && (isFerie || isTomorrowFerie || isSaturday))"
                            + "|| (isOpen && isFerie))" );
					mType.setVisibility(VISIBLE);
					mType.setText(R.string.ivr_service_ferme);
					mType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_locked,0,0,0);
					mType.setTextColor(getContext().getResources().getColor(R.color.r_1));
					setOnClickListener(null);
				}
		} catch (ParseException e) {
			// On failure the cell keeps the phone icon and whatever listener and text it had
			// before this call.
			ExceptionManager.manage(e,"configureIVR", "can't parsePages the file");
		}


		
	}
	
	/**
	 * The anonymous subclass overrides onClick, so the generic tag and type dispatch of
	 * OnclickListenerSub do not run for this cell. It only starts the unlock screen with the
	 * waiting time and entry point as extras.
	 */
	private OnClickListener createUnlockActivityListener(final String shortWaitingTime)
	{
		return new OnclickListenerSub(mCallToAction, shortWaitingTime) {
			@Override
			public void onClick(View pView) {
				Intent lIntent = new Intent(getContext(),UnlockMobileActivity.class);
				lIntent.putExtra("extra_waiting_time", shortWaitingTime);
				lIntent.putExtra("extra_entry_point", mCallToAction.getApiVaEntryPoint());
				getContext().startActivity(lIntent);
			}
		};
	}

	/**
	 * Same as the unlock listener, but it opens the settings screen and sends its own Commander
	 * tag after starting the activity.
	 */
	private OnClickListener createSettingActivityListener(final String shortWaitingTime)
	{
		return new OnclickListenerSub(mCallToAction, shortWaitingTime) {
			@Override
			public void onClick(View pView) {
				Intent lIntent = new Intent(getContext(),MobileSettingsActivity.class);
				lIntent.putExtra("extra_waiting_time", shortWaitingTime);
				lIntent.putExtra("extra_entry_point", mCallToAction.getApiVaEntryPoint());
				getContext().startActivity(lIntent);
				// envoi comme tag commander
				CommanderUtils.getInstance().sendCommanderTag(getContext(),"tag_ivr_mob_paraMob_mer_parlerConseil",
						"tag_ivr_mob_paraMob_mer_parlerConseil", true, false);

			}
		};
	}
	
	private void configureVocalServer() {
		mLogo.setImageResource(R.drawable.ic_phone);
		mType.setText(R.string.ivr_callaction_vocal_server);
		setOnClickListener(new OnclickListenerSub(mCallToAction,null));
	}
	private void configureWebSite() {
		mType.setText(R.string.ivr_callaction_site_mobile);
		setOnClickListener(new OnclickListenerSub(mCallToAction,null));
	}

	/**
	 * Hides the button container and uses the desktop icon. Its listener's dispatch has no branch
	 * for this type, so a tap only sends the analytics tag.
	 */
	private void configureNoAction() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.cell_nocallaction,null);
		TextView name = (TextView) view.findViewById(R.id.nocallActionName);
		name.setText(mCallToAction.getCallToActionName());
		mLogo.setImageResource(R.drawable.ic_desktop);
		setOnClickListener(new OnclickListenerSub(mCallToAction,null));
		mButtonContainer.setVisibility(GONE);
	}

    /**
     * Generic tap handler: sends the tag for the action id, then opens a screen based on the
     * action's type. An inner class, so it reads mIvrType and getContext from the enclosing cell.
     */
    private class OnclickListenerSub implements View.OnClickListener {
		private CallToAction callAction;
		/**
		 * Stored from the constructor; the methods of this class do not read it.
		 */
		private String mWaitingTime ;

		public OnclickListenerSub(CallToAction iCallAction, String tempsAttente) {
			callAction = iCallAction;
			mWaitingTime = tempsAttente;
		}

		@Override
		public void onClick(View v) {
			EcmLog.v(CallActionCell.class, "[onClick] start");
			String type = callAction.getCallToActionType();
			EcmLog.v(CallActionCell.class, "[onClick] [TAGO] type : "+ type);
			String nom = callAction.getCallToActionName();
			EcmLog.v(CallActionCell.class, "[TAGO] getCallToActionName()  : "+ nom);
			int id = callAction.getCallToActionId();
			EcmLog.v(CallActionCell.class, "[TAGO] getCallToActionId()  : "+ id);
			int order = callAction.getCallToActionOrder();
			EcmLog.v(CallActionCell.class, "[TAGO] getCallToActionOrder()  : "+ order);
			String number = callAction.getCallToActionNumber();
			EcmLog.v(CallActionCell.class, "[TAGO] getCallToActionNumber()  : "+ number);
			// The tag is sent before any navigation, so it is recorded even when no branch below
			// matches the type.
			if (callAction != null) {
				sendTAGIVR(callAction.getCallToActionId(), callAction.getApiVaEntryPoint());
			}
				// For the mobile-site type, a URL written as a bracketed token opens a section of
				// the app through the splash activity, with the page name as an extra; any other
				// URL opens in a web view with the action name.
				if (type.compareTo(WordingSearch.getInstance().getWordingValue("ivr_mobile_site")) == 0) {
					if (callAction.getCallToActionUrl().equals("[TDB]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "tdb");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else if (callAction.getCallToActionUrl().equals("[MES_LIGNES]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "mes_lignes");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else if (callAction.getCallToActionUrl().equals("[FACTURES]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "factures");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else if (callAction.getCallToActionUrl().equals("[INFO_PERSOS]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "info_persos");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else if (callAction.getCallToActionUrl().equals("[ASSISTANCE]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "assistance");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else if (callAction.getCallToActionUrl().equals("[TIMELINE]")){
						Intent intent = new Intent(getContext(), EcmSplashActivity.class);
						intent.putExtra("page", "timeline");
						if (getContext()!=null)
							getContext().startActivity(intent);
					} else {
						WebviewActivity.showWebViewActivity(getContext(),callAction.getCallToActionUrl(),callAction.getCallToActionName());
					}
				} else if (type.compareTo(WordingSearch.getInstance().getWordingValue("ivr_link")) == 0) {
					startMsisdnActivity(false);
				} else if (type.compareTo(WordingSearch.getInstance().getWordingValue("ivr_vocal")) == 0) {
					startMsisdnActivity(true);
				} else if (type.compareTo(WordingSearch.getInstance().getWordingValue("ivr_website")) == 0) {
					startInAppBrowserActivity(callAction.getCallToActionUrl());
				} else if (type.compareTo(WordingSearch.getInstance().getWordingValue("ivr_autodiag")) == 0) {
					this.startAutodiag();
                }else if(type.equals(WordingSearch.getInstance().getWordingValue("ivr_incident_bbox"))){
                    startAssTechActivity(callAction);
				}else if(type.equals(WordingSearch.getInstance().getWordingValue("ivr_no_type"))){
					startAssTechActivity(callAction);
				}else if(type.equals(WordingSearch.getInstance().getWordingValue("ivr_asstech"))){
					startAssTechActivity(callAction);
				}

		}

        private void startAutodiag() {
            EcmLog.v(CallActionCell.class, "[startAutodiag] start");
            Context lContext = getContext();
            if (lContext != null) {
                // Skips navigation when the view has no context.
                Intent i = AutodiagActivity_.intent(lContext).get();
                lContext.startActivity(i);
            }
        }
		private void startAssTechActivity(CallToAction callAction){
			EcmLog.v(CallActionCell.class, "[startAssTechActivity] start");
			Intent i = new Intent(getContext(), AssTechActivity.class);
			// The cast needs getNextCallActions to return an ArrayList (or null), because the
			// extra is put through the Serializable overload.
			i.putExtra("callactions", (ArrayList) callAction.getNextCallActions());
			Context context = getContext();
			if (context != null) {
				context.startActivity(i);
			}
		}

		private void startInAppBrowserActivity(String url) {
			EcmLog.v(CallActionCell.class, "[startInAppBrowserActivity] start");
			Intent i = new Intent(getContext(), InAppBrowserActivity.class);
			i.putExtra("url", url);
			Context context = getContext();
			if (context != null) {
				context.startActivity(i);
			}
		}
		
		/**
		 * IS_FROM_IVR is always put as true here, not taken from the isFromIVR field. Id 1220 also
		 * marks the request as technical.
		 */
		private void startMsisdnActivity(boolean isVocal) {
            Intent i = new Intent(getContext(), SendMsisdnActivity_.class);
			i.putExtra("VOCAL", isVocal);
			i.putExtra("EXTRA_ENTRY_POINT", callAction.getApiVaEntryPoint());
            // Calls toString on the IVR type passed to the constructor.
            i.putExtra("EXTRA_IVR_TYPE",mIvrType.toString());
            i.putExtra("IS_FROM_IVR",true);
            if (callAction.getCallToActionId()==1220) {
            	i.putExtra("EXTRA_IVR_IS_TECHNICAL",true);
            }
            Context context = getContext();
			if (context != null) {
				context.startActivity(i);
			}
		}

		/**
		 * Maps an action id to a Commander tag, with the same name given as both tag arguments.
		 * Ids with no case send nothing, and ids 1208 and 1258 send the same tag.
		 */
		private void sendTAGIVR(int callToActionId, String apiVaEntryPoint) {
			switch (callToActionId) {
				case 13:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_factConso_mer_parlerConseil",
							"tag_ivr_FAI_factConso_mer_parlerConseil", true, false);
					break;
				case 1202:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_mer_changForfAcConseiller",
							"tag_ivr_mob_mer_changForfAcConseiller", true, false);
					break;
				case 1204:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_forfOpt_mer_autreDem",
							"tag_ivr_mob_forfOpt_mer_autreDem", true, false);
					break;
				case 1208:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_forfOpt_mer_regFact_serVocal",
							"tag_ivr_mob_forfOpt_mer_regFact_serVocal", true, false);
					break;
				case 1253:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_factConso_mer_parlerConseil",
							"tag_ivr_mob_factConso_mer_parlerConseil", true, false);
					break;
				case 1258:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_forfOpt_mer_regFact_serVocal",
							"tag_ivr_mob_forfOpt_mer_regFact_serVocal", true, false);
					break;
				case 1228:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_changMob_mer_parlerConseil",
							"tag_ivr_mob_changMob_mer_parlerConseil", true, false);
					break;
				case 1220:
					// For id 1220 the tag depends on the entry point: the first substring found
					// picks the tag. A null or empty entry point, or one with none of these
					// substrings, sends no tag.
					if (apiVaEntryPoint != null && !apiVaEntryPoint.isEmpty()) {
						if (apiVaEntryPoint.contains("TRANSFER_PTSMGFChoixlibre1")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_mob_changInfPers_mer_parlerConseil",
									"tag_ivr_mob_changInfPers_mer_parlerConseil", true, false);
						} else if (apiVaEntryPoint.contains("AssTech")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_assTech_declIncident_mer",
									"tag_ivr_FAI_assTech_declIncident_mer", true, false);
						} else if (apiVaEntryPoint.contains("ChangerOffreAutre")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_changOffrServ_mer_autreDem_clic",
									"tag_ivr_FAI_changOffrServ_mer_autreDem_clic", true, false);
						} else if (apiVaEntryPoint.contains("InfosPerso")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_changInfPers_mer_parlerConseil",
									"tag_ivr_FAI_changInfPers_mer_parlerConseil", true, false);
						} else if (apiVaEntryPoint.contains("Demenagement")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_demBox_mer_parlerConseil",
									"tag_ivr_FAI_demBox_mer_parlerConseil", true, false);
						} else if (apiVaEntryPoint.contains("SuiviActivationCDC")) {
							CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_activBox_mer_parlerConseil",
									"tag_ivr_FAI_activBox_mer_parlerConseil", true, false);
						}
					}
					break;
				case 1218:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_mer_chang_offre",
							"tag_ivr_FAI_mer_chang_offre", true, false);
					break;
				case 1219:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_mer_resilBox",
							"tag_ivr_FAI_mer_resilBox", true, false);
					break;
				case 1217:
					CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_ivr_FAI_mer_modServOptions",
							"tag_ivr_FAI_mer_modServOptions", true, false);
					break;
				default:
					break;
			}
		}

    }
}
