/*
 * Runs a box-detection screen. On creation it registers with the default EventBus, reads the flow
 * extra, posts a Recovery request and sets up the labels and the retry button. Results arrive as
 * BboxEventData on the main thread. A detection event with a nonzero remaining time updates the
 * progress bar and countdown and polls again through Recovery get. A zero value shows the error
 * state and the retry button, and a success opens the customize-admin screen with the stored flow
 * and closes this one. The subscription is dropped in onDestroy.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxExpire;
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.Recovery;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxEventData;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BboxForgotPasswordActivity extends BboxBaseActivity {
    /**
     * Flow identifier taken from the launching intent, or "FLOW_UNKNOWN" when the extra is absent;
     * it is passed on unchanged when detection succeeds.
     */
    private String flow;
    private TextView subtitleHeader, titleContent, subtitleContent, tempsRestant, detectionEnCours;
    private ProgressBar progressDetection;
    private Button btnRelancerDetection;
    private ImageView detectionErreur;
    /**
     * Label inserted into the instruction text and the error text: "OK" when the repository
     * reports an Eole box, otherwise "Wifi".
     */
    private String mBtnWording;

    /**
     * init User Interface
     */
    private void initUI() {
        super.initActionBar("title_activity_detection_bbox");
        mBtnWording = BboxRepository.getInstance(this).isEole() ? "OK" : "Wifi";
        detectionErreur = findViewById(R.id.detection_erreur);
        subtitleHeader = findViewById(R.id.subtitle_header);
        titleContent = findViewById(R.id.title_content);
        subtitleContent = findViewById(R.id.title);
        tempsRestant = findViewById(R.id.temps_restant);
        detectionEnCours = findViewById(R.id.detection_en_cours);
        btnRelancerDetection = findViewById(R.id.btnRelancerDetection);
        progressDetection = findViewById(R.id.progress_detection);
        subtitleHeader.setTypeface(BouyguesReadFont.getBold());
        titleContent.setTypeface(BouyguesReadFont.getRegular());
        subtitleContent.setTypeface(BouyguesReadFont.getBold());
        tempsRestant.setTypeface(BouyguesReadFont.getBold());
        detectionEnCours.setTypeface(BouyguesReadFont.getRegular());
        btnRelancerDetection.setTypeface(BouyguesReadFont.getBold());
        subtitleHeader.setText(Wording.getString("title_header_detection_bbox"));
        subtitleContent.setText(Wording.getString("title_content_detection_bbox"));
        titleContent.setText(String.format(Wording.getString("subtitle_content_detection_bbox"), mBtnWording));
        // The countdown starts at 120 until the first detection event replaces it with the value
        // it carries.
        tempsRestant.setText(String.format(Wording.getString("temps_restant_detection_bbox"), 120));
        detectionEnCours.setText(Wording.getString("detection_en_cours_detection_bbox"));
        btnRelancerDetection.setText(Wording.getString("btn_relancer_detection_bbox"));
        // Retry posts a new Recovery request and undoes the end-of-detection branch of onEvent:
        // the error icon and button are hidden, the countdown colour returns to w_8, and the
        // status text and progress bar are shown again.
        btnRelancerDetection.setOnClickListener(view -> {
            Recovery.getInstance(this).post();
            detectionErreur.setVisibility(View.GONE);
            tempsRestant.setTextColor(ContextCompat.getColor(this, R.color.w_8));
            btnRelancerDetection.setVisibility(View.GONE);
            detectionEnCours.setVisibility(View.VISIBLE);
            progressDetection.setVisibility(View.VISIBLE);
        });
    }

    /**
     * init extra data
     */
    public void initData() {
        flow = getIntent().hasExtra("BBOX_FLOW")
                ? getIntent().getExtras().getString("BBOX_FLOW")
                : "FLOW_UNKNOWN";
        // Detection is requested as soon as the flow is read, and its outcome comes back only
        // through onEvent.
        Recovery.getInstance(this).post();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbox_forgot_password);
        // The guard avoids a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode lets this handler change views directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BboxEventData event) {
        switch (event.getKey()) {
            case DETECTION_OK: // box detected then redirection to customize admin
                BboxNavigation.openCustomizeAdmin(this, flow);
                finish();
                break;
            case DETECTION_ERROR: // detection error
                // After an error, detection is polled again with get rather than started anew with
                // post.
                Recovery.getInstance(this).get();
                break;
            case DETECTION_EVENT: // detection event
                // Detection events are expected to carry a BboxExpire payload.
                BboxExpire expire = (BboxExpire) event.getObject();
                // The same expires value drives both the bar and the text. For example, 45 sets
                // the progress to 45, shows 45 in the countdown and then polls again.
                if (expire.expires != 0) {
                    progressDetection.setProgress(expire.expires);
                    tempsRestant.setText(Wording.getStringFormat("temps_restant_detection_bbox", expire.expires));
                    Recovery.getInstance(this).get(); // relaunch polling
                    return;
                }
                // End of detection
                btnRelancerDetection.setVisibility(View.VISIBLE);
                // The error icon and the primary-coloured error message replace the countdown, and
                // the retry button shown just above lets the user start detection again.
                detectionErreur.setVisibility(View.VISIBLE);
                tempsRestant.setTextColor(ContextCompat.getColor(this, R.color.primary));
                tempsRestant.setText(Wording.getStringFormat("erreur_detection_bbox", mBtnWording));
                detectionEnCours.setVisibility(View.GONE);
                progressDetection.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
