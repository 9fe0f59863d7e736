package fr.allano.ecm.android.ecm.modules.uberisation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.List;

/**
 * Geolocated follow-up of a technician appointment: the technician's last known position on a map,
 * with the name and the time left, refreshed every half minute from the ordered appointments while
 * the screen shows.
 */
public class SuiviGelocaliseRdvActivity extends EcmActionBarActivity {

    private static final long REFRESH_MS = 30_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAssistance;
    private boolean resumed;
    private TextView texte;
    private GoogleMap map;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        texte = new TextView(this);
        texte.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        texte.setPadding(padding, padding, padding, padding);
        content.addView(texte);
        FrameLayout mapContainer = new FrameLayout(this);
        mapContainer.setId(R.id.suivi_geoloc_map_container);
        content.addView(mapContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Wording.getString("label_suivre_technicien", "Suivre mon technicien"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(mapContainer.getId(), mapFragment).commitNow();
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            show(EcmApplication.mAssistanceBbox);
        });
        show(EcmApplication.mAssistanceBbox);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        scheduleRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacks(refresh);
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (resumed) {
            handler.postDelayed(refresh, REFRESH_MS);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** The last of the ordered appointments is the one followed, as on the dashboard's bar. */
    private void loadAssistance() {
        RequeteurSmartfix30.callSmartfix30(this, Url360Utils.INSTANCE.buildUrl("Smartfix30_Ordered", ""), 0, null,
                new RequeteurSmartfix30.OnSmartfix30CallListener() {
                    @Override
                    public void onSmartfix30CallDone(String response) {
                        List<Assistance> list = new Gson().fromJson(response, new TypeToken<List<Assistance>>() {
                        }.getType());
                        Assistance current = EcmApplication.mAssistanceBbox;
                        if (list != null && !list.isEmpty() && list.get(list.size() - 1) != null) {
                            Assistance last = list.get(list.size() - 1);
                            if (current != null) {
                                last.mSrvid = current.mSrvid;
                                last.mIsEditRdv = current.mIsEditRdv;
                                last.mIndex = current.mIndex;
                            }
                            EcmApplication.mAssistanceBbox = last;
                        }
                        show(EcmApplication.mAssistanceBbox);
                        scheduleRefresh();
                    }

                    @Override
                    public void onSmartfix30CallError(Exception exception) {
                        scheduleRefresh();
                    }
                });
    }

    private void show(Assistance assistance) {
        Assistance.Assistant assistant = assistance == null ? null : assistance.assistant;
        if (assistant == null || assistant.latitude == null || assistant.longitude == null) {
            texte.setText(Wording.getString("label_suivi_technicien_indisponible", "La position de votre technicien n'est pas encore connue."));
            return;
        }
        String nom = assistant.name != null ? assistant.name : "";
        texte.setText(assistance.assistantTravelTime != null
                ? nom + " " + Wording.getString("label_suivi_technicien_arrivee", "arrive dans") + " " + assistance.assistantTravelTime + " min"
                : nom);
        if (map != null) {
            LatLng position = new LatLng(assistant.latitude, assistant.longitude);
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(position).title(nom));
            } else {
                marker.setPosition(position);
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14));
        }
    }
}
