/*
 * Shows a small map that cannot be moved, centred on the current assistance's address. Once the
 * view exists, the address fields of EcmApplication.mAssistanceBbox are joined into one string.
 * The embedded map is then requested asynchronously and the string is geocoded on the spot into
 * mLatLng. When the map arrives, onMapReady stores it, adds a custom marker at mLatLng and zooms
 * there. Both steps do nothing while mLatLng is null, so a failed or empty geocode leaves a plain
 * map.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;

import java.io.IOException;
import java.util.List;

public class MapBboxFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Application context set in onCreateView and used only to build the Geocoder, so it must be
     * set before calcLocationFromAddress runs.
     */
    Context mContext;

    private String mMarkerAddress;
    private LatLng mLatLng;

    private GoogleMap mMap;

    /**
     * Number and street are joined with no separator, and so are city and country; only the
     * postcode gets a leading line break. Number N, street S, postcode P, city C and country K
     * give NS, a line break, then P CK. With no assistance or no addresses, mMarkerAddress stays
     * null and no geocoding happens.
     */
    private void initAddress() {
        //N°, rue, code postal, ville

        Assistance bboxAssistance = EcmApplication.mAssistanceBbox;

        if (bboxAssistance != null && bboxAssistance.addresses != null) {
            StringBuilder s = new StringBuilder();
            s.append(bboxAssistance.addresses.number != null ? bboxAssistance.addresses.number : "");
            s.append(bboxAssistance.addresses.street != null ? bboxAssistance.addresses.street : "");
            s.append(bboxAssistance.addresses.postCode != null ? "\n" + bboxAssistance.addresses.postCode : "");
            s.append(" ");
            s.append(bboxAssistance.addresses.city != null ? bboxAssistance.addresses.city : "");
            s.append(bboxAssistance.addresses.country != null ? bboxAssistance.addresses.country : "");

            mMarkerAddress = s.toString();
        }
    }

    /**
     * Expects the layout to hold a SupportMapFragment with id map_fragment; geocoding runs right
     * after the async map request, on the calling thread.
     */
    private void manageMap() {
        SupportMapFragment child = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        child.getMapAsync(this);

        calcLocationFromAddress();
    }

    /**
     * Needs both the map and a location. It fixes the camera at zoom 15 and turns off rotate,
     * scroll, tilt and zoom gestures so the view stays on the address.
     */
    private void zoomOnLoc() {
        if ((mLatLng != null) && (mMap != null)) {
            CameraPosition.Builder cParams = new CameraPosition.Builder();
            cParams.target(mLatLng);

            cParams.zoom(15);

            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cParams.build());
            mMap.moveCamera(cu);

            UiSettings uiSettings = mMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
            }
        }
    }

    /**
     * Asks the Geocoder for up to 5 matches and keeps the first. When there is no match, or an
     * IOException is logged, mLatLng keeps its previous value.
     */
    public void calcLocationFromAddress()
    {
        Geocoder coder;
        coder = new Geocoder(mContext);
        List<Address> address;

        Address location = null;

        try
        {
            if (mMarkerAddress != null) {
                address = coder.getFromLocationName(mMarkerAddress, 5);

                if ((address != null) && (address.size() > 0)) {
                    location = address.get(0);

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                }

                if (location != null) {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }

        } catch (IOException e)
        {
            ExceptionLogger.e(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() is called here, so this relies on the fragment being attached when its
        // view is created.
        mContext = getActivity().getApplicationContext();
        return inflater.inflate(R.layout.fragment_map_bbox, container, false);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker
        if (mLatLng != null) {
            MarkerOptions marker_options = new MarkerOptions().position(mLatLng);

            BitmapDescriptor bDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_uber_assistance_localisation_map);

            marker_options = marker_options.icon(bDescriptor);

            googleMap.addMarker(marker_options);
        }

        zoomOnLoc();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The address must be built before manageMap, because calcLocationFromAddress reads
        // mMarkerAddress.
        initAddress();

        manageMap();
    }
}
