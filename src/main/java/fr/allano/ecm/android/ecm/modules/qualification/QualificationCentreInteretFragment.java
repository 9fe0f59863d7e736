/*
 * Shows the interests question as a three-column grid of selectable tiles. onCreate loads the
 * user's stored interests from QualificationManager into objects. onStart then builds a fixed list
 * of twelve tiles and marks each tile whose label matches a stored title, ignoring case. It hands
 * that list to QualificationCentreInteretAdapter and prefixes the question with the owner's name
 * when one is known. onStart uses the views found in onCreateView, so it depends on the fragment
 * lifecycle calling them in that order.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

import java.util.ArrayList;
import java.util.List;

public class QualificationCentreInteretFragment extends Fragment {

    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    RecyclerView recyclerView;

    /**
     * Returns a new list on every call, with every tile unselected. The insertion order is the
     * order shown in the grid. The labels are the only thing onStart compares with stored titles,
     * so renaming a label changes which stored interests get pre-selected.
     */
    private List<QualificationCentreInteretObject> getListItemData() {
        List<QualificationCentreInteretObject> listViewItems = new ArrayList<>();
        listViewItems.add(new QualificationCentreInteretObject("voyages", R.drawable.ico_qualif_voyage_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("jeux vid\u00e9o", R.drawable.ico_qualif_games_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("musique", R.drawable.ico_qualif_musique_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("cin\u00e9ma", R.drawable.ico_qualif_cinema_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("bons plans", R.drawable.ico_qualif_bonplans_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("actualit\u00e9s", R.drawable.ico_qualif_news_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("finance", R.drawable.ico_qualif_finance_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("sport", R.drawable.ico_qualif_sport_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("spectacles", R.drawable.ico_qualif_spectacle_interets, false));
        // This label is shared with the last tile, so one stored title of "autres" selects both
        // tiles, because matching looks at labels only.
        listViewItems.add(new QualificationCentreInteretObject("Autres", R.drawable.qualification_bloc_gauche_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("cuisine", R.drawable.ico_qualif_cuisine_interets, false));
        listViewItems.add(new QualificationCentreInteretObject("Autres", R.drawable.qualification_bloc_droit_interets, false));

        return listViewItems;
    }


    TextView titleQuestion;
    public List<QualificationSimpleObject> objects = new ArrayList<>();

    public static QualificationCentreInteretFragment newInstance(QualificationManager.TypeData typeData) {
        QualificationCentreInteretFragment fragment = new QualificationCentreInteretFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("TYPE_DATA_KEY", typeData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        QualificationManager.TypeData typeData = (QualificationManager.TypeData) getArguments().getSerializable("TYPE_DATA_KEY");

        // Appends the stored interests before the base onCreate runs. onStart only reads the title
        // of each entry when it pre-selects tiles.
        objects.addAll(QualificationManager.getInstance(getActivity()).create(QualificationManager.TypeData.INTEREST));

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_qualification_centre_interet, container, false);
        titleQuestion = (TextView) rootView.findViewById(R.id.qualif_second_intro_text);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        recyclerView.setHasFixedSize(true);
        titleQuestion.setTypeface(BouyguesReadFont.getBold());
        // A null owner gives an empty prefix, so the title is just the wording text. Otherwise the
        // name is joined to the wording with nothing added in between, e.g. owner "Abc" plus the
        // wording gives "Abc" followed directly by the question.
        titleQuestion.setText((QualificationManager.getInstance(getContext()).getProprietaire() != null ? QualificationManager.getInstance(getContext()).getProprietaire() : "")
                + Wording.getString("qualification_centre_interet_question"));


        // Three spans in the vertical direction, so the twelve tiles flow into three columns and
        // the grid scrolls vertically.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        // The tile list is rebuilt on every onStart, so pre-selection always starts from objects
        // and not from any earlier tile state.
        List<QualificationCentreInteretObject> itemDatas = getListItemData();
        // Pre-select the interests already stored for the user
        for (QualificationCentreInteretObject item : itemDatas) {
            for (QualificationSimpleObject o : objects) {
                // Each tile is checked against every stored entry and is never unselected here.
                // For example, a stored title "Sport" selects the "sport" tile.
                if (item.getCentreInteret().equalsIgnoreCase(o.title))
                    item.setmIsClicked(true);
            }

        }
        QualificationCentreInteretAdapter rcAdapter = new QualificationCentreInteretAdapter(getActivity(), itemDatas);
        recyclerView.setAdapter(rcAdapter);
    }
}
