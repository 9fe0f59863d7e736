/*
 * Lets the user pick an operator for a mobile line or a box. onCreate sets up a flat action bar, a
 * header and a display-only progress bar. It also fills a list of five fixed choices through
 * QualificationOperateurAdapter. navigationData, read from the intent, chooses the header texts,
 * the image and the tag sent through CommanderUtils. A RESULT_OK result carrying an entered value,
 * from any screen started here, is copied into this activity's own result before it finishes. That
 * sends the value and operator name back to the fragment that opened it with 123 or 124.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class QualificationListOperateurActivity extends EcmActionBarActivity  {

    private TextView titleHeader, titleQuestion, titleFooter;
    private ImageView imgHeader;
    private SeekBar progressBar;
    private QualificationOperateurAdapter adapter;
    private RecyclerView recyclerView;
    public QualificationManager.NavigationData navigationData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. Only the result code and the entered value are checked
        // before forwarding.
        if(resultCode== Activity.RESULT_OK && data.hasExtra("SAISIE_VALUE_KEY")){
            String nom=data.getStringExtra("SAISIE_VALUE_KEY");
            String operateur=data.getStringExtra("NOM_OPERATEUR");
            Intent intent=new Intent();
            intent.putExtra("SAISIE_VALUE_KEY",nom);
            intent.putExtra("NOM_OPERATEUR",operateur);
            // The result is set before finish so the caller receives the value and the operator
            // name.
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_operateur);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The bar gets the w_1 color and zero elevation, so it shows no shadow.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.w_1)));
        getSupportActionBar().setElevation(0);

        getSupportActionBar().setTitle(Wording.getString("qualification_activity_rensei_title"));

        imgHeader =(ImageView)findViewById(R.id.qualification_header_img);
        titleHeader =(TextView)findViewById(R.id.qualification_header_title);
        titleQuestion =(TextView)findViewById(R.id.qualif_second_intro_text);
        progressBar=(SeekBar) findViewById(R.id.progressBar);
        titleFooter=(TextView) findViewById(R.id.qualification_footer_title);

        titleHeader.setTypeface(BouyguesReadFont.getBold());
        titleQuestion.setTypeface(BouyguesReadFont.getBold());

        // This may be null. The footer, progress, header and tag below are set only when it is
        // present.
        navigationData = (QualificationManager.NavigationData) getIntent().getSerializableExtra("NAV_OBJ_KEY");
        recyclerView = (RecyclerView) findViewById(R.id.recycle_second);
        // The list order is the display order, and the catch-all choice comes last.
        List<String> listChoices = new ArrayList<>();
        listChoices.add("Bouygues Telecom");
        listChoices.add("Orange");
        listChoices.add("Free");
        listChoices.add("SFR");
        listChoices.add("Autre");
        adapter = new QualificationOperateurAdapter(listChoices, (EcmActionBarActivity)this, navigationData);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        if(navigationData!=null) {
            // The progress value is appended to the wording, e.g. a progress of 40 ends the text
            // with "40%". The bar shows the same value.
            titleFooter.setText(Wording.getString("qualification_profile_complete_progress")+navigationData.progress+"%");
            progressBar.setProgress(navigationData.progress);
            // The progress bar is display-only: swallow all touch events
            progressBar.setOnTouchListener((v, event) -> true);

            // Each type sets its step header and sends its own step tag. Any other type leaves the
            // header texts empty.
            switch (navigationData.typeData) {
                case MOBILE:
                    setHeaderLayout("qualification_info_mobile_title", "qualification_question_mobile_operateur", R.drawable.ico_qualif_abonnements_mobile_etape_2);
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_E2b_lignes", "E2b_lignes", false, false);
                    break;
                case BBOX:
                    setHeaderLayout("qualification_info_bbox_title", "qualification_question_bbox_operateur", R.drawable.ico_qualif_abonnements_bbox_etape_3);
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_Qualification_E3b_box", "E3b_box", false, false);
                    break;
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without setting a result, so the caller receives RESULT_CANCELED and adds no
        // entry.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * title and question are wording keys, and image is a drawable set as the header's background.
     */
    public void setHeaderLayout(String title, String question, final int image){
        titleHeader.setText(Wording.getString(title));
        titleQuestion.setText(Wording.getString(question));
        imgHeader.setBackgroundResource(image);
    }

    /**
     * Returns true without adding any items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
