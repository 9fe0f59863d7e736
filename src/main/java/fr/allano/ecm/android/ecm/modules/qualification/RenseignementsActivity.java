/*
 * Hosts the qualification steps in a pager that cannot be swiped, with one page per NavigationData
 * from QualificationManager. The screen opens either at a given index (INDEX_KEY) or with a
 * serialized NavigationData (NAV_OBJ_KEY), and FROM_Modi adds a modify mode. Selecting a page
 * replaces navigationData and calls notifyData, which redraws the header, progress bar, footer and
 * validate button. Fragments report their selections over EventBus, and those events enable the
 * button. Validating can start an AWS validation call and then sends the MieuxVousConnaitre object
 * to the API. A success from either path opens ValidationQualificationActivity, and
 * validationOuverte makes sure this happens only once per click.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsQualification;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.NonSwipeableViewPager;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.RequeteurPost;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenseignementsActivity extends EcmActionBarActivity {

    private ImageView imgHeader;
    private TextView titleHeader;
    private SeekBar progressBar;
    private TextView titleFooter;
    private Button btnValider;

    NonSwipeableViewPager viewPager;

    /**
     * The current page's data. notifyData reads the header, image, progress and type from it.
     */
    public QualificationManager.NavigationData navigationData;
    List<QualificationManager.NavigationData> navigationDatas;

    /**
     * Set from INDEX_KEY and decreased by back navigation. Interest events are accepted only while
     * it equals 3.
     */
    public int currentPage = 0;
    /**
     * The latest interest selection reported by a fragment.
     */
    private List<QualificationCentreInteretObject> itemsObject;
    /**
     * Set by the FROM_Modi extra. In this mode the button stays disabled until an event enables
     * it, and a successful post closes the screen instead of opening validation.
     */
    private boolean fromModi=false;
    /**
     * Makes openValidation start the next screen at most once. It is reset on every click of the
     * validate button.
     */
    private boolean validationOuverte=false;

    public void initUI() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.w_1)));

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(Wording.getString("qualification_activity_rensei_title"));

        // The same list feeds the pager's page count, its fragments and the page lookup on
        // selection.
        navigationDatas = QualificationManager.getInstance(this).getNavigationDatas();
        if (getIntent().hasExtra("INDEX_KEY")) {
            // The index picks both the starting page and its data. A missing int falls back to 0.
            currentPage = getIntent().getExtras().getInt("INDEX_KEY", 0);
            navigationData = navigationDatas.get(currentPage);
        } else {
            // Without an index, the header data comes from the serialized extra and currentPage
            // stays 0.
            navigationData = (QualificationManager.NavigationData) getIntent().getSerializableExtra("NAV_OBJ_KEY");
        }

        if (getIntent().hasExtra("FROM_Modi")) {
            // The progress shown is overwritten by the extra, which defaults to 100.
            navigationData.progress = getIntent().getExtras().getInt("FROM_Modi", 100);
            fromModi = true;
        }


        imgHeader = findViewById(R.id.image_header_component);
        titleHeader = findViewById(R.id.title_header_component);
        progressBar = findViewById(R.id.progress_bar_component);
        titleFooter = findViewById(R.id.title_footer_component);
        btnValider = findViewById(R.id.bt_valider);
        viewPager = findViewById(R.id.view_pager_component);

        // The adapter must be set before setCurrentItem, or the index would have no pages to refer
        // to.
        viewPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(currentPage);
        // One neighbouring page on each side is kept alive. Other pages may be destroyed and
        // rebuilt by the state pager adapter.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page is the only way navigationData changes after setup, and
                // notifyData then redraws the views from it.
                navigationData = navigationDatas.get(position);
                notifyData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        titleHeader.setTypeface(BouyguesReadFont.getBold());
        titleFooter.setTypeface(BouyguesReadFont.getRegular());

        btnValider.setTypeface(BouyguesReadFont.getBold());

        // Has to run after the findViewById calls, because notifyData writes into those views.
        notifyData();

        btnValider.setOnClickListener(v -> {
            // With no authenticated person set, the click does nothing.
            if(Authentification.personnes!=null){
                String nom =UtilsMethod.getNomClient(Authentification.personnes);
                String prenom =UtilsMethod.getPrenomClient(Authentification.personnes);

                String uid = Authentification.getIdPersons();
                // The 'Z' is a quoted literal, so the formatter is set to UTC explicitly.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                String date = simpleDateFormat.format(timestamp);

                // Resetting the flag lets a fresh validation screen open even if one was opened by
                // an earlier click.
                validationOuverte = false;
                // The AWS validation runs only when the contest flag is off and completion is
                // below 100. Its answer arrives in onDoneValidation.
                if (!Wording.is("flag_activer_qualification_concours") && QualificationManager.getInstance(RenseignementsActivity.this).getPourcentageCompletude() < 100) {
                    AwsQualification.getInstance(RenseignementsActivity.this).validation(uid, prenom, nom, date);
                }
                // The profile post runs on every click, whether or not the AWS call was made.
                postObjetMieuxVousConnaitre();
            }

        });
    }


    public void notifyData() {
        // The footer appends the progress and a percent sign to the wording. For example, progress
        // 40 shows the wording followed by "40%".
        titleFooter.setText(Wording.getString("qualification_profile_complete_progress") + navigationData.progress + "%");
        titleHeader.setText(Wording.getString(navigationData.headerTitleWording));
        imgHeader.setImageResource(navigationData.headerImage);

        progressBar.setProgress(navigationData.progress);
        // the progress bar is display-only
        progressBar.setOnTouchListener((v, event) -> true);

        // In index or modify mode the button is visible but disabled until an EventBus event
        // enables it. Otherwise it is shown only on the INTEREST page.
        if (getIntent().hasExtra("INDEX_KEY")||fromModi) {
            btnValider.setEnabled(false);
            btnValider.setVisibility(View.VISIBLE);
        } else {
            if(!navigationData.typeData.equals(QualificationManager.TypeData.INTEREST)){
                btnValider.setVisibility(View.GONE);
            } else {
                btnValider.setVisibility(View.VISIBLE);
            }
        }

        // Sends one analytics tag per step. Because notifyData runs at setup and on each page
        // selection, revisiting a page sends its tag again.
        switch (navigationData.typeData){
            case FOYER:
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_Qualification_E1_Foyer","E1_Foyer",false,false);
                break;
            case MOBILE:
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_Qualification_E2_lignes","E2_lignes",false,false);
                break;
            case BBOX:
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_Qualification_E3_box","E3_box",false,false);
                break;
            case INTEREST:
                CommanderUtils.getInstance().sendCommanderTag(this,"tag_Qualification_E4_interets","E4_interets",false,false);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // When opened at an index, back leaves at once. Otherwise it steps back one page; for
        // example, currentPage 2 goes to 1, and at 0 the screen closes.
        if (getIntent().hasExtra("INDEX_KEY")) {
            super.onBackPressed();
        } else {
            if (currentPage == 0) {
                super.onBackPressed();
            } else {
                currentPage--;
                // Changing the page fires onPageSelected, which updates navigationData and the
                // header.
                viewPager.setCurrentItem(currentPage);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renseignement);
        FragmentManager fm = getSupportFragmentManager();
        initUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through the same page-stepping back logic.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the screen is started, so the @Subscribe handlers run between
        // onStart and onStop. The check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return navigationDatas.size();
        }

        @Override
        public Fragment getItem(int position) {

            // INTEREST pages get the interest fragment, which receives only the type. FOYER pages
            // get the household fragment, and every other type gets the generic fragment. Both of
            // those receive the full NavigationData.
            return navigationDatas.get(position).typeData.equals(QualificationManager.TypeData.INTEREST)
                    ? QualificationCentreInteretFragment.newInstance(navigationDatas.get(position).typeData
                    ) : navigationDatas.get(position).typeData.equals(QualificationManager.TypeData.FOYER) ?
                    QualificationFoyerFragement.newInstance(navigationDatas.get(position))
                    : QualificationGeneriqueFragment.newInstance(navigationDatas.get(position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoneValidation(AmazonInvokeResponse amazonInvokeResponse) {
        // Any non-error response opens validation with the contest flag set to true.
        if(amazonInvokeResponse!=null && !amazonInvokeResponse.isError) {
                openValidation(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventData eventData) {

        switch (eventData.getKey()) {
            case QUALIFICATION_CENTRE_INTERET:
                // This event counts only on page 3 and outside modify mode. A non-empty list
                // enables the button, an empty one disables it, and the list is passed to the
                // manager either way.
                if (currentPage == 3 && !fromModi) {
                    itemsObject = (List<QualificationCentreInteretObject>) eventData.getObject();
                    if(itemsObject.size()>0){
                        btnValider.setEnabled(true);
                    }else {
                        btnValider.setEnabled(false);
                    }
                    QualificationManager.getInstance(this).transform(itemsObject);
                }
                break;
            // The "Selected" variant applies on any page and in any mode, with the same enable
            // rule.
            case QUALIFICATION_CENTRE_INTERET_Selected:
                itemsObject = (List<QualificationCentreInteretObject>) eventData.getObject();
                if(itemsObject.size()>0){
                    btnValider.setEnabled(true);
                }else {
                    btnValider.setEnabled(false);
                }
                QualificationManager.getInstance(this).transform(itemsObject);

                break;

            case QUALIFICATION_BOUTON_NON:
                // This local variable hides the field of the same name. In modify mode any
                // non-null list enables the button.
                List<QualificationSimpleObject> itemsObject = (List<QualificationSimpleObject>) eventData.getObject();
                if(fromModi && itemsObject!=null) {
                    btnValider.setEnabled(true);
                }
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(AwsError awsError) {
        if (awsError != null) {
            // AWS failures are shown through the shared message dialog. A null error is ignored.
            DialogGenerator.getInstance(this).displayMessage(awsError);
        }
    }


 public void openValidation(boolean fromConcours) {
            // A second call after the first is ignored until a new click resets the flag.
            if (validationOuverte) {
                return;
            }
            validationOuverte = true;
            Intent i = new Intent(this, ValidationQualificationActivity.class);
            // Passes the manager's current profile object to the validation screen.
            i.putExtra("key_validation_qualification", QualificationManager.getInstance(this).getConnaitre());
            i.putExtra("key_from_concours_qualification", fromConcours);
            startActivity(i);
  }

    public void postObjetMieuxVousConnaitre() {
        MieuxVousConnaitre mieuxVousConnaitre = QualificationManager.getInstance(RenseignementsActivity.this).getConnaitre();
        // Every link down to action and method must be non-null. Otherwise nothing is sent and no
        // screen opens.
        if (mieuxVousConnaitre != null && mieuxVousConnaitre._actions != null && mieuxVousConnaitre._actions.mieuxVousConnaitre != null && mieuxVousConnaitre._actions.mieuxVousConnaitre.action != null && mieuxVousConnaitre._actions.mieuxVousConnaitre.method != null) {
            // The URL is the API base followed by the action path taken from the object itself.
            String url = Url360.INSTANCE.getSimplePlayApiBase() + mieuxVousConnaitre._actions.mieuxVousConnaitre.action;
            String valuePost = new Gson().toJson(mieuxVousConnaitre);
            // PUT is used only when the method equals "PUT" exactly. Any other value sends POST.
            RequeteurPost.sendResponse(url,
                    mieuxVousConnaitre._actions.mieuxVousConnaitre.method.equals("PUT")? Request.Method.PUT: Request.Method.POST, valuePost, RenseignementsActivity.this, new RequeteurPost.OnResponseListner() {
                        @Override
                        public void OnErrorListner(VolleyError error) {
                            // An error dialog appears only when the server returned a response.
                            // Errors without a network response show nothing.
                            if (error != null && error.networkResponse != null) {
                                EcmLog.e("Qualification", " erreur  " + error.toString() + " " + error.networkResponse.statusCode);

                                IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString("qualification_dialog_btn_annuler"),
                                        Wording.getString("qualification_dialog_titre_erreur_parcours"),
                                        Wording.getString("qualification_dialog_desc_erreur_concours"),
                                        R.drawable.img_oops);

                                IdUniqueDialog.setClickListenerbtn2(v -> {
                                    dialog.dismiss();
                                });
                                dialog.setCancelable(true);
                                dialog.show(context);
                            }
                        }

                        @Override
                        public void OnResponseListnerDone(String response) {
                            // On success the normal flow opens validation, while modify mode
                            // simply closes this screen.
                            if (!fromModi) {
                                RenseignementsActivity.this.openValidation(true);
                            } else {
                                RenseignementsActivity.this.finish();
                            }
                        }
                    });

        }
    }


}
