/*
 * Shows nearby stores in a list, or an invitation to turn on geolocation when the fine-location
 * permission is missing or GPS is off. onCreateView inflates the layout and wires the geolocation
 * link. onViewCreated builds the adapter from the repository's stores. onResume picks which panel
 * to show and registers for EventBus reload events, which onPause unregisters. The adapter is
 * refilled by a ReloadAskedEvent or by the host activity calling reloadData; both do nothing until
 * onViewCreated has created the adapter.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui.oldUI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.StoresProvider;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewAdapter;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListStoresFragment extends Fragment {

    private View mParentView = null;
    private RecyclerView mListeMagasins; // le container du RecyclerView.
    /**
     * Both flags start false and change only through reloadData; they are copied into the detail
     * Intent each time a store is tapped.
     */
    private Boolean localized = false, searched = false;

    /**
     * Set in onAttach from the host activity; it is used for the permission checks and as the
     * source of reloadData's list.
     */
    private StoreActivity storeLocatorActivity;

    /**
     * Stays null until onViewCreated gets a non-null store list, and the event handler and
     * reloadData skip their update while it is null.
     */
    private StoreNewAdapter mAdapter;

    /**
     * Permet l’activation de l’écran d’invitation à la géolocalisation ou de la liste des boutiques selon la permission
     * @param visible boolean
     */
    public void activerEcranNoGeoloc(boolean visible) {
        EcmLog.i(ListStoresFragment.class, "[ecranNoGeoloc] start with visible :"+visible);
        // All views are looked up in mParentView, so this must run after onCreateView has inflated
        // it; the header text is reset on every call.
        LinearLayout layLocalise = (LinearLayout) mParentView.findViewById(R.id.lay_activer_ou_desactiver);

        LinearLayout linLayListeMagasins = (LinearLayout) mParentView.findViewById(R.id.lin_layout_pour_liste);

        TextView texteEnteteListe = (TextView) mParentView.findViewById(R.id.text_entete_liste);
        texteEnteteListe.setText(Wording.getString("store_locator_magasins_a_proximite").toUpperCase());

        // Si l'écran est visible alors il faut afficher le texte Localise
        if (visible) {
            // Exactly one panel is visible: true shows the invitation and hides the list, false
            // does the reverse.
            layLocalise.setVisibility(View.VISIBLE);
            linLayListeMagasins.setVisibility(View.GONE);
        } else { // on masque le texte localisé
            layLocalise.setVisibility(View.GONE);
            linLayListeMagasins.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        EcmLog.i(ListStoresFragment.class, "[onAttach] start");
        // The cast needs the host to be a StoreActivity, otherwise attaching throws a
        // ClassCastException.
        storeLocatorActivity = (StoreActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EcmLog.v(ListStoresFragment.class, "[onCreateView][start]");
        // inflate le layout pour le fragment
        mParentView = inflater.inflate(R.layout.fragment_store_locator_liste_magasins, container, false);
        TextView tvGeoloc = mParentView.findViewById(R.id.lay_activer_ou_desactiver_bouton_texte);

        // Bouton "Activer la géolocalisation" (si la géoloc n'est pas activée)
        String sContentText = "Activez la géolocalisation";
        SpannableString content = new SpannableString(sContentText);
        // Underline and bold both span the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);

        tvGeoloc.setText(content);

        // activer la localisation si pas de permission et mais le service de géoloc désactivé
        tvGeoloc.setOnClickListener(v -> {
            // Tapping asks for fine location through PermissionManager, then posts a
            // "gpsActivated" message so other listeners can react.
            PermissionManager.AskPermissionToUser(storeLocatorActivity, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION, true);
            // Envoyer un message pour réactiver la barre supérieure
            EventBus.getDefault().post(new ECMEvents.OnSendMessage("gpsActivated"));
        });

        return mParentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StoresProvider.ReloadAskedEvent event) {
        // The event's list is cast to ArrayList, so it must carry one; nothing happens if the
        // adapter was never built.
        if (mAdapter != null) mAdapter.addAll((ArrayList<Store>) event.listMagasinsTrouves);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so events only arrive while the fragment is in
        // the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Vérification de la géolocalisation
        LocationManager lManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Both conditions are required and only the GPS provider counts; for example, permission
        // granted with GPS off still shows the invitation.
        boolean isLocationActive = PermissionManager.checkPermission(storeLocatorActivity, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION) &&
                lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Si la localisation est active, on affiche la liste
        if (isLocationActive) {
            EcmLog.i(ListStoresFragment.class, "[onResume] geoloc activé");
            activerEcranNoGeoloc(false);
        } else {
            EcmLog.i(ListStoresFragment.class, "[onResume] geoloc non activé");
            activerEcranNoGeoloc(true);
        }

        // The analytics tag is sent on every resume, not only the first display.
        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_assistance_trouver_magasin_infomation_trouver_magasin_liste", "Trouver_magasin_liste", false, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EcmLog.v(ListStoresFragment.class, "[onViewCreated][start]");
        // Trouvez le container du RecyclerView
        mListeMagasins = getActivity().findViewById(R.id.rl_recycler);

        // récupération des données via un singleton et retour sous la forme d'un arraylist.
        StoreRepository storeRepo = StoreRepository.getInstance(getActivity());
        ArrayList<Store> listMagasinsTrouves = (ArrayList<Store>) storeRepo.getStores();
        // Returning here leaves mAdapter null, so later reload events and reloadData calls are
        // ignored.
        if(listMagasinsTrouves == null) return;

        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListeMagasins.setLayoutManager(linearLayoutManagerVertical);
        // passage de la liste au RecyclerView
        mAdapter = new StoreNewAdapter(listMagasinsTrouves);

        // ajout au RecyclerView
        mListeMagasins.setAdapter(mAdapter);


        // Rendre gérable les appuis sur le RecyclerView
        mAdapter.setClickListener((magasin) -> {
            // The detail screen gets the current localized and searched flags plus the tapped
            // store's code.
            Intent intent = new Intent(getActivity(), DetailStoreActivity.class);
            intent.putExtra("localized", localized);
            intent.putExtra("searched", searched);

            // Contenu supplémentaire du bundle
            intent.putExtra("store_code", magasin.getCode());
            startActivity(intent);
        });
    }

    public void reloadData(Boolean localized, Boolean searched){
        // The flags are stored before the early returns, so later store clicks use them even when
        // the list cannot be refreshed yet.
        this.localized= localized;
        this.searched= searched;
        if(storeLocatorActivity == null) return;
        // The list comes from the activity's userProximityShopList and must be an ArrayList for
        // the cast.
        ArrayList<Store> listMagasinsTrouves = (ArrayList<Store>) storeLocatorActivity.userProximityShopList;
        if(mAdapter != null) mAdapter.addAll(listMagasinsTrouves);
    }
}
