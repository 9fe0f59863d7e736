/*
 * Runs the household-members step on top of QualificationGeneriqueFragment. It reuses the parent's
 * objects, adapter, recycler, buttons and navigationData, but inflates its own layout. onCreate
 * preloads the stored FOYER entries, and the parent's onCreate then reads navigationData. onStart
 * calls the parent first, which builds the adapter and the "no" handler. It then shows either the
 * owner card or the member list and replaces the "yes" handler with one that asks for a birth
 * year. onActivityResult turns the year returned for request 122 into a new member entry.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class QualificationFoyerFragement extends QualificationGeneriqueFragment {


    public LinearLayout layoutUser;
    private TextView tvUserAge;
    private TextView tvUserName;

    public static QualificationFoyerFragement newInstance(QualificationManager.NavigationData navigationData){
        QualificationFoyerFragement fragement=new QualificationFoyerFragement();

        Bundle bundle=new Bundle();
        bundle.putSerializable("NAV_OBJ_KEY",navigationData);

        fragement.setArguments(bundle);
        return fragement;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 122 from the "yes" button is handled here, after the parent has checked for
        // 123 and 124. The extra is checked only once the result is RESULT_OK.
        if(requestCode==122 && resultCode== Activity.RESULT_OK && data.hasExtra("SAISIE_VALUE_KEY")){
            // The member number is the entry count plus one, e.g. with two entries the new title
            // is "Membre 3".
            String title="Membre " + (objects.size() + 1);
            String subTitle= QualificationManager.getAge(data.getStringExtra("SAISIE_VALUE_KEY")) + " ans";
            int photo = R.drawable.ico_qualif_avatar_bytel_profil_small;
            QualificationSimpleObject object=new QualificationSimpleObject(title, subTitle, photo, 1);
            objects.add(object);
            // The adapter was created in the parent's onStart over this same objects list. The
            // recycler is made visible because onStart hides it when there is at most one entry.
            adapter.notifyDataSetChanged();
            recyclerQualification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate adds entries only for MOBILE or BBOX type data. The stored
        // household entries are loaded here, before the parent runs.
        objects.addAll(QualificationManager.getInstance(getActivity()).create(QualificationManager.TypeData.FOYER));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The layout differs from the parent's, but the title, buttons and recycler are found
        // under the parent's ids, so the parent's onStart works on these views.
        View rootView=inflater.inflate(R.layout.fragment_qualification_foyer,container,false);

        layoutUser=(LinearLayout) rootView.findViewById(R.id.layout_user);
        tvUserAge =(TextView) rootView.findViewById(R.id.user_age_dans_le_foyer);
        tvUserName=(TextView) rootView.findViewById(R.id.user_nom_dans_le_foyer);
        titleQuestion=(TextView) rootView.findViewById(R.id.qualif_second_intro_text);
        btnNon =(Button) rootView.findViewById(R.id.qualif_second_btn_non);
        btnOui =(Button) rootView.findViewById(R.id.qualif_second_btn_oui);
        recyclerQualification =(RecyclerView) rootView.findViewById(R.id.recycle_second);

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        tvUserAge.setTypeface(BouyguesReadFont.getMedium());
        tvUserName.setTypeface(BouyguesReadFont.getMedium());
        String nomUtilisateur=QualificationManager.getInstance(getContext()).getProprietaire();
        if(nomUtilisateur!=null && nomUtilisateur.length()>0){
            // The first letter is upper-cased and the rest lower-cased, e.g. "aBC" becomes "Abc".
            // The length check guarantees that substring(0,1) has a character.
            tvUserName.setText(nomUtilisateur.substring(0,1).toUpperCase()+nomUtilisateur.substring(1).toLowerCase());
            titleQuestion.setText(nomUtilisateur.substring(0,1).toUpperCase()+nomUtilisateur.substring(1).toLowerCase()+ Wording.getString(navigationData.questionWording));
        }
        else{
            tvUserName.setText(nomUtilisateur);
            titleQuestion.setText(Wording.getString(navigationData.questionWording));
        }
        String anneeNaissance = QualificationManager.getInstance(getContext()).getAnneeNaissance();
        // The age is shown only when a birth year is stored; otherwise the text is empty.
        tvUserAge.setText(anneeNaissance != null ? QualificationManager.getAge(anneeNaissance) + " ans" : "");

        btnOui.setText(Wording.getString("qualification_info_foyer_btn_oui"));
        btnNon.setText(Wording.getString("qualification_info_foyer_btn_non"));

        // More than one entry shows the member list. Zero or one entry shows the single owner card
        // instead.
        if(objects!=null && objects.size()>1){
            layoutUser.setVisibility(View.GONE);
            recyclerQualification.setVisibility(View.VISIBLE);
        }
        else{
            layoutUser.setVisibility(View.VISIBLE);
            recyclerQualification.setVisibility(View.GONE);
        }
        // This replaces the listener the parent set in super.onStart, so "yes" opens the
        // birth-year entry screen instead of the operator list. The pattern accepts four digits
        // starting with 19 or 20, e.g. "1985" passes and "2105" fails.
        btnOui.setOnClickListener(v -> {
            Intent intent=new Intent(getActivity(),SaisieInformationActivity.class);
            intent.putExtra("SAISIE_OBJ_KEY", QualificationManager.SaisieData.create("qualification_info_foyer_title","qualification_question_foyer_annee_naissance",R.drawable.ico_qualif_info_foyer_etape_1,"qualification_hint_foyer_annee_naissance", "^(19|20)[0-9]{2}$"));
            intent.putExtra("TYPE_DATA_KEY",navigationData.typeData);
            // Request code 122 is the one onActivityResult waits for.
            startActivityForResult(intent,122);
        });


    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
