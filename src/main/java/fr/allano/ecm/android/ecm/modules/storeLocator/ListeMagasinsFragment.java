/*
 * Shows the store list of the store locator and switches between that list and a screen asking the
 * user to turn on geolocation. onViewCreated builds a MagasinAdapter over the stores held by
 * ListeMagasins. reloadData and the EventBus ReloadAskedEvent later swap in another array.
 * onResume checks location permission and GPS to choose which screen is visible, and it registers
 * the fragment on EventBus, which onPause undoes. Tapping a row opens FicheMagasinActivity with
 * the store code and the localized and searched flags last passed to reloadData.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment affichant la liste des magasins du store_locator.<br>
 * Cette page peut etre masquee ou affichee selon les besoins de l'utilisateur.<br>
 */
public class ListeMagasinsFragment extends Fragment {

    private StoreLocatorActivity storeLocatorActivity;

    ListView mListeMagasins;
    MagasinAdapter mAdapter;
    View mParentView = null;

    boolean CheckGeolocOnResume = false;
    /**
     * Set by reloadData and copied into the detail Intent on each row click, so a click reports
     * the state of the most recent reload.
     */
    Boolean localized = false;
    Boolean searched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckGeolocOnResume = true;
    }

    @Override
    public void onAttach(Context context) {
        EcmLog.i(getClass(), "[onAttach] start");

        // The hosting activity must be a StoreLocatorActivity, otherwise this cast throws. The
        // reference is later used for permission checks and for reading userProximityShopList.
        storeLocatorActivity = (StoreLocatorActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so reload events reach the
        // fragment only while it is resumed and it is never registered twice.
        EventBus.getDefault().register(this);
        LocationManager lmanager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean geoloc_active = false;
        // Geolocation counts as active only when the fine location permission is granted and the
        // GPS provider is enabled. If either is missing, the no-geolocation screen is shown.
        if (PermissionManager.checkPermission(storeLocatorActivity, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION) && lmanager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            geoloc_active = true;

        if (geoloc_active == true) {
            EcmLog.i(getClass(), "[onResume] geoloc activé");
            // Relies on mParentView from onCreateView, which the fragment lifecycle runs before
            // onResume.
            activerEcranNoGeoloc(false);
        } else {
            EcmLog.i(getClass(), "[onResume] geoloc non activé");
            activerEcranNoGeoloc(true);
        }
        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_assistance_trouver_magasin_infomation_trouver_magasin_liste", "Trouver_magasin_liste", false, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MagasinsProvider.ReloadAskedEvent event) {
        // mAdapter stays null when ListeMagasins.getList() returned null in onViewCreated, so the
        // event is dropped until a later view creation builds an adapter.
        if (mAdapter == null) return;
        mAdapter.setData(event.listMagasinsTrouves);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EcmLog.v(ListeMagasinsFragment.class, "[onCreateView][start]");
        mParentView = inflater.inflate(R.layout.fragment_store_locator_liste_magasins, container, false);

        TextView textActiveGeoloc = (TextView) mParentView.findViewById(R.id.textActiveGeoloc);

        String aString = "Activez la géolocalisation";
        SpannableString spanString = new SpannableString(aString);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
        textActiveGeoloc.setText(spanString);

        // A tap asks for the location permission and posts a "gpsActivated" message on EventBus.
        // The screen itself changes only on the next onResume check.
        textActiveGeoloc.setOnClickListener(v -> {
            PermissionManager.AskPermissionToUser(storeLocatorActivity, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION, true);
            EventBus.getDefault().post(new ECMEvents.OnSendMessage("gpsActivated"));
        });
        return mParentView;
    }

    /**
     * Shows exactly one of the two layouts: the no-geolocation screen when visible is true, the
     * store list otherwise. It also refreshes the upper-cased "nearby stores" heading from the
     * wording store each time.
     */
    public void activerEcranNoGeoloc(boolean visible) {
        EcmLog.i(getClass(), "[ecranNoGeoloc] start with visible :" + visible);

        LinearLayout noGeoloc = (LinearLayout) mParentView.findViewById(R.id.ecranNoActiveGeoloc);
        LinearLayout liste = (LinearLayout) mParentView.findViewById(R.id.list_magasins);

        TextView textMagProximite = (TextView) mParentView.findViewById(R.id.mMagasinsAProximite);
        WordingSearch w = WordingSearch.getInstance();
        textMagProximite.setText(w.getWordingValue("store_locator_magasins_a_proximite").toUpperCase());

        if (visible) {
            noGeoloc.setVisibility(View.VISIBLE);
            liste.setVisibility(View.GONE);
        } else {
            noGeoloc.setVisibility(View.GONE);
            liste.setVisibility(View.VISIBLE);
        }

    }

    public void reloadData(Boolean localized, Boolean searched) {
        this.localized = localized;
        this.searched = searched;
        // The flags are saved before this check, so they are kept even when no activity is
        // attached yet.
        if (storeLocatorActivity == null) return;
        // Uses the activity's proximity list, not the full list from ListeMagasins, so the rows
        // become whatever the activity last computed.
        Magasin[] userProximityShopList = storeLocatorActivity.userProximityShopList;
        if (mAdapter != null) {
            mAdapter.setData(userProximityShopList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EcmLog.v(ListeMagasinsFragment.class, "[onViewCreated][start]");
        // The ListView is looked up through the activity's view hierarchy rather than through
        // mParentView.
        mListeMagasins = (ListView) getActivity().findViewById(R.id.mMagasinList);

        // Liste des magasins pour l'adapter
        final Magasin[] listeMagasins = ListeMagasins.getList();

        // getList() returns null until ListeMagasins.init has parsed the store file. In that case
        // no adapter is set, so the list stays empty and row clicks cannot happen.
        if (listeMagasins == null) {
            EcmLog.e(ListeMagasinsFragment.class, "[onViewCreated] [ERROR] ListeMagasins.getList() a retourné une liste vide ? ");
            return;
        }

        mAdapter = new MagasinAdapter(getActivity(), listeMagasins);
        mListeMagasins.setAdapter(mAdapter);

        //Appel effectué lors du clique sur un item du listview
        mListeMagasins.setOnItemClickListener((parent, view1, position, id) -> {
            // Reads from the adapter's current array, so after setData a click resolves to the
            // store now shown at that position.
            Magasin monM = (Magasin) mAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), FicheMagasinActivity.class);
            intent.putExtra("localized", localized);
            intent.putExtra("searched", searched);
            intent.putExtra("store_code", monM.storeCode);
            startActivity(intent);
        });
    }


    /**
     * Adapts a Magasin array to the ListView by holding the array reference directly. setData
     * replaces that reference, and the caller must then call notifyDataSetChanged.
     */
    public class MagasinAdapter extends BaseAdapter {
        private Magasin[] mListM;
        private Context mContext;
        private LayoutInflater mInflater;

        public MagasinAdapter(Context cont, Magasin[] listMagasin) {
            mContext = cont;
            mListM = listMagasin;
            mInflater = LayoutInflater.from(mContext);
        }

        public void setData(Magasin[] listeMags) {
            mListM = listeMags;
        }

        @Override
        public int getCount() {
            return mListM.length;
        }

        @Override
        public Object getItem(int position) {
            return mListM[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across setData calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout valeur;
            // Reuses the recycled row when the ListView supplies one, otherwise inflates
            // cell_magasin. In both cases every field is overwritten below, so no stale content
            // remains.
            if (convertView == null)
                valeur = (RelativeLayout) mInflater.inflate(R.layout.cell_magasin, parent, false);
            else
                valeur = (RelativeLayout) convertView;

            TextView mag_nom = (TextView) valeur.findViewById(R.id.magasinName);
            TextView mag_jour = (TextView) valeur.findViewById(R.id.magasinOuvertureText);

            int pos;
            // Chooses the green or red status indicator from isOpen() for the store at this
            // position.
            if (mListM[position].isOpen()) {
                pos = R.drawable.indice_store_ouvert;
            } else {
                pos = R.drawable.indice_store_ferme;
            }

            ImageView mag_jour_pastille = (ImageView) valeur.findViewById(R.id.magasinOuverturePastille);
            mag_jour_pastille.setImageResource(pos);

            TextView mag_horair = (TextView) valeur.findViewById(R.id.magasinHoraires);
            TextView mag_distance = (TextView) valeur.findViewById(R.id.magasinDistance);

            mag_nom.setText(mListM[position].nom);
            mag_jour.setText(mListM[position].getOuverture());
            mag_horair.setText(mListM[position].getHoraire());
            mag_distance.setText(mListM[position].getStrDistance());

            // Logs each row bind with the store's code, open state, name, opening text, hours and
            // distance.
            Log.i("MAGASIN", " position  " + position + " store_code " + mListM[position].storeCode + " is Open " + mListM[position].isOpen() + " nom:  " + mListM[position].nom + " getOuverture " + mListM[position].getOuverture() + " getHoraire " + mListM[position].getHoraire() + "  getStrDistance " + mListM[position].getStrDistance());

            return valeur;
        }
    }
}
