/*
 * Shows a tappable list of operator names and acts on the tapped name in one of two ways. Tapping
 * the one operator name the code singles out opens SaisieInformationActivity with an entry form
 * built from navigationData. Tapping any other name sends a fixed formatted value and the name
 * back to the calling activity, then closes it. navigationData.typeData (MOBILE or BBOX) decides
 * the form and the value returned.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;

import java.util.List;

public class QualificationOperateurAdapter extends RecyclerView.Adapter<QualificationOperateurAdapter.ViewHolder> {

    /**
     * The caller's list reference is kept as is, so changes the caller makes show up only once the
     * adapter is notified.
     */
    private List<String> operateurs;
    private Activity activity;
    /**
     * May be null. In that case tapping the singled-out operator starts nothing, and tapping any
     * other operator returns only NOM_OPERATEUR.
     */
    private QualificationManager.NavigationData navigationData;

    public QualificationOperateurAdapter(List<String> operateurs, Activity activity, QualificationManager.NavigationData navigationData) {
        this.operateurs = operateurs;
        this.activity = activity;
        this.navigationData = navigationData;
    }

    @Override
    public int getItemCount() {
        return operateurs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Each position maps straight to one list entry, and the row shows only that name.
        String nomOperateur = operateurs.get(position);
        viewHolder.operateur.setText(nomOperateur);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_list_operateur, viewGroup, false);

        return new ViewHolder(view);
    }


    /**
     * Non-static inner class, so the click handler can reach the adapter's activity and
     * navigationData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView operateur;

        public ViewHolder(View itemView) {
            super(itemView);

            operateur = itemView.findViewById(R.id.operateur);

            // The listener sits on the TextView, so only taps on the text react, not taps on the
            // whole row.
            operateur.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The choice depends on the text bound to the row, not on its position in the list.
            if (operateur.getText().equals("Bouygues Telecom")) {
                Intent i = new Intent(activity, SaisieInformationActivity.class);
                if (navigationData != null) {
                    // Only MOBILE and BBOX are handled. For any other type the intent is built but
                    // never started.
                    switch (navigationData.typeData) {
                        case MOBILE:
                            // SaisieData carries the header wording, the question and hint wording
                            // keys, a step icon and a validation pattern that the entry screen
                            // applies to what the user types.
                            i.putExtra("SAISIE_OBJ_KEY",
                                    QualificationManager.SaisieData.create(
                                            navigationData.headerTitleWording,
                                            "qualification_question_ligne_numero_telephone",
                                            R.drawable.ico_qualif_abonnements_mobile_etape_2,
                                            "qualification_hint_ligne_numero_telephone",
                                            "(\\+33|0|0033)[6-7][0-9]{8}"));
                            i.putExtra("TYPE_DATA_KEY", navigationData.typeData);
                            i.putExtra("NOM_OPERATEUR", operateur.getText());
                            // The result comes back to the hosting activity's onActivityResult
                            // under request code 123. BBOX uses 124, so the two results can be
                            // told apart.
                            activity.startActivityForResult(i, 123);

                            break;
                        case BBOX:
                            i.putExtra("SAISIE_OBJ_KEY",
                                    QualificationManager.SaisieData.create(
                                            navigationData.headerTitleWording,
                                            "qualification_question_nom_titulaire",
                                            R.drawable.ico_qualif_abonnements_bbox_etape_3,
                                            "qualification_hint_nom_titulaire",
                                            "^([A-Za-z]){2,}$"));
                            i.putExtra("TYPE_DATA_KEY", navigationData.typeData);
                            i.putExtra("NOM_OPERATEUR", operateur.getText());
                            activity.startActivityForResult(i, 124);
                            break;
                    }

                }
            } else {
                // This intent only carries result extras back to the activity that started the
                // current one.
                Intent i = new Intent();
                if (navigationData != null) {
                    switch (navigationData.typeData) {
                        case MOBILE:
                            // A fixed formatted value is returned per type, instead of collecting
                            // input for this operator.
                            i.putExtra("SAISIE_VALUE_KEY", "0X XX XX XX XX");
                            break;
                        case BBOX:
                            i.putExtra("SAISIE_VALUE_KEY", "09 XX XX XX XX");
                            break;
                    }
                }
                i.putExtra("NOM_OPERATEUR", operateur.getText());
                // setResult must come before finish so that the caller receives RESULT_OK with the
                // operator name.
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            }
        }
    }
}
