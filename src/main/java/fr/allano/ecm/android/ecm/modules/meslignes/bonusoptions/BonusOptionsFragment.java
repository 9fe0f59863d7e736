/*
 * Shows the bonuses and options subscribed on one contract as two three-column grids, each ending
 * with an "add" tile. The contract arrives serialized in the arguments from newInstance. On each
 * start the fragment decides whether the bonus section is visible, creates fresh lists and
 * adapters, and asynchronously requests the contract's options resource. The callback keeps only
 * items with statut "SOUSCRITE", sorts them into options or bonus through getType, drops options
 * whose numeric id is in the hidden list, then appends the add tiles and refreshes both adapters.
 * The "voir" links and the tiles open web pages built from the contract id.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions;

import android.content.res.Resources;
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

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class BonusOptionsFragment extends Fragment {

    RecyclerView recyclerBonus, recyclerOptions;

    /**
     * Each list is shared by reference with its adapter, so adding to it and calling
     * notifyDataSetChanged updates the grid.
     */
    List<BonusOptionsObject> bonus,options;

    BonusOptionsStandardAdpater bonusAdpater ,optionsAdpater;

    LinearLayout  layoutBonus ,layoutOptions;

    ContratsList. Item currentContrat;

    TextView voirBonus,voirOptions,txtBonus;

    /**
     * When the flag is off and the contract gives no compatibility value, this keeps its previous
     * value, which is false on the first start.
     */
    boolean showBonusSection;

    /**
     * Numeric option ids that must not appear in the options grid, read from the wording data.
     */
    int[] optionsMasquees;

    /**
     * The contract travels in the arguments bundle, so it survives fragment recreation; it must be
     * Serializable.
     */
    public static BonusOptionsFragment newInstance(ContratsList.Item contrat) {
        BonusOptionsFragment frag = new BonusOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", contrat);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_options, container, false);

        recyclerBonus = (RecyclerView) view.findViewById(R.id.recycler_bonus);
        recyclerOptions = (RecyclerView) view.findViewById(R.id.recycler_options);
        layoutBonus = (LinearLayout) view.findViewById(R.id.layout_bonus);
        layoutOptions = (LinearLayout) view.findViewById(R.id.layout_options);
        voirBonus = (TextView) view.findViewById(R.id.mes_lignes_tv_tout_voir_bonus);
        voirOptions = (TextView) view.findViewById(R.id.mes_lignes_tv_tout_voir);
        txtBonus=(TextView) view.findViewById(R.id.mes_lignes_tv_label_title_bonus);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        txtBonus.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_bonus"));
        currentContrat = (ContratsList. Item)getArguments().getSerializable("obj");

        // With the flag on, the bonus section is shown for every contract; otherwise it follows
        // the contract's offreCompatibleBonus when all links in that chain are non-null.
        if(WordingSearch.getInstance().is("flag_activer_affichagebonusmobilesnoneligibles")){
            showBonusSection = true;
        }else{
             if(currentContrat!=null && currentContrat.abonnement!=null && currentContrat.abonnement.offreCompatibleBonus!=null)
                showBonusSection = currentContrat.abonnement.offreCompatibleBonus;
        }

        layoutBonus.setVisibility(showBonusSection ? View.VISIBLE : View.GONE);

        // Nested scrolling is turned off so the grids do not take scroll gestures from the
        // enclosing scrolling layout.
        recyclerBonus.setNestedScrollingEnabled(false);
        recyclerOptions.setNestedScrollingEnabled(false);

        bonus = new ArrayList<>();
        options = new ArrayList<>();
        // Captures this start's bonus list; if onStart runs again before the response arrives,
        // bonus is replaced and the older callback sees a different list and returns without
        // touching the new grids.
        final List<BonusOptionsObject> requestBonus = bonus;

        this.optionsMasquees = WordingSearch.getInstance().getOptionsMasquees();

        bonusAdpater = new BonusOptionsStandardAdpater(getActivity(),bonus,currentContrat);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerBonus.setLayoutManager(gridLayoutManager);
        recyclerBonus.setAdapter(bonusAdpater);

        optionsAdpater = new BonusOptionsStandardAdpater(getActivity(),options,currentContrat);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(),3);
        recyclerOptions.setLayoutManager(gridLayoutManager2);
        recyclerOptions.setAdapter(optionsAdpater);

        RequeteurApi360Utils servicesUtils= new RequeteurApi360Utils(getContext(), false);
        servicesUtils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {
            @Override
            public void EcmApi360Done(Options options2) {
                if (requestBonus != bonus) {
                    return;
                }
                // Items whose statut is not "SOUSCRITE" are ignored entirely.
                for (Options_Item op :options2.items) {
                    if(op.statut.equals("SOUSCRITE")){


                        // getType writes the resolved type back onto the item, so a null
                        // typeOption becomes "BONUS" or "OPTION" here.
                        op.typeOption= getType(op);

                        // "OPTION" and "SERVICE_OFFERT" go to the options grid; every other type,
                        // "BONUS" included, goes to the bonus grid, and only options are filtered
                        // by the hidden list.
                        if(op.typeOption.equals("OPTION") || op.typeOption.equals("SERVICE_OFFERT")){
                            if(!isOptionMasquee (optionsMasquees, op.id)) {
                                options.add(new BonusOptionsObject(op.id, op.libelle,getDrawableByName(op.id), op.typeOption));
                            }
                        }else {
                            bonus.add(new BonusOptionsObject(op.id,op.libelle,getDrawableByName(op.id), op.typeOption));
                        }
                    }
                }
                // The add tiles are appended after the subscribed items, so they always sit last
                // in each grid.
                options.add(new BonusOptionsObject("ADD_OPTIONS","Ajouter une option",R.drawable.ic_option_ajouter, "OPTION"));
                bonus.add(new BonusOptionsObject("ADD_BONUS","Ajouter un bonus",R.drawable.ic_option_ajouter, "BONUS"));
                bonusAdpater.notifyDataSetChanged();
                optionsAdpater.notifyDataSetChanged();
            }

            // On error no subscribed items are shown, only the add tiles.
            @Override
            public void EcmApi360Error(Exception e) {
                // The exception is handled before the stale-request check, so even an outdated
                // request reports its error.
                CommunUtils.handleException(e);
                if (requestBonus != bonus) {
                    return;
                }
                options.add(new BonusOptionsObject("ADD_OPTIONS","Ajouter une option",R.drawable.ic_option_ajouter, "OPTION"));
                bonus.add(new BonusOptionsObject("ADD_BONUS","Ajouter un bonus",R.drawable.ic_option_ajouter, "BONUS"));
                bonusAdpater.notifyDataSetChanged();
                optionsAdpater.notifyDataSetChanged();
            }
        });

        EcmLog.d(getClass(),"Appel de l'url : "+ currentContrat._links.options.href);
        // The options resource is located through the contract's own link, made absolute by
        // Url360.
        servicesUtils.GetOne360Objet(Options.class, Url360.getAbsolutePath(currentContrat._links.options.href), false,2,true);


        voirBonus.setOnClickListener(v -> WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_bonus", currentContrat.id),WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir_bonus")));
        voirOptions.setOnClickListener(v -> WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id),WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir")));


    }

    /**
     * Keeps an existing typeOption unchanged. A null type becomes "BONUS" when the id matches an
     * entry of the comma-separated wording "list_bonus", otherwise "OPTION". For example, with
     * list "A,B", id "B" gives BONUS and id "C" gives OPTION. Entries are not trimmed, so "A, B"
     * does not match id "B".
     */
    public static String getType(@NonNull Options_Item op) {
        String type = op.typeOption;

        if(type==null){

            String list=WordingSearch.getInstance().getWordingValue("list_bonus");
            String[] listbonus=list.split(",");
            for (int i=0;i<listbonus.length;i++){
                if(op.id.equals(listbonus[i])){
                    type="BONUS";
                    return type;
                }
            }
            type="OPTION";
        }

        return type;
    }

    /**
     * Returns false for a null array and for an id that is not an integer, because the parse error
     * is caught and handled. For example, with [5, 7], "7" gives true and "x" gives false.
     */
    public static boolean isOptionMasquee (int[] optionsMasquees, String idOption) {
        if (optionsMasquees == null) return false;
        try {
            int id = Integer.parseInt(idOption);
            for (int i = 0; i < optionsMasquees.length; i++) {
                if (optionsMasquees[i] == id) return true;
            }

        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
        return false;
    }

    /**
     * Returns option_default when the fragment is detached, because getResources and getActivity
     * need an attached fragment and the network callback may arrive after detachment. The name
     * must parse as an int, since parseInt is not guarded here. Ids listed in the switch get a
     * fixed drawable; any other id is looked up by resource name.
     */
    private int getDrawableByName(String name){
        if(isAdded()) {
            int drawableResourceId = R.drawable.option_default;
            switch (Integer.parseInt(name)) {
                case 12925:
                    drawableResourceId = R.drawable.option_12925;
                    break;
                case 12785:
                    drawableResourceId = R.drawable.option_12785;
                    break;
                case 12939:
                    drawableResourceId = R.drawable.option_12939;
                    break;
                case 12935:
                    drawableResourceId = R.drawable.option_12935;
                    break;
                case 12764:
                    drawableResourceId = R.drawable.option_12764;
                    break;
                case 12933:
                    drawableResourceId = R.drawable.option_12933;
                    break;
                case 13007:
                    drawableResourceId = R.drawable.option_13007;
                    break;
                case 13008:
                    drawableResourceId = R.drawable.option_13008;
                    break;
                case 12808:
                    drawableResourceId = R.drawable.option_12914;
                    break;
                case 12936:
                    drawableResourceId = R.drawable.option_12936;
                    break;
                case 12771:
                    drawableResourceId = R.drawable.option_12771;
                    break;
                case 72154078:
                    drawableResourceId = R.drawable.option_72154079;
                    break;
                case 72153596:
                    drawableResourceId = R.drawable.option_72153596;
                    break;
                case 13086:
                    drawableResourceId = R.drawable.option_13086;
                    break;
                case 72153595:
                    drawableResourceId = R.drawable.option_72153595;
                    break;
                case 72154079:
                    drawableResourceId = R.drawable.option_72154079;
                    break;
                case 72153597:
                    drawableResourceId = R.drawable.option_72153597;
                    break;
                default:
                            Resources resources = getResources();
                            // For name 13100 this looks up a drawable named option_13100 and keeps
                            // option_default when getIdentifier returns 0.
                            drawableResourceId = resources.getIdentifier("option_" + name, "drawable", getActivity().getPackageName()) != 0 ? resources.getIdentifier("option_" + name, "drawable", getActivity().getPackageName()) : drawableResourceId;
                break;
            }
            return drawableResourceId;
        }
        return R.drawable.option_default;
    }

}
