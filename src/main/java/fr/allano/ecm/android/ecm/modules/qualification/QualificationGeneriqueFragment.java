/*
 * Runs a yes/no qualification step for the mobile-line and box questions, and serves as the base
 * of the household step. onCreate reads navigationData from the arguments and, for MOBILE or BBOX,
 * preloads the stored entries into objects. onStart sets the texts for the type and starts
 * QualificationListOperateurActivity from "yes", with request 123 for mobile and 124 otherwise.
 * "No" converts objects through QualificationManager, may advance the host pager and posts an
 * EventBus event. A returned operator choice becomes a new entry in the shared list shown by the
 * adapter.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualificationGeneriqueFragment extends Fragment {


    /**
     * These fields have package visibility, so the household subclass in this package can fill and
     * reuse them.
     */
    RecyclerView recyclerQualification;
    Button btnOui,btnNon;
    TextView titleQuestion;
    /**
     * Set in onCreate from the "NAV_OBJ_KEY" argument. onStart needs it and its typeData to be
     * present.
     */
    public QualificationManager.NavigationData navigationData;
    RenseignementsActivity activity;
    public List<QualificationSimpleObject> objects=new ArrayList<>();
    /**
     * Created in onStart, so a result can only refresh the list after onStart has run.
     */
    public QualificationSimpleObjectAdapter adapter;

    public static QualificationGeneriqueFragment newInstance(QualificationManager.NavigationData navigationData){
        QualificationGeneriqueFragment fragment=new QualificationGeneriqueFragment();

        Bundle bundle=new Bundle();
        bundle.putSerializable("NAV_OBJ_KEY",navigationData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both operator requests share this path. A result without an operator name adds nothing.
        if((requestCode==123 || requestCode==124) && resultCode== Activity.RESULT_OK && data.hasExtra("SAISIE_VALUE_KEY")){
            if(data.hasExtra("NOM_OPERATEUR")){
                String nom=data.getStringExtra("SAISIE_VALUE_KEY");
                String operateur=data.getStringExtra("NOM_OPERATEUR");
                // The request code picks the icon: 123 is the mobile line, matching the code
                // chosen when the list was opened.
                int png=requestCode==123 ? R.drawable.ico_mobile_45 : R.drawable.ico_box_45;
                // The entered value becomes the title and the operator name becomes the subtitle.
                QualificationSimpleObject object=new QualificationSimpleObject(nom, operateur, png, 1);
                objects.add(object);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        navigationData=(QualificationManager.NavigationData)getArguments().getSerializable("NAV_OBJ_KEY");
        // Only the mobile and box types preload stored entries here. Other types start empty and
        // are left to subclasses.
        if(navigationData!=null && navigationData.typeData!=null &&(navigationData.typeData == QualificationManager.TypeData.MOBILE || navigationData.typeData==QualificationManager.TypeData.BBOX) ){
            objects.addAll(QualificationManager.getInstance(getActivity()).create(navigationData.typeData));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView=inflater.inflate(R.layout.fragment_qualification_generique,container,false);

        titleQuestion=(TextView) rootView.findViewById(R.id.qualif_second_intro_text);
        btnNon =(Button) rootView.findViewById(R.id.qualif_second_btn_non);
        btnOui =(Button) rootView.findViewById(R.id.qualif_second_btn_oui);
        recyclerQualification=(RecyclerView) rootView.findViewById(R.id.recycle_second);

        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The host must be a RenseignementsActivity, because the "no" handler uses its pager and
        // page counter.
        activity=(RenseignementsActivity)getActivity();
        btnOui.setTypeface(BouyguesReadFont.getBold());
        btnNon.setTypeface(BouyguesReadFont.getBold());
        titleQuestion.setTypeface(BouyguesReadFont.getBold());

        // Types other than MOBILE and BBOX match no case and keep the texts from the layout or
        // from a subclass.
        switch (navigationData.typeData){
            case MOBILE:
                titleQuestion.setText(Wording.getString(navigationData.questionWording));
                btnOui.setText(Wording.getString("qualification_info_mobile_btn_oui"));
                btnNon.setText(Wording.getString("qualification_info_mobile_btn_non"));
                break;
            case BBOX:
                titleQuestion.setText(Wording.getString(navigationData.questionWording));
                btnOui.setText(Wording.getString("qualification_info_bbox_btn_oui"));
                btnNon.setText(Wording.getString("qualification_info_bbox_btn_non"));
                break;
        }
        btnOui.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(),QualificationListOperateurActivity.class);
            intent.putExtra("NAV_OBJ_KEY",navigationData);
            // MOBILE uses 123 and every other type uses 124, which onActivityResult maps back to
            // the icon.
            startActivityForResult(intent,navigationData.typeData==QualificationManager.TypeData.MOBILE ? 123 :124);
        });
        btnNon.setOnClickListener(v -> {
            // The current list is converted before navigating and posting, so the event carries
            // the same objects after conversion.
            QualificationManager.getInstance(getActivity()).transform(objects, navigationData.typeData);
            // Move to the next page unless the screen was opened for a single step
            if (!activity.getIntent().hasExtra("INDEX_KEY")
                    ) {
                // The pre-increment updates the activity's counter before it is passed on, e.g.
                // currentPage 2 becomes 3 and page 3 is shown.
                activity.viewPager.setCurrentItem(++activity.currentPage);
            }
            // The event is posted even when the page does not advance.
            EventBus.getDefault().post(new EventData<List<QualificationSimpleObject>>(EventData.Keys.QUALIFICATION_BOUTON_NON, objects, "NO_ID_COMPTE_FACTURATION"));

        });

        // A new adapter is built on every onStart over the shared objects list, so entries added
        // later appear after notifyDataSetChanged.
        recyclerQualification.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new QualificationSimpleObjectAdapter((AppCompatActivity)getActivity(),objects,navigationData.typeData);
        recyclerQualification.setAdapter(adapter);
    }

}
