/*
 * Lets the user replace the current assistance meeting with another time slot. onCreate binds the
 * views in initUI. When an assistance is loaded in EcmApplication.mAssistanceBbox, it then runs
 * manageHeader before getCreneaux, because the fetch callback appends to listDatesDispo and
 * notifies the adapter that manageHeader creates. Fetched slots are grouped by day into maps that
 * the list adapter displays. The chosen slot lives in the static creneau_selected, and
 * refresh_footer shows it in static footer views. The update button posts that slot through
 * updateMeeting, which on success flags AfficherRdvActivity for a refresh and closes the screen.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Creneau;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen letting the user pick a new time slot for the Uberisation assistance meeting.<br>
 * Available slots are fetched and the update is sent through {@link RequeteurSmartfix30}.
 */
public class ModifRdvActivity extends EcmActionBarActivity implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView imgClose;

    private TextView rdv_LabelTop;
    private TextView rdvDate;
    private TextView rdvTime;

    private RecyclerView recycle_creneaux;
    /**
     * Static so code outside this instance can reach it; it is set in manageHeader and cleared in
     * onDestroy only while it is still attached to this screen's list.
     */
    public static ListCreneauAdapter adapter;
    /**
     * One entry per day, each a map with the keys nb_creneaux (the slot count as a string), date
     * and creneaux (that day's slots); the adapter is built on this same list instance, so it is
     * filled in place rather than replaced.
     */
    List<Map<String, Object>> listDatesDispo;
    /**
     * Set in manageHeader from the wording key Uberisation_MeetingNbDaysFirst; static so it can be
     * read without an instance.
     */
    public static int nb_first_list_to_dispaly;

    List<Creneau> listCreneaux;
    /**
     * Slot sent by createBodyParams and shown by refresh_footer; it starts as an empty Creneau
     * rather than null.
     */
    public static Creneau creneau_selected = new Creneau();

    /**
     * The static footer views let refresh_footer update them without an instance; they point at
     * the views of the last screen that ran initUI.
     */
    public static RelativeLayout relative_footer;
    private static TextView date_rdv_selected;
    private static TextView time_rdv_selected;
    private static Button btn_update_meeting;

    /**
     * Reset to false in manageHeader each time the slot list is set up.
     */
    public static boolean afficher_plus = false;


    /**
     * Builds the JSON body of the meeting update request from the selected time slot
     * @return the JSON body as a string
     */
    private String createBodyParams() {
        // assistanceId is added only when the assistance has an id, while the three slot fields
        // are taken from creneau_selected whenever it is non-null.
        JSONObject bodyParams = new JSONObject();

        try {
            if (EcmApplication.mAssistanceBbox.id != null) {
                bodyParams.put("assistanceId", EcmApplication.mAssistanceBbox.id);
            }
            if (creneau_selected != null) {
                bodyParams.put("meetingId", creneau_selected.getIdMeeting());
                bodyParams.put("startDate", creneau_selected.getStartTime());
                bodyParams.put("endDate", creneau_selected.getEndTime());
            }
        } catch (JSONException e) {
            // A failing put is logged, and the fields added before it are still returned in the
            // body.
            ExceptionLogger.e(e);
        }

        return bodyParams.toString();
    }



    /**
     * This method is used to get the available time slots for uberisation<br>
     * Using Smartfix 30
     */
    private void getCreneaux() {

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

        // Today is obtained by formatting the current Date as yyyy-MM-dd and parsing it back with
        // the same pattern, so the value carries no time of day.
        LocalDate today = LocalDate.parse(new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(new Date()), formatter);

        // The delays are day offsets from today read from wording; for example, a minimum of 2 and
        // a maximum of 10 give a window from today plus 2 days to today plus 10 days, both written
        // as yyyy-MM-dd.
        int meetingDelayRacMin = Wording.getInt("Uberisation_MeetingRacDelayMin");
        int meetingDelaySavMin = Wording.getInt("Uberisation_MeetingSavDelayMin");

        int meetingDelayRacMax = Wording.getInt("Uberisation_MeetingRacDelayMax");
        int meetingDelaySavMax = Wording.getInt("Uberisation_MeetingSavDelayMax");

        String startDate;
        String endDate;


        // RAC activity codes use the RAC delay pair, and every other code uses the SAV pair.
        if (UtilsMethod.verifyActivityCodeRAC(String.valueOf(EcmApplication.mAssistanceBbox.activityCode))) {// RAC
            startDate = today.plusDays(meetingDelayRacMin).toString(formatter);
            endDate = today.plusDays(meetingDelayRacMax).toString(formatter);
        }
        else {// SAV
            startDate = today.plusDays(meetingDelaySavMin).toString(formatter);;
            endDate = today.plusDays(meetingDelaySavMax).toString(formatter);;
        }

        String url = Url360Utils.INSTANCE.buildUrl("url_uberisation_meetings", "");

        // The segments activityCode/startDate/endDate/addressId are appended only when both
        // activityCode and addressId are set; otherwise the base URL is called as it is.
        if ((EcmApplication.mAssistanceBbox.activityCode != null) && (EcmApplication.mAssistanceBbox.addressId != null)) {
            url = url + (EcmApplication.mAssistanceBbox.activityCode) + "/" + (startDate) + "/" + (endDate) + "/" + (EcmApplication.mAssistanceBbox.addressId);
        }

        EcmLog.e("url", "" + url);

        // Mode 0 with no body is used here, whereas updateMeeting passes mode 1 with a JSON body.
        RequeteurSmartfix30.callSmartfix30(ModifRdvActivity.this, url, 0, null, new RequeteurSmartfix30.OnSmartfix30CallListener() {
            @Override
            public void onSmartfix30CallDone(String response) {
                if (response != null) {
                    Type type = new TypeToken<ArrayList<Creneau>>() {
                    }.getType();

                    try {
                        // The response is read as a JSON array of Creneau; a parse failure or any
                        // exception while grouping is caught below, and listDatesDispo keeps
                        // whatever days were already added.
                        listCreneaux = new Gson().fromJson(response, type);

                        List<Creneau> creneau_par_date = new ArrayList<>();

                        // Groups consecutive slots that share a date. creneau_par_date holds the
                        // current day's run, and a change of date flushes it into listDatesDispo,
                        // so slots of one date merge only when they are adjacent in the response.
                        // Example with dates A, A, B: at index 2, B differs, so {nb_creneaux "2",
                        // date A} is added and the run restarts with the B slot. Index 2 is also
                        // the last, so {nb_creneaux "1", date B} follows.
                        for (int i = 0; i < listCreneaux.size(); i++) {

                        Creneau creneau_i = listCreneaux.get(i);

                            if (creneau_par_date.size() == 0) {
                                // Si la liste temporaire est vide, on ajoute le créneau courant.
                                creneau_par_date.add(creneau_i);
                            } else {
                                // Sinon on le compare avec le premier créneau de la liste courante pour voir si c'est la même date.
                                Creneau first_creneau = creneau_par_date.get(0);

                                EcmLog.e("date creneau", first_creneau.getDate());

                                if (creneau_i.getDate().equals(first_creneau.getDate())) {
                                    creneau_par_date.add(creneau_i);
                                } else {
                                    // Mais si on a atteint un nouveau jour dans la liste, on ajoute à la liste d'objets des dispo (avec le nb de créneau, la date et la liste elle même)
                                    int nb_creneaux = creneau_par_date.size();
                                    // The run is copied here because creneau_par_date is cleared
                                    // and reused right after.
                                    List<Creneau> creaux = new ArrayList<>();

                                    for (int j = 0; j < creneau_par_date.size(); j++) {
                                        creaux.add(creneau_par_date.get(j));
                                    }

                                    Map dispo = new HashMap();
                                    dispo.put("nb_creneaux", nb_creneaux + "");
                                    dispo.put("date", first_creneau.getDate());
                                    dispo.put("creneaux", creaux);

                                    listDatesDispo.add(dispo);

                                    creneau_par_date.clear(); // On vide la liste
                                    creneau_par_date.add(creneau_i); // On ajoute le créneau courant en premier élément
                                }
                            }

                            // The last slot flushes the remaining run and refreshes the adapter
                            // once; an empty response array never enters the loop, so nothing is
                            // added and nothing is refreshed.
                            if (i == listCreneaux.size() - 1) {// si on est sur le dernier objet
                                int nb_creneaux = creneau_par_date.size();
                                List<Creneau> creaux = new ArrayList<>();

                                // The final run is stored without a copy, since creneau_par_date
                                // is not reused after the loop.
                                creaux = creneau_par_date;

                                Map dispo = new HashMap();
                                dispo.put("nb_creneaux", nb_creneaux + "");
                                dispo.put("date", creneau_i.getDate());
                                dispo.put("creneaux", creaux);

                                listDatesDispo.add(dispo);

                                adapter.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        ExceptionLogger.e(e);
                    }
                }
            }

            // On error the slot list stays empty and a technical error alert is shown.
            @Override
            public void onSmartfix30CallError(Exception e) {
                StickyBarHome.displayAlertErreurTechnique(ModifRdvActivity.this);
            }
        });
    }



    /**
     * Fills the header with the current meeting and sets up the time slot list
     */
    private void manageHeader(){
        // selon le activityCode
        Integer activityCode = EcmApplication.mAssistanceBbox.activityCode;
        // The title is set only when an activity code exists; RAC codes get the RAC wording and
        // all other codes the SAV wording.
        if (activityCode != null) {
            // SAV ou RAC ?
            if (UtilsMethod.verifyActivityCodeRAC(String.valueOf(activityCode))){
                rdv_LabelTop.setText(Wording.getString("Uberisation_MeetingTitleRAC"));
            } else {
                rdv_LabelTop.setText(Wording.getString("Uberisation_MeetingTitleSAV"));
            }
        }

        // rdv selected
        Date dateEnd = ConvertUtility.dateFromStringUberisation(EcmApplication.mAssistanceBbox.ends);
        // The current meeting is shown as its start date plus a start-to-end time range, using the
        // Uberisation date conversions.
        Date dateStart = ConvertUtility.dateFromStringUberisation(EcmApplication.mAssistanceBbox.starts);

        rdvDate.setText(ConvertUtility.stringFromDateUberisation(dateStart));
        rdvTime.setText("de " + ConvertUtility.hhHmmFromDateUberisation(dateStart) + " à "
                + ConvertUtility.hhHmmFromDateUberisation(dateEnd));


        // init creneaux
        nb_first_list_to_dispaly = Wording.getInt("Uberisation_MeetingNbDaysFirst");
        // These lists and the adapter must exist before the getCreneaux callback runs, which is
        // why onCreate calls this method first.
        listCreneaux = new ArrayList<>();
        listDatesDispo = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_creneaux.setLayoutManager(layoutManager);

        ModifRdvActivity.afficher_plus = false;

        adapter = new ListCreneauAdapter(this, listDatesDispo);
        recycle_creneaux.setAdapter(adapter);

    }


    /**
     * Refresh the information about the selected time slot in the footer
     */
    public static void refresh_footer() {
        // dates et heures du RDV
        Date date = ConvertUtility.dateFromStringUberisation(creneau_selected.getStartTime());
        // Relies on initUI having bound the static footer views; the date line comes from the
        // start of creneau_selected, and the time range from its start and end.
        date_rdv_selected.setText(ConvertUtility.stringFromDateUberisation(date));

        Date dateStart = ConvertUtility.dateFromStringUberisation(creneau_selected.getStartTime());
        Date dateEnd = ConvertUtility.dateFromStringUberisation(creneau_selected.getEndTime());
        time_rdv_selected.setText("de " + ConvertUtility.hhHmmFromDateUberisation(dateStart) + " à "
                + ConvertUtility.hhHmmFromDateUberisation(dateEnd));
    }



    /**
     * Updates the meeting with the selected time slot using SmartFix 30
     */
    private void updateMeeting() {
        // Mode 1 sends the body built from creneau_selected and the current assistance id.
        String url = Url360Utils.INSTANCE.buildUrl("url_uberisation_update_meeting_v2", "");

        RequeteurSmartfix30.callSmartfix30(ModifRdvActivity.this, url, 1, createBodyParams(), new RequeteurSmartfix30.OnSmartfix30CallListener() {
            @Override
            public void onSmartfix30CallDone(String response) {
                // On success the meeting screen is flagged to reload the assistance before this
                // one closes; on error this screen stays open and shows an alert.
                AfficherRdvActivity.refreshAssistant = true;
                finish();
            }

            @Override
            public void onSmartfix30CallError(Exception e) {
                StickyBarHome.displayAlertErreurTechnique(ModifRdvActivity.this);
            }
        });
    }

    /**
     * Binds the views and click listeners, and must run before manageHeader and refresh_footer,
     * since both write to the views set here.
     */
    public void initUI() {
        txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setTypeface(BouyguesReadFont.getMedium());
        String titleString = Wording.getString("Uber_Modifier_Mon_RDV");
        txtTitle.setText(titleString);

        imgClose = (ImageView) findViewById(R.id.img_back);
        imgClose.setOnClickListener(this);

        rdv_LabelTop = (TextView) findViewById(R.id.rdv_label_top);
        rdvDate = (TextView) findViewById(R.id.rdv_date);
        rdvTime = (TextView) findViewById(R.id.rdv_time);

        recycle_creneaux = (RecyclerView) findViewById(R.id.recycle_creneaux);

        relative_footer = (RelativeLayout) findViewById(R.id.relative_footer);
        date_rdv_selected = (TextView) findViewById(R.id.date_rdv_selected);
        time_rdv_selected = (TextView) findViewById(R.id.time_rdv_selected);

        btn_update_meeting = (Button) findViewById(R.id.btn_update_meeting);
        btn_update_meeting.setTypeface(BouyguesReadFont.getBold());
        btn_update_meeting.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Back closes without any change, while the update button sends creneau_selected as it
        // currently stands.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.btn_update_meeting) {
            updateMeeting();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_modif_rdv);

        initUI();

        // The header and the slot fetch both read EcmApplication.mAssistanceBbox, so without an
        // assistance only the bound views are shown.
        if (EcmApplication.mAssistanceBbox != null) {
            // manage header
            manageHeader();

            // get créneaux
            getCreneaux();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static adapter and views; comparing them
        // with this screen's own list and view leaves that instance's references in place.
        super.onDestroy();
        // Release the static references only if they still belong to this screen.
        if (adapter != null && recycle_creneaux != null && recycle_creneaux.getAdapter() == adapter) {
            adapter = null;
        }
        if (date_rdv_selected != null && date_rdv_selected == findViewById(R.id.date_rdv_selected)) {
            relative_footer = null;
            date_rdv_selected = null;
            time_rdv_selected = null;
            btn_update_meeting = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the slide-down transition when the screen is left.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
}
