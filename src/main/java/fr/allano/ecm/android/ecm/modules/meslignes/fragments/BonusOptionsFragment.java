/*
 * Shows a contract's subscribed bonuses and options as two three-column grids, with links to web
 * pages for adding more. The contract stored by newInstance is read back in onStart. onStart
 * decides whether the bonus section is visible, builds both adapters over fresh lists and starts
 * an asynchronous request to the contract's options link. The callback sorts each subscribed item
 * into the options or bonus list using getType, skips hidden option ids, picks an icon with
 * getDrawableByName, then appends an "add" tile to each list and refreshes both grids. A failed
 * request runs the same callback with an empty item list, so only the add tiles appear.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.BonusOptionsStandardAdpater;
import fr.allano.ecm.android.ecm.modules.meslignes.model.BonusOptionsObject;

import java.util.ArrayList;
import java.util.List;

public class BonusOptionsFragment extends Fragment {

    LinearLayout layoutBonus;
    LinearLayout layoutOptions;
    TextView voirBonus;
    TextView voirOptions;
    TextView txtBonus;
    /**
     * Defaults to false, so the bonus section stays hidden unless the wording flag is set or the
     * contract explicitly marks its offer as bonus-compatible.
     */
    boolean showBonusSection;

    RecyclerView recyclerBonus;
    RecyclerView recyclerOptions;
    BonusOptionsStandardAdpater bonusAdpater, optionsAdpater;

    /**
     * Numeric option ids that must not appear in the options grid; loaded from wording in onStart.
     */
    int[] optionsMasquees;

    /**
     * Backing lists shared with the two adapters; the request callback fills them in place and
     * then notifies the adapters.
     */
    List<BonusOptionsObject> bonus, options;

    ContratsList.Item currentContrat;

    /**
     * Maps an option id to its icon. Listed ids use a fixed drawable, and any other id is looked
     * up by the name "option_" plus the id. The id must be numeric, because parseInt throws
     * NumberFormatException otherwise and nothing here catches it.
     */
    private int getDrawableByName(String idOption) {

        // The name-based lookup below needs the activity, so a detached fragment gets the default
        // icon right away.
        if (!isAdded()) {
            return R.drawable.option_default;
        }
        switch (Integer.parseInt(idOption)) {
            case 12764:
                return R.drawable.option_12764;
            case 12771:
                return R.drawable.option_12771;
            case 12785:
                return R.drawable.option_12785;
            case 12808:
                return R.drawable.option_12914;
            case 12925:
                return R.drawable.option_12925;
            case 12933:
                return R.drawable.option_12933;
            case 12935:
                return R.drawable.option_12935;
            case 12936:
                return R.drawable.option_12936;
            case 12939:
                return R.drawable.option_12939;
            case 13007:
                return R.drawable.option_13007;
            case 13008:
                return R.drawable.option_13008;
            case 13086:
                return R.drawable.option_13086;
            case 72153595:
                return R.drawable.option_72153595;
            case 72153596:
                return R.drawable.option_72153596;
            case 72153597:
                return R.drawable.option_72153597;
            case 72154078:
                return R.drawable.option_72154079;
            case 72154079:
                return R.drawable.option_72154079;

            default:
                // look up a drawable named after the option id
                int res = ResourceUtils.getDrawableId(getActivity(), "option_" + idOption);
                // A lookup result of 0 is treated as no matching drawable, so an id with no
                // "option_<id>" resource gets option_default.
                if (res == 0) {
                    res = R.drawable.option_default;
                }
                return res;
        }
    }

    /**
     * Uses the server-provided type when present. Otherwise the id is compared with each entry of
     * the comma-separated "list_bonus" wording. For example, with "12,34" an item with id "34"
     * becomes BONUS and id "56" becomes OPTION. Matching is exact string equality, so spaces
     * around the commas prevent a match.
     */
    public static String getType(Options_Item itemOption) {
        if (itemOption.typeOption == null) {
            String[] bonusIds = Wording.getString("list_bonus").split(",");
            for (int i = 0; i < bonusIds.length; i++) {
                if (itemOption.id.equals(bonusIds[i])) {
                    return "BONUS";
                }
            }
            return "OPTION";
        }
        return itemOption.typeOption;
    }

    /**
     * Returns true only when idOption parses to an int that is present in the array. A null array,
     * an id not in the array, or an unparseable id (whose exception is logged) all give false, so
     * the option is shown.
     */
    public static boolean isOptionMasquee(int[] optionsMasquees, String idOption) {
        if (optionsMasquees == null) {
            return false;
        }
        try {
            int idInt = Integer.parseInt(idOption);
            for (int i = 0; i < optionsMasquees.length; i++) {
                if (optionsMasquees[i] == idInt) {
                    return true;
                }
            }
        } catch (Exception e) {
            ExceptionLogger.e(e);
            return false;
        }
        return false;
    }

    /**
     * Stores the contract under "obj" in the arguments bundle, which the fragment framework keeps
     * across recreation; onStart reads it back from there.
     */
    public static BonusOptionsFragment newInstance(ContratsList.Item currentContrat) {
        BonusOptionsFragment fragment = new BonusOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", currentContrat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views here; all data loading happens in onStart.
        View rootView = inflater.inflate(R.layout.fragment_bonus_options, container, false);
        recyclerBonus = rootView.findViewById(R.id.recyclerBonus);
        recyclerOptions = rootView.findViewById(R.id.recyclerOptions);
        layoutBonus = rootView.findViewById(R.id.layoutBonus);
        layoutOptions = rootView.findViewById(R.id.layoutOptions);
        voirBonus = rootView.findViewById(R.id.voirBonus);
        voirOptions = rootView.findViewById(R.id.voirOptions);
        txtBonus = rootView.findViewById(R.id.txtBonus);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        txtBonus.setText(Wording.getString("mes_lignes_tv_label_title_bonus"));

        // Requires the fragment to have been created through newInstance, since the arguments
        // bundle is dereferenced directly.
        currentContrat = (ContratsList.Item) getArguments().getSerializable("obj");

        // The wording flag shows the bonus section for every contract. Otherwise the section
        // follows offreCompatibleBonus. A missing subscription or a null flag leaves
        // showBonusSection at its previous value, which is false on the first start.
        if (Wording.is("flag_activer_affichagebonusmobilesnoneligibles")) {
            showBonusSection = true;

        } else {
            if (currentContrat != null) {
                if (currentContrat.abonnement != null && currentContrat.abonnement.offreCompatibleBonus != null) {
                    showBonusSection = currentContrat.abonnement.offreCompatibleBonus;
                }
            }
        }

        layoutBonus.setVisibility(showBonusSection ? View.VISIBLE : View.GONE);

        // Turning off nested scrolling lets the enclosing scroll container drive scrolling instead
        // of each grid.
        recyclerBonus.setNestedScrollingEnabled(false);
        recyclerOptions.setNestedScrollingEnabled(false);

        bonus = new ArrayList<>();
        options = new ArrayList<>();
        // Captures this start's list. If onStart runs again before the response arrives, bonus
        // points to a new list, and the stale callback stops at the identity check instead of
        // adding duplicates.
        final List<BonusOptionsObject> requestBonus = bonus;

        optionsMasquees = Wording.getInstance().getOptionsMasquees();

        // Each adapter holds the same list instance that the callback fills, so the later add
        // calls show up after notifyDataSetChanged.
        bonusAdpater = new BonusOptionsStandardAdpater(getActivity(), bonus, currentContrat);
        GridLayoutManager layoutManagerBonus = new GridLayoutManager(getContext(), 3);
        recyclerBonus.setLayoutManager(layoutManagerBonus);
        recyclerBonus.setAdapter(bonusAdpater);


        optionsAdpater = new BonusOptionsStandardAdpater(getActivity(), options, currentContrat);
        GridLayoutManager layoutManagerOptions = new GridLayoutManager(getContext(), 3);
        recyclerOptions.setLayoutManager(layoutManagerOptions);
        recyclerOptions.setAdapter(optionsAdpater);


        RequeteurApi360Utils r = new RequeteurApi360Utils(getContext(), false);

        r.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {
            @Override
            public void EcmApi360Done(Options objet) {
                if (requestBonus != bonus) {
                    return;
                }

                //Parcourir des options
                for (Options_Item itemOption : objet.items) {
                    // Only items whose status is "SOUSCRITE" are displayed; every other status is
                    // skipped.
                    if (itemOption.statut.equals("SOUSCRITE")) {

                        // The resolved type is written back onto the item, so the check below sees
                        // either the server value or the derived "BONUS"/"OPTION".
                        itemOption.typeOption = getType(itemOption);

                        // OPTION and SERVICE_OFFERT items go to the options grid unless hidden.
                        // Every other type, including BONUS, goes to the bonus grid and is never
                        // filtered by the hidden list.
                        if (itemOption.typeOption.equals("OPTION") || itemOption.typeOption.equals("SERVICE_OFFERT")) {
                            if (!isOptionMasquee(optionsMasquees, itemOption.id)) {
                                options.add(new BonusOptionsObject(itemOption.id, itemOption.libelle, getDrawableByName(itemOption.id), itemOption.typeOption));
                            }
                        } else {
                            bonus.add(new BonusOptionsObject(itemOption.id, itemOption.libelle, getDrawableByName(itemOption.id), itemOption.typeOption));
                        }
                    }
                }

                // The add tiles are appended after the loop, so they always end up last in each
                // grid, even when the request failed or returned nothing.
                options.add(new BonusOptionsObject("ADD_OPTIONS", "Ajouter une option", R.drawable.ic_option_ajouter, "OPTION"));

                bonus.add(new BonusOptionsObject("ADD_BONUS", "Ajouter un bonus", R.drawable.ic_option_ajouter, "BONUS"));

                bonusAdpater.notifyDataSetChanged();
                optionsAdpater.notifyDataSetChanged();

            }

            @Override
            public void EcmApi360Error(Exception e) {
                // On error no subscribed item is shown, only the add tiles.
                ExceptionLogger.e(e);
                Options sansOption = new Options();
                sansOption.items = new ArrayList<>();
                EcmApi360Done(sansOption);
            }
        });

        // The contract must have an options link. The same link is logged and then made absolute
        // for the request.
        String api360UrlUserOptions = currentContrat._links.options.href;
        EcmLog.d(BonusOptionsFragment.class, "Appel de l'url : " + api360UrlUserOptions);
        r.GetOne360Objet(Options.class, Url360.INSTANCE.absulotPath(currentContrat._links.options.href), false, 2, true);


        // Each "see all" link opens a web view whose URL is built from a wording key and the
        // contract id.
        voirBonus.setOnClickListener(v -> WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_ajouter_bonus",  currentContrat.id), Wording.getString("mes_lignes_wv_label_tout_voir_bonus")));
        voirOptions.setOnClickListener(v -> WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_ajouter_option", currentContrat.id), Wording.getString("mes_lignes_wv_label_tout_voir")));
    }
}
