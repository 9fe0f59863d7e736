/*
 * Shows the user's booked installation or service appointment, held in the shared static
 * EcmApplication.mAssistanceBbox: offer label, day, time window, address on a map fragment, and
 * buttons to prepare or modify it. onCreate binds the views and picks the matching contract from
 * DashboardECMActivity.fullListContrats by mAssistanceBbox.mIndex. It then runs initAddress,
 * showData and managesEditBtn in that order, because showData reads the address initAddress
 * builds. The menu's calendar item goes through callAddToCalendar, the READ_CALENDAR permission
 * flow and addToCalendar. onResume detects the new calendar event by comparing event ids, and
 * refetches the appointment when refreshAssistant is set.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AfficherRdvActivity extends EcmActionBarActivity {

    /**
     * When true, every onResume refetches the appointment list through detectActiveRdv and redraws
     * the screen.
     */
    public static boolean refreshAssistant;

    private Context mContext;

    /**
     * Both flags come from wording switches read in onCreate: the first picks native versus web
     * editing in modifRDV, the second allows the time-limited Modify button in managesEditBtn.
     */
    public boolean isSAVActivated = false;
    public boolean isSAVEditActivated = false;

    private TextView txt_adress;
    private Button btnPrep;
    private Button btnModif;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvForfait;
    private TextView rdv_LabelTop;
    private String mMarkerAddress;
    private String mSrvid;

    private View rootView;

    private TextView tvOffre;
    private ContratsList.Item mCurrentContrat;

    /**
     * Only the value 1 makes the Modify button visible at creation; managesEditBtn may still show
     * or hide it afterwards.
     */
    public static int testSAV;

    /**
     * Set by the first addToCalendar call and never cleared in this class, so later taps show the
     * "already added" snackbar and onResume starts checking for a new event.
     */
    private boolean isAddToCalenderClicked = false;

    /**
     * Opens the device calendar's event editor prefilled with the appointment window and the title
     * resource.
     */
    private void addToCalendar() {

        // Set before parsing and launching, so the onResume check runs even if parsing or the
        // launch fails.
        isAddToCalenderClicked = true;

        Date startDate = null;
        Date endDate = null;

        // Parses in the device's default time zone, so the millisecond times follow the phone's
        // clock zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long startTime = 0;
        long endTime = 0;
        try {
            // If the appointment or either bound is missing, or parsing throws, both times stay 0
            // and the editor still opens.
            if (EcmApplication.mAssistanceBbox != null && EcmApplication.mAssistanceBbox.starts != null &&  EcmApplication.mAssistanceBbox.ends != null) {
                startDate = sdf.parse(EcmApplication.mAssistanceBbox.starts);
                endDate = sdf.parse(EcmApplication.mAssistanceBbox.ends);
                startTime = startDate.getTime();
                endTime = endDate.getTime();
            }
            
        } catch (ParseException e) {
            EcmLog.e(AfficherRdvActivity.class, e.getMessage());
            ExceptionLogger.e(e);
        }

        // ACTION_EDIT on the event item type asks a calendar app to open its editor instead of
        // inserting silently.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        // mEventID was set by callAddToCalendar to the highest event id plus one just before this
        // call.
        intent.putExtra(CalendarContract.Events._ID,mEventID);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.Uber_AfficherRdv));
        // Catches the case where no installed app handles the intent, which would otherwise crash
        // the screen.
        try {
            startActivity(intent);
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
    }

    /**
     * Precondition: mAssistanceBbox and its addresses are non-null. Parts are joined as they come:
     * number and street separated by a space, post code on its own line, then a space before
     * city, and a space between city and country.
     */
    final void initAddress()
    {
        // Example: number "12", street "rue Haute", postCode "59000", city "Lille", country null
        // gives "12 rue Haute" and "59000 Lille" on two lines.
        StringBuilder sbAddress = new StringBuilder();

        sbAddress.append(EcmApplication.mAssistanceBbox.addresses.number != null ? EcmApplication.mAssistanceBbox.addresses.number + " " : "");
        sbAddress.append(EcmApplication.mAssistanceBbox.addresses.street != null ? EcmApplication.mAssistanceBbox.addresses.street : "");
        sbAddress.append(EcmApplication.mAssistanceBbox.addresses.postCode != null ? "\n" + EcmApplication.mAssistanceBbox.addresses.postCode : "");
        sbAddress.append(" ");
        sbAddress.append(EcmApplication.mAssistanceBbox.addresses.city != null ? EcmApplication.mAssistanceBbox.addresses.city : "");
        sbAddress.append(EcmApplication.mAssistanceBbox.addresses.country != null ? " " + EcmApplication.mAssistanceBbox.addresses.country : "");

        mMarkerAddress = sbAddress.toString();
    }

    /**
     * Request code 2 is the one onRequestPermissionsResult handles, so a grant there goes back
     * into callAddToCalendar.
     */
    private void askForPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions(
                    new String[]{Manifest.permission.READ_CALENDAR},2);
        }
    }

    /**
     * Example: if the largest event _id is 41, this returns 42; without permission getLastEventId
     * gives 0, so this gives 1.
     */
    public long getNewEventId(ContentResolver cr) {
        return getLastEventId(cr) + 1;
    }

    /**
     * prev_id keeps the highest event id seen before the calendar editor opens; onResume compares
     * against it to tell whether an event was saved.
     */
    private long mEventID ;
    long prev_id;

    /**
     * Returns the highest _id in the calendar events table, or 0 when READ_CALENDAR is missing,
     * after asking for it with request code 10.
     */
    public long getLastEventId(ContentResolver cr) {
        long lastId = 0;

        if(ContextCompat.checkSelfPermission(AfficherRdvActivity.this, android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(AfficherRdvActivity.this,new String[]{Manifest.permission.READ_CALENDAR}, 10);
        } else {
            // The projection asks the provider for a single aggregate row holding MAX(_id), so the
            // first row is the only one read.
            Cursor cursor = cr.query(CalendarContract.Events.CONTENT_URI, new String[] { "MAX(_id) as max_id" }, null, null, "_id");
            cursor.moveToFirst();
            lastId = cursor.getLong(cursor.getColumnIndex("max_id"));
            cursor.close();
        }

        return lastId;
    }

    /**
     * Does nothing unless an appointment with a pc30InterventionId is loaded.
     */
    public void modifRDV() {

        if (EcmApplication.mAssistanceBbox!= null && EcmApplication.mAssistanceBbox.pc30InterventionId != null) {
            // The native-meeting flag chooses the in-app edit screen; otherwise the edit page is
            // opened in a web view.
            if (isSAVActivated) { // to switch to SAV accordingly
                Intent intentModifRdv = new Intent(AfficherRdvActivity.this, ModifRdvActivity.class);
                startActivity(intentModifRdv);
                this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            } else {
                // Relies on mCurrentContrat having been set in onCreate; the URL is built from the
                // contract id, mSrvid and the intervention id.
                String url = Url360Utils.INSTANCE.buildUrl("url_modifier_mon_rdv", mCurrentContrat.id, mSrvid, EcmApplication.mAssistanceBbox.pc30InterventionId);
                WebviewActivity.showWebViewActivity(this, url, Wording.getString("uberisation_label_modifier_rdv"));
            }
        }
    }

    /**
     * Requires mAssistanceBbox to be non-null, and initAddress to have run first, since the
     * address text comes from mMarkerAddress.
     */
    final void showData()
    {
        if (mCurrentContrat != null && mCurrentContrat.abonnement != null && mCurrentContrat.abonnement.libelle != null) {
            // A non-empty offer label from RequeteurSmartfix30 wins; a null or empty one falls
            // back to the default fibre wording.
            if (RequeteurSmartfix30.mJsonLibelleOffre != null) {
                if (RequeteurSmartfix30.mJsonLibelleOffre.length() == 0) {
                    tvForfait.setText(Wording.getString("uberisation_page_rdv_bbox_fibre"));
                } else {
                    tvForfait.setText(RequeteurSmartfix30.mJsonLibelleOffre);
                }
            } else {
                tvForfait.setText(Wording.getString("uberisation_page_rdv_bbox_fibre"));
            }
        }

        // The day, the hour range and the address are only redrawn when both bounds are present,
        // so the text set earlier stays otherwise.
        if (EcmApplication.mAssistanceBbox.starts != null && EcmApplication.mAssistanceBbox.ends != null) {
            Date debutDate = ConvertUtility.dateFromStringUberisation(EcmApplication.mAssistanceBbox.starts);
            Date finDate = ConvertUtility.dateFromStringUberisation(EcmApplication.mAssistanceBbox.ends);

            tvDate.setText(ConvertUtility.stringFromDateUberisation(debutDate));
            String heureDebut = ConvertUtility.hhHmmFromDateUberisation(debutDate);
            String heureFin = ConvertUtility.hhHmmFromDateUberisation(finDate);
            tvTime.setText("de " + heureDebut + " à " + heureFin);
            String adresseRDV = "" + mMarkerAddress;
            if (adresseRDV != null) {
                // With null delimiters, WordUtils.capitalize uppercases the first letter after
                // each whitespace, e.g. "12 rue haute" becomes "12 Rue Haute".
                tvAddress.setText(WordUtils.capitalize(adresseRDV, null));
            }
        }
    }

    /**
     * Its view's top margin is adjusted in onResume according to whether the Modify button shows.
     */
    MapBboxFragment map;

    /**
     * Sends the page tag, sets up the action bar, binds views and wording, then fills the screen
     * from the current appointment and contract.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afficher_rdv);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_rdv_detail", "rdv_detail", false, false);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setElevation(0);
            ab.setTitle(Wording.getString("Uber_AfficherRdv"));
        }

        // These wording flags are read once per creation, so a change only applies to screens
        // opened afterwards.
        isSAVActivated = Wording.is("flag_activer_uberisation_native_meeting");

        isSAVEditActivated = Wording.is("flag_activer_uberisation_native_edit_meeting");

        rootView = findViewById(R.id.linearlayout_affichage_rdv);

        rdv_LabelTop = findViewById(R.id.rdv_LabelTop);
        txt_adress = findViewById(R.id.txt_adress);
        tvOffre = findViewById(R.id.tvOffre);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvAddress = findViewById(R.id.tvAddress);
        tvForfait = findViewById(R.id.tvForfait);
        btnModif = findViewById(R.id.btnModif);
        btnPrep = findViewById(R.id.btnPrep);

        map = (MapBboxFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        rdv_LabelTop.setText(Wording.getString("Uber_AfficherRdv_InstallText"));
        txt_adress.setText(Wording.getString("Uber_AdresseInstall"));
        tvOffre.setText(Wording.getString("uberisation_page_rdv_offre"));
        btnPrep.setText(Wording.getString("uberisation_page_rdv_prep_rdv"));
        btnModif.setText(Wording.getString("uberisation_page_rdv_modif_rdv")); 

        tvForfait.setText(Wording.getString("uberisation_page_rdv_bbox_fibre"));

        // mContext is only assigned in onResume, which always runs before the user can tap this
        // button.
        btnPrep.setOnClickListener(v -> {
            final String urlPrepPrestation = Wording.getString("ecm_preparer_installation");
            WebviewActivity.showWebViewActivity(mContext, urlPrepPrestation, Wording.getString("Uber_AfficherRdv"));
        });

        btnModif.setOnClickListener(v -> modifRDV());

        btnModif.setVisibility( testSAV == 1 ? View.VISIBLE : View.GONE); // put to 1 to test under SAV

        if (DashboardECMActivity.fullListContrats != null && DashboardECMActivity.fullListContrats.items != null && DashboardECMActivity.fullListContrats.items.size() > 0) {

            // The index check keeps get() from throwing when mIndex points past the loaded
            // contract list.
            if (EcmApplication.mAssistanceBbox != null && EcmApplication.mAssistanceBbox.serviceType != null
                    && EcmApplication.mAssistanceBbox.mIndex < DashboardECMActivity.fullListContrats.items.size()) {

                mCurrentContrat = DashboardECMActivity.fullListContrats.items.get(EcmApplication.mAssistanceBbox.mIndex);

                // initAddress must come first because showData reads the mMarkerAddress it builds.
                initAddress();

                showData();

                if (EcmApplication.mAssistanceBbox.activityCode != null) {

                    managesEditBtn();
                }
            }
        }

        // A "Srvid" extra in the launching intent selects the after-sales tag, and its absence
        // selects the other one.
        String srvid = getIntent().getStringExtra("Srvid");
        String commanderTag = srvid != null ? "tag_Clic_HP_suivre_rdvbbox_sav" : "tag_Clic_HP_suivre_rdvbbox_rac";
        CommanderUtils.getInstance().sendCommanderTag(this, commanderTag, "Clic_HP_suivre_rdvbbox", true, false);
    }

    /**
     * Asks for the ordered appointments, keeps the one with the highest id and makes it the shared
     * current appointment, then redraws the screen.
     */
    private void detectActiveRdv(){
        RequeteurSmartfix30.callSmartfix30(this, Url360Utils.INSTANCE.buildUrl("Smartfix30_Ordered", ""), 0 , null, new RequeteurSmartfix30.OnSmartfix30CallListener() {
            @Override
            public void onSmartfix30CallDone(String jsonResultat) {
                if (jsonResultat != null) {
                    Type type = new TypeToken<ArrayList<Assistance>>(){}.getType();
                    List<Assistance> assts = new Gson().fromJson(jsonResultat, type);
                    if (assts!= null) {
                        // sorted by id, the last one is the most recent appointment
                        Collections.sort(assts, (first, second) -> first.id.compareTo(second.id));
                        int size = assts.size();
                        if (size > 0) {
                            Assistance currAstt = assts.get(size - 1);
                            if (currAstt != null && currAstt.state != null) {

                                // The fetched object lacks these local fields, so they are copied
                                // from the old appointment to keep the contract index and edit
                                // permission.
                                currAstt.mSrvid = EcmApplication.mAssistanceBbox.mSrvid;
                                currAstt.mIsEditRdv = EcmApplication.mAssistanceBbox.mIsEditRdv;
                                currAstt.mIndex = EcmApplication.mAssistanceBbox.mIndex;

                                EcmApplication.mAssistanceBbox = currAstt;

                                initAddress();

                                showData();

                                if (EcmApplication.mAssistanceBbox.activityCode != null) {

                                    managesEditBtn();
                                }

                                // Called from the network callback, so showGreenToast posts to the
                                // UI thread itself.
                                showGreenToast(AfficherRdvActivity.this);
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so the screen keeps showing the appointment it already had.
            @Override
            public void onSmartfix30CallError(Exception exception) {
            }
        });
    }

    /**
     * Decides which action buttons show, based on the appointment's activity code and, for the
     * other codes, on how far away the appointment day is.
     */
    final void managesEditBtn()
    {
        // For codes that pass verifyActivityCodeRAC, Prepare always shows and Modify shows only
        // when the appointment allows editing; nothing here hides Modify.
        if (UtilsMethod.verifyActivityCodeRAC(String.valueOf(EcmApplication.mAssistanceBbox.activityCode))) {

            if (EcmApplication.mAssistanceBbox.mIsEditRdv) {
                btnModif.setVisibility(View.VISIBLE);
            }

            btnPrep.setVisibility(View.VISIBLE);

        } else {
            // For other codes Prepare is hidden, and Modify needs the edit flag plus enough time
            // before the appointment.
            btnPrep.setVisibility(View.GONE);

            if (!isSAVEditActivated) {
                btnModif.setVisibility(View.GONE);

            } else {

                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

                SimpleDateFormat sdfOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
                // Formatting to text and parsing back as a Joda LocalDate keeps only today's
                // calendar day, with the time of day dropped.
                LocalDate dtIN = LocalDate.parse(sdfOut.format(new Date()), formatter);

                SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE);
                try {
                    if (EcmApplication.mAssistanceBbox.starts != null) {

                        Date dtStart = sdfIn.parse(EcmApplication.mAssistanceBbox.starts);
                        // The start is reduced to its day in the same way, so both ends of the
                        // difference fall on midnight.
                        LocalDate startDay = LocalDate.parse(sdfOut.format(dtStart), formatter);

                        long diff = startDay.toDate().getTime() - dtIN.toDate().getTime();

                        // Example: today is day 10 and the appointment is on day 12 at 14:00; both
                        // become midnight, so the difference is 48 hours.
                        long hours = TimeUnit.MILLISECONDS.toHours(diff);
                        long delay = Long.valueOf(Wording.getString("Uberisation_MeetingEditDelayInHours"));

                        EcmLog.e("delay ", delay + " diff " + hours);

                        // The comparison is strict: with the 48-hour difference above, a delay of
                        // 24 shows Modify and a delay of 48 hides it.
                        if ( hours > delay) {
                            btnModif.setVisibility(View.VISIBLE);
                        } else {
                            btnModif.setVisibility(View.GONE);
                        }
                    }
                } catch (ParseException e) {
                    ExceptionLogger.e(e);
                }
            }
        }
    }

    /**
     * Static so any activity can show the success message; posting through runOnUiThread lets
     * background callbacks call it.
     */
    static void showGreenToast(Activity currentActivity) {
        currentActivity.runOnUiThread(() -> {
            Toast toast = Toast.makeText(currentActivity, Wording.getString("Uberisation_Meeting_modif_success") ,Toast.LENGTH_LONG);
            toast.getView().setBackgroundResource(R.drawable.round_background);
            // These padding values are raw pixels, not dp, so the visual padding changes with
            // screen density.
            toast.getView().setPadding(40, 20, 40, 20);
            toast.show();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_afficher_rdv, menu);
        return true;
    }
    /**
     * The calendar item starts the permission-checked add flow; the up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_rappel_agenda:
                callAddToCalendar();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 2 is handled: a grant retries the calendar add, and a denial explains or
     * points to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],@NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callAddToCalendar();
                } else { //user denied
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a permanent denial the rationale check returns false, so only the
                        // settings shortcut can help.
                        if ((permissions.length > 0) && !shouldShowRequestPermissionRationale(permissions[0])) {

                            displayOptions();
                        } else {
                            explain(this);
                        }
                    }
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shown when the system will no longer prompt; its action opens this app's details page in
     * system settings.
     */
    private void displayOptions() {

        Snackbar mSnackBar = Snackbar.make(rootView, Wording.getString("permission_rajout_calendrier_deny_jamais"), Snackbar.LENGTH_LONG);
        mSnackBar.setAction("Paramètres", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigate To App Settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI with this app's package name tells the settings screen which
                // app to open.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        mSnackBar.show();
    }

    /**
     * The context must be this activity, since it is cast to reach rootView; the snackbar action
     * asks for the permission again.
     */
    private void explain(Context context) {
        Snackbar mSnackBar = Snackbar.make(((AfficherRdvActivity)context).rootView, Wording.getString("permission_rajout_calendrier_deny"), Snackbar.LENGTH_LONG);
        mSnackBar.setAction("Activer", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForPermission(context);

            }
        });

        mSnackBar.show();
    }

    /**
     * Refreshes the shared context, reports a saved calendar event, refetches if requested and
     * adjusts the map margin.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Used by the Prepare button's listener, so it must be set before any click.
        mContext = this;

        // Once addToCalendar has run, this snackbar shows when the calendar holds an event newer
        // than prev_id.
        if (isAddToCalenderClicked && getLastEventId(getContentResolver()) != prev_id ) {
            Snackbar mSnackBar = Snackbar.make(rootView, Wording.getString("text_rdv_added_in_calender"), Snackbar.LENGTH_LONG);
            int snackbarTextId = fr.allano.ecm.android.R.id.snackbar_text;
            View snakbrView = mSnackBar.getView();
            snakbrView.setBackgroundColor(getResources().getColor(R.color.g_6));
            TextView  textView = snakbrView.findViewById(snackbarTextId);
            textView.setTextColor(getResources().getColor(R.color.w_1));
            mSnackBar.show();
        }

        // Set elsewhere to ask for a reload when this screen comes back to the foreground.
        if (refreshAssistant) {
            detectActiveRdv();
        }

        // The map moves up 80 dp when Modify shows and 40 dp otherwise, using the button's
        // visibility at this moment.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) map.getView().getLayoutParams();
        lp.topMargin = btnModif.getVisibility() == View.VISIBLE? getDpValue(-80) : getDpValue(-40);
        map.getView().requestLayout();
    }

    /**
     * Converts dp to pixels with the display density; e.g. -40 dp at density 2.0 gives -80, and
     * the int cast truncates toward zero.
     */
    public int getDpValue(float dp) {

        Resources r = getResources();

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Checks READ_CALENDAR: if granted it goes straight to callAddToCalendar; otherwise it
     * explains or asks, depending on the rationale flag.
     */
    public void verifyStoragePermissions(Context context) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            // Below API 23, a missing permission leads to nothing happening here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {

                    explain(context);
                } else {
                    askForPermission(context);
                }
            }
        } else {
            callAddToCalendar();
        }
    }

    /**
     * Entry point for adding the appointment to the calendar; without READ_CALENDAR it starts the
     * permission flow, which comes back here on a grant.
     */
    private void callAddToCalendar() {

        if(ContextCompat.checkSelfPermission(AfficherRdvActivity.this, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED){
            // Both ids are read just before the editor opens, so onResume can spot the event id
            // the save adds.
            mEventID = getNewEventId(getContentResolver());
            prev_id = getLastEventId(getContentResolver());

            // After the first launch, further taps only show the "already added" message and do
            // not open the editor again.
            if (isAddToCalenderClicked) {
                Snackbar mSnackBar = Snackbar.make(this.rootView, Wording.getString("text_rdv_deja_ajouter_in_calender"), Snackbar.LENGTH_LONG);
                int snackbarTextId = fr.allano.ecm.android.R.id.snackbar_text;
                View snakbrView = mSnackBar.getView();
                snakbrView.setBackgroundColor(getResources().getColor(R.color.g_6));
                TextView textView = snakbrView.findViewById(snackbarTextId);

                textView.setTextColor(getResources().getColor(R.color.w_1));
                mSnackBar.show();
            } else {
                addToCalendar();
            }
        } else {
            // The request started here ends in onRequestPermissionsResult with code 2.
            verifyStoragePermissions(this);
        }
    }
}
