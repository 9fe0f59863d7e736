/*
 * Shows one day's time slots as a grid of buttons, each labelled "start-end". The selected slot is
 * the one held in the static field ModifRdvActivity.creneau_selected, which this adapter shares
 * with that activity, and its cell is drawn orange on primary. Every other cell is drawn grey on
 * white. Tapping a button stores its slot in that field, refreshes the activity's adapter, and
 * shows and refreshes the activity's footer.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Creneau;
import fr.allano.ecm.android.R;

import java.util.Date;
import java.util.List;

/**
 * Adapter qui gère l'affichage des créneaux de la gridView sous la liste des créneaux
 */
public class GridCreneauAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Creneau> creneaux;

    public GridCreneauAdapter(Context context, List<Creneau> creneaux) {
        this.mContext = context;
        this.creneaux = creneaux;
    }

    @Override
    public int getCount() {
        return creneaux.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Creneau creneau = creneaux.get(position);

        if (convertView == null) {
            // A view is inflated only when no recycled one is given, so each branch below must
            // reset both colours.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_creneau, null);
        }

        final Button txt_creneau = (Button) convertView.findViewById(R.id.text_creneau_grid);
        final LinearLayout relative_background = (LinearLayout) convertView.findViewById(R.id.relative_background_creneau);

        // Compares references, so only the very same Creneau instance is highlighted, not an equal
        // copy.
        if (creneau == ModifRdvActivity.creneau_selected) {
            relative_background.setBackgroundResource(R.drawable.btn_shape_orange);
            txt_creneau.setBackgroundResource(R.color.primary);
            txt_creneau.setTextColor(Color.WHITE);
        } else {
            relative_background.setBackgroundResource(R.drawable.bg_creneau_gray);
            txt_creneau.setBackgroundColor(Color.WHITE);
            txt_creneau.setTextColor(Color.BLACK);
        }

        // Both times are parsed from their strings and then formatted again, giving a label such
        // as start "-" end.
        Date date_start_creneau = ConvertUtility.dateFromStringUberisation(creneau.getStartTime());
        Date date_end_creneau = ConvertUtility.dateFromStringUberisation(creneau.getEndTime());

        String heure_text = ConvertUtility.hhHmmFromDateUberisation(date_start_creneau) + "-" + ConvertUtility.hhHmmFromDateUberisation(date_end_creneau);
        txt_creneau.setText(heure_text);

        txt_creneau.setOnClickListener((v -> {
            // The selection is written before the refresh so that rebinding already sees the new
            // slot. The footer is made visible and then refreshed.
            ModifRdvActivity.creneau_selected = creneau;
            ModifRdvActivity.adapter.notifyDataSetChanged();
            ModifRdvActivity.relative_footer.setVisibility(View.VISIBLE);
            ModifRdvActivity.refresh_footer();
        }));
        return convertView;
    }
}
