/*
 * Shows the signed contracts not flagged by isMeursault as a vertical list and offers a menu entry
 * that opens ReorganizeActivity. onCreateView only finds the RecyclerView, and onStart then
 * rebuilds the adapter from AppVarManager data each time the fragment becomes visible. When more
 * than one line exists, the options menu is inflated and, after a short delay, a one-time
 * explanatory popover is anchored to its menu item. Screen proportions computed in afterViews go
 * into static fields that size that popover.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.ReorganizeActivity;
import fr.allano.ecm.android.ecm.modules.utils.PopoverView;

import java.util.ArrayList;

/**
 * Fragment écran Toutes Mes lignes
 */
public class ToutesMesLignesFragment extends Fragment {

    private ToutesMesLignesAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvItems;
    private final String PREFS_KEY_POPUP_REORGANISER_Mes_LIGNES = "prefsReorganiserLignes";
    /**
     * Static, so the last fragment to start sets them for every instance; written in afterViews
     * and read in popoverReorganiserMesLignes.
     */
    public static int getScreenWidth;
    public static int getScreenheight;
    Context context;

    /**
     * Fragments need a public no-argument constructor because the framework re-instantiates them
     * with it.
     */
    public ToutesMesLignesFragment(){

    }

    /**
     * Builds a new list in the original order and never returns null, for example signed contracts
     * [A(isMeursault), B, C] give [B, C], and a null or empty source gives an empty list.
     */
    public ArrayList<ContratsList.Item> getContratsSignesWithoutMeursault(){
        ArrayList<ContratsList.Item> resultWithoutMeursault = new ArrayList<>();
        if (AppVarManager.getContratsSignes() != null && AppVarManager.getContratsSignes().size() > 0) {
            for (int i = 0; i < AppVarManager.getContratsSignes().size(); i++) {
                if (!AppVarManager.getContratsSignes().get(i).isMeursault())
                    resultWithoutMeursault.add(AppVarManager.getContratsSignes().get(i));
            }
        }
        return resultWithoutMeursault;
    }

    public ToutesMesLignesAdapter getmAdapter(){
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toutes_mes_lignes, container, false);
        rvItems = (RecyclerView) view.findViewById(R.id.toutes_mes_lignes_rv_items);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not once, so coming back from ReorganizeActivity rebuilds the list
        // from the current AppVarManager data.
        afterViews();
    }

    private void afterViews() {
        this.context = getContext();
        getScreenWidth = EcmApplication.getXProportionPopover(context);
        getScreenheight = EcmApplication.getYProportionPopover(getActivity());
        mAdapter = new ToutesMesLignesAdapter(getActivity(),getContratsSignesWithoutMeursault());
        // Declaring the menu and invalidating it makes the activity call onCreateOptionsMenu again
        // for this fragment.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
        layoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(mAdapter);
        // The tracking tag is sent on every start, not only on first display.
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Toutes_mes_lignes", "Toutes_mes_lignes", false, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With a single line there is nothing to reorder, so neither the menu item nor the popover
        // appears.
        if(AppVarManager.getMesLignes().size()>1) {
            getActivity().getMenuInflater().inflate(R.menu.menu_fragment_toutes_mes_lignes, menu);
            // The 500 ms delay gives the toolbar time to lay out the menu item that the popover
            // anchors to.
            new Handler().postDelayed(() -> {
                // The flag is set right after the first attempt, so later menu creations skip the
                // popover.
                if(!EcmApplication.isReorganiserLignespopoverShowed()){
                    popoverReorganiserMesLignes();
                    EcmApplication.setReorganiserLignespopoverShowed(true);
                }

            }, 500);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_preferences) {
            startActivity(new Intent(getActivity(), ReorganizeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Popover expliquant la reorganisation des lignes
     **/
    public void popoverReorganiserMesLignes(){
        // The popover is added to the activity's root view so it can overlap the toolbar.
        View rootContainer = getActivity().findViewById(android.R.id.content).getRootView();
        PopoverView myPopOverView = new PopoverView(EcmApplication.getContext(), R.layout.popover_showed_view);
        myPopOverView.getText_description().setText(WordingSearch.getInstance().getWordingValue("text_popup_reorganiser_lignes"));
        myPopOverView.getBtnClose().setOnClickListener(v -> myPopOverView.dissmissPopover(true));
        // Each size is padded by 150, so a width proportion of 600 gives a 750 wide popover.
        myPopOverView.setContentSizeForViewInPopover(new Point(getScreenWidth + 150, getScreenheight + 150));
        Rect rect = PopoverView.getFrameForView(getActivity().findViewById(R.id.menu_preferences));
        // When the menu item's frame cannot be found nothing is shown, yet the caller still marks
        // the popover as shown.
        if(rect != null){
            myPopOverView.showPopoverFromRectInViewGroup((ViewGroup) rootContainer, rect, 15, true);
        }
    }
}
