/*
 * Shows a store locator screen with two tabs, a store list and a map, both centred on either a
 * device location fix or a searched place. A location can come from three sources: a single
 * high-accuracy fused location update requested on resume when permission is granted, a
 * search-suggestion intent carrying a city index, or a typed query run through the geocoder. Each
 * source stores the point in the static userLocation and re-sorts the shops by distance into
 * userProximityShopList, then reloads the list fragment. The map is requested the first time its
 * tab is selected. It places store markers and fits the camera around the user and the nearest
 * shops. mapInitialized and userPosFoundDuringMapInit record whether the location arrived before
 * or after the map finished loading, which decides whether onMapReady, onMapLoaded or
 * onLocationChanged does the zoom.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.utils.NavigationUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the listener for the tabs, the Google API client, location updates and map
 * events, so all these callbacks share the fields below.
 */
public class StoreLocatorActivity extends EcmActionBarActivity implements ActionBar.TabListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

	private boolean gpsActivated;

	

	/**
	 * Static flag that is true while a tab other than the map is selected; checkIntent skips
	 * geocoding a typed search while it is true.
	 */
	static public boolean mTabListActive=false;

	/**
	 * Fallback camera used by onMapReady when no user location is known yet: zoom 5.95, with no
	 * bearing or tilt.
	 */
	public final static CameraPosition FRANCE = new CameraPosition.Builder().target(new LatLng(45.978688, 2.382378)).zoom(5.95f).bearing(0).tilt(0).build();

	TabsPagerAdapter mAdapter;
	ViewPager mViewPager;
	Menu menu;

	/**
	 * How many of the nearest shops get markers in onMapReady and bound the camera box in
	 * zoomOnLoc; the rest of userProximityShopList is added in onMapLoaded.
	 */
	private final int nbrShopInMap = 5;

	/** Position de l'utilisateur pour le géolocalisation */
	public static Location userLocation=null;
	/**
	 * Shops sorted by distance from the latest fix or searched point, rebuilt by onLocationChanged
	 * and by both search branches of checkIntent; it stays null until one of them runs.
	 */
	public Magasin[] userProximityShopList = null;

	/**
	 * Set once a search intent has been handled. onResume then skips connecting for a fix so the
	 * searched point is not replaced, and the flag is passed on to the list fragment and to the
	 * store detail screen.
	 */
	boolean mIsASearchActivity=false;
	
	GoogleApiClient mGoogleApiClient;
	
	/**
	 * Captured from the pager adapter so location and search results can reload the list; it stays
	 * null until the pager creates page 0.
	 */
	ListeMagasinsFragment listeMagasinsFragment = null;
	
	/** Temporal and spatial location Request */
	private static final LocationRequest REQUEST = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(5000).setFastestInterval(16).setNumUpdates(1);

	// Google Map
	private GoogleMap mMap = null;
	private SupportMapFragment mapFragment;
	/**
	 * Becomes true only at the end of onMapLoaded; until then, results that arrive late leave the
	 * zooming to onMapLoaded.
	 */
	private boolean mapInitialized = false;
	/**
	 * True when userLocation was already known in onMapReady. In that case the sorted markers were
	 * added and the camera fitted there, so onLocationChanged and onMapLoaded do not zoom again.
	 */
	private boolean userPosFoundDuringMapInit = false;
	private boolean enabled;
	
	/**
	 * Permet de calculer la distance entre la position de l'utilisateur et un point GPS (Latitude et Longitude)
	 * 
	 * @param storeGpsLat latitude du point
	 * @param storeGpsLng longitude du point
	 * @return la distance en kilomètres, 0 en cas d'erreur
	 */
	public static double calculeDistanceFromUser(double storeGpsLat, double storeGpsLng) {

		final int R = 6371;// Radius of the earth
		try {
			// Haversine formula: a is the squared half-chord and c the central angle in radians.
			// For a 1 degree latitude gap, latDistance ≈ 0.017453, a ≈ 7.615e-5, c ≈ 0.017453 and
			// d ≈ 111.2 km.
			Double latDistance = convertToRadians(userLocation.getLatitude() - storeGpsLat);
			Double lonDistance = convertToRadians(userLocation.getLongitude() - storeGpsLng);
			Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) + Math.cos(convertToRadians(storeGpsLat)) * Math.cos(convertToRadians(userLocation.getLatitude())) * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2) ;
			Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

			Double d = R * c;

			return d;
		} catch (Exception e) {
			// Reached for example when userLocation is still null because no fix or search has set
			// it.
			return 0;
		}
	}


	private static double convertToRadians(double angle) {

		// Multiplies degrees by π/180, so 180 becomes about 3.14159.
		return angle * 0.017453292519943295;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EcmLog.i(getClass(),"[onCreate] start");
		LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

		enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


		// Runs before checkIntent, which looks cities up through ListeVilles.getVille.
		ListeVilles.Init(this);

		// Runs before the layout and pager exist, so a search handled here finds
		// listeMagasinsFragment and mMap still null. Only the static location and the sorted list
		// are set, and zoomOnLoc moves no camera.
		checkIntent(getIntent());

		setContentView(R.layout.activity_storelocator);

		

		// Initilisation de la mise en forme de la la vue
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0); // Interdire l'élévation de l'actionbar
		
		mViewPager = (ViewPager) findViewById(R.id.pager);

		// Built here but connected only in onResume, and disconnected in onPause.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addApi(LocationServices.API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this).build();


		final ActionBar actionBar = getSupportActionBar();
		// Tabs and pager pages share indexes: selecting a tab moves the pager, and swiping the
		// pager selects the matching tab.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		for (int i = 0; i < mAdapter.getCount(); i++) {
			// One tab per adapter page, titled by getPageTitle, with this activity as its
			// listener.
			actionBar.addTab(actionBar.newTab().setText(mAdapter.getPageTitle(i)).setTabListener(this));
		}

		mRelPrendreRDV = (RelativeLayout) findViewById(R.id.liste_magasins_rel_prendre_rdv);
		mBtnPrendreRDV = (Button) findViewById(R.id.liste_magasins_btn_prendre_rdv);

		// Must follow the two findViewById calls above, since it uses both views.
		makeAppointment();

		NavigationUtils.addIMBullWithTimerIfNeeded(this);
	}

	private RelativeLayout mRelPrendreRDV;
	private Button mBtnPrendreRDV;

	/**
	 * Shows the appointment button only when the wording flag equals exactly "true". Its label and
	 * the URL opened in the web view both come from wording keys, and the label is uppercased.
	 */
	private void makeAppointment() {

		// On affiche le bouton 'Prendre RDV' si le Flag le permet
		if (WordingSearch.getInstance().getWordingValue("flag_activer_assistance_prise_RDV_store").equals("true")) {
			// Show
			mRelPrendreRDV.setVisibility(View.VISIBLE);
			// Text
			mBtnPrendreRDV.setText(WordingSearch.getInstance().getWordingValue("Assistance_bouton_prise_RDV_store").toUpperCase());
			// OnClick
			mBtnPrendreRDV.setOnClickListener(v ->
					WebviewActivity.showWebViewActivity(StoreLocatorActivity.this, WordingSearch.getInstance().getWordingValue("Assistance_url_prise_RDV_store"),
							WordingSearch.getInstance().getWordingValue("Assistance_bouton_prise_RDV_store").toUpperCase()));
		} else {
			// Hide
			mRelPrendreRDV.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Registration is guarded because onPause unregisters every time and each resume registers
		// again.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

		// After a search the searched point is kept, so no fix is requested. Without permission on
		// API 23 and above the user is asked; below 23 nothing happens.
		if (!mIsASearchActivity) {
			if(PermissionManager.checkPermission(StoreLocatorActivity.this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION)){
				mGoogleApiClient.connect();
			} else if(android.os.Build.VERSION.SDK_INT >= 23){
				PermissionManager.AskPermissionToUser(StoreLocatorActivity.this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		EcmLog.v(StoreLocatorActivity.class,"[onPause]");

		// Disconnecting stops the pending single update; the next onResume reconnects and requests
		// a fresh one.
		if (mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
	}

	/**
	 * Two fixed pages: 0 is the store list and 1 is the map fragment.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {
		TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter can hand back a fragment restored by the FragmentManager
			// without calling getItem. The fields are refreshed here so they point at the instance
			// actually shown.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				listeMagasinsFragment = (ListeMagasinsFragment) fragment;
			} else if (position == 1) {
				mapFragment = (SupportMapFragment) fragment;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int index) {
			switch (index) {
			case 0:
				// Reuses an existing instance so the field and the page stay the same object.
				if(listeMagasinsFragment == null){
					listeMagasinsFragment = new ListeMagasinsFragment();
				}
				return listeMagasinsFragment;
			case 1:
				if(mapFragment == null){
					mapFragment = SupportMapFragment.newInstance();
				}
				return mapFragment;
			}

			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale.getDefault();
			switch (position) {
			case 0:
				return "Liste des magasins";
			case 1:
				return "Voir sur la carte";
			}
			return null;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

		// mTabListActive is set true for any tab and cleared only for the map tab at index 1.
		mViewPager.setCurrentItem(tab.getPosition());
		mTabListActive = true;

		// Si l'utilsateur est sur la carte (onglet 1)
		if (tab.getPosition() == 1) {
			mTabListActive =false;
			// Et que la carte n'existe pas
			if (mapFragment != null && mMap == null) {
				mapFragment.getMapAsync(this);
				// Tracking - Infomation / Trouver un magasin / Voir sur la carte
				CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_trouver_magasin_infomation_trouver_magasin_carte", "Trouver_magasin_carte", false, false);
			}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	// Obligatoire pour le passage en mode recherche
	@Override
	protected void onNewIntent(Intent intent) {
		EcmLog.i(getClass(),"[onNewIntent] start");
		// Keeps getIntent in step with the latest search delivered to this running instance.
		setIntent(intent);
		checkIntent(intent);
	}



	/**
	 * Use for handle Intent Search & View
	 */
	private void checkIntent(Intent intent) {
		EcmLog.i(getClass(),"[checkIntent] start");

		String action = intent.getAction();

		/*
		 * Recherche avec suggestion
		 */
		if (Intent.ACTION_VIEW.equals(action)) {

			// The suggestion's data string must be an integer; it is used as the city index.
			Ville villeSelect = ListeVilles.getVille(Integer.parseInt(intent.getData().toString()));

			// A city with longitude 0 is treated as having no coordinates, and the intent is then
			// ignored.
			if (villeSelect.longitude != 0) {
				mIsASearchActivity = true;
				// The searched city replaces the static user location, so distances and the zoom
				// are measured from it.
				userLocation = new Location("StoreLocatorSearch");
				userLocation.setLatitude(villeSelect.latitude);
				userLocation.setLongitude(villeSelect.longitude);

				Toast.makeText(this, "Localisation trouvée en lat=" + villeSelect.latitude + " Lon=" + villeSelect.longitude, Toast.LENGTH_SHORT).show();

				EcmLog.i(getClass(),"StoreLocatore", "Recherche sur () Location Trouvée : l=" + villeSelect.latitude + " L=" + villeSelect.longitude);

				userProximityShopList = ListeMagasins.getArrangeListByDistance(villeSelect.latitude, villeSelect.longitude);

				if (listeMagasinsFragment!=null){
					listeMagasinsFragment.activerEcranNoGeoloc(false);
					listeMagasinsFragment.reloadData(userLocation!=null, mIsASearchActivity);
				}

				// Moves the camera only if the map exists; otherwise the bounds are computed and
				// nothing moves.
				zoomOnLoc(true);
			}
			
		}

		/*
		 * Recherche en dur (VOIR GOOGLE) 
		 */
		if (Intent.ACTION_SEARCH.equals(action)) {
			mIsASearchActivity = true;

			Geocoder geocoder;
			List<Address> addresses;
			geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

			String query = intent.getStringExtra(SearchManager.QUERY);

			// Si l'onglet liste n'est pas actif
			if (!mTabListActive){

				try {
					// Only the first geocoder match is used.
					addresses = geocoder.getFromLocationName(query, 1);
					if (addresses != null && addresses.size() > 0) {
						Address address = addresses.get(0);

						userLocation = new Location("StoreLocatorSearch");
						userLocation.setLatitude(address.getLatitude());
						userLocation.setLongitude(address.getLongitude());

						Toast.makeText(this, "Localisation trouvée en lat=" + address.getLatitude() + " Lon=" + address.getLongitude(), Toast.LENGTH_SHORT).show();

						EcmLog.i(getClass(),"StoreLocatore", "Recherche sur (" + query + ") Location Trouvée : l=" + address.getLatitude() + " L="
								+ address.getLongitude());


						userProximityShopList = ListeMagasins.getArrangeListByDistance(address.getLatitude(), address.getLongitude());

						if (listeMagasinsFragment!=null){
							listeMagasinsFragment.activerEcranNoGeoloc(false);
							listeMagasinsFragment.reloadData(userLocation!=null, mIsASearchActivity);
						}

						// Before onMapLoaded has finished, zooming is left to the map callbacks,
						// which read userLocation themselves.
						if (mapInitialized) {
							EcmLog.i(getClass(),"[checkIntent] onLocationChanged - loc user a été trouvé apres l'initialisation de la map");
							zoomOnLoc(true);
						}

					} else {
						Toast.makeText(this, "Aucun resultat n'a été trouvé, veuillez précisez votre recherche.", Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
					EcmLog.i(getClass(), "[checkIntent] Unable to connect to Geocoder :" + " %s", e.getMessage());
					Toast.makeText(this, "Aucun resultat n'a été trouvé suite à des problèmes de connexion.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Kept so the gpsActivated event can later show the search item.
		this.menu = menu;

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_shopsearch, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_search:
			// Hides the list's no-location screen before opening the system search, whose result
			// comes back through onNewIntent.
			if (listeMagasinsFragment!=null){
				listeMagasinsFragment.activerEcranNoGeoloc(false);
			}
			onSearchRequested();
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onLocationChanged(Location location) {

		Log.v("StoreLocatore", "onLocationChanged - userLocation find");

		// The list is sorted before userLocation is replaced, so both are ready when the fragment
		// reloads.
		userProximityShopList = ListeMagasins.getArrangeListByDistance(location.getLatitude(), location.getLongitude());

		StoreLocatorActivity.userLocation = location;
		if (listeMagasinsFragment!=null){
			listeMagasinsFragment.reloadData(userLocation!=null, mIsASearchActivity);
		}

		// Zooms only for a fix that arrives after onMapLoaded when the map was opened without a
		// location; in the other cases onMapReady or onMapLoaded does the zoom.
		if (mapInitialized && !userPosFoundDuringMapInit) {
			Log.v("StoreLocatore", "onLocationChanged - loc user a été trouvé apres l'initialisation de la map");
			zoomOnLoc(true);
		}
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	/**
	 * Callback appelé uniquement si les permissions de localisation ont été accordées à l'utilisateur !
	 */
	@Override
	public void onConnected(Bundle bundle) {
		
		// Petit warning, mais là c'est toujours ok, on peut ingnorer la méthoe
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
		
		// Delivers the fix to onLocationChanged; REQUEST limits it to one update.
		LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, REQUEST, this);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		Log.v("StoreLocatore", "onMapReady start");
		mMap = googleMap;

		mMap.setOnCameraChangeListener(this);
		// Permissions - localisation
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Warning, cela ne devrait jamais arriver ici
        } else {
			// Shows the built-in my-location layer only when a location permission is granted.
			mMap.setMyLocationEnabled(true);
		}
		mMap.setOnMapLoadedCallback(this);
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
		mMap.setOnMarkerClickListener(this);
		mMap.setOnInfoWindowClickListener(this);


		if (userLocation != null) {
			userPosFoundDuringMapInit = true;
		}

		// Without a location, the camera goes to FRANCE and a marker is added for every shop
		// returned by ListeMagasins.getList().
		if (!userPosFoundDuringMapInit) {

			// Positionnement sut la France
			mMap.moveCamera(CameraUpdateFactory.newCameraPosition(FRANCE));

			Magasin[] listeMagasins = ListeMagasins.getList();
			
			if(listeMagasins != null && listeMagasins.length > 0){
				for (Magasin itLMagsin : listeMagasins) {
					// The store code goes into the snippet; the info window and onInfoWindowClick
					// read it back to find the shop.
					mMap.addMarker(new MarkerOptions()
					.position(new LatLng(itLMagsin.latitude, itLMagsin.longitude))
					.title(itLMagsin.nom)
					.snippet(String.valueOf(itLMagsin.storeCode))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));

				}
			}

		} else {
			
			// Les magasins les plus proches ; les suivants sont ajoutés dans onMapLoaded
			for (int i = 0; i < nbrShopInMap; i++) {

				// Adds only the first nbrShopInMap entries, or fewer if the list is shorter;
				// onMapLoaded adds the rest.
				if (userProximityShopList != null && i < userProximityShopList.length) {
					mMap.addMarker(new MarkerOptions()
					.position(new LatLng(userProximityShopList[i].latitude,  userProximityShopList[i].longitude))
					.title(userProximityShopList[i].nom)
					.snippet(String.valueOf(userProximityShopList[i].storeCode))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));
				}
			}

			// No animation, so the camera starts directly on the fitted bounds.
			zoomOnLoc(false);
		}
	}

	@Override
	public void onMapLoaded() {

		Log.v("StoreLocatore", "onMapLoaded start");

		// Adds the entries from index nbrShopInMap onward, completing the markers started in
		// onMapReady; with 8 shops, indexes 5 to 7 are added here.
		if (userPosFoundDuringMapInit && userProximityShopList != null) {
			for (int i = nbrShopInMap; i < userProximityShopList.length; i++) {

				mMap.addMarker(new MarkerOptions().position(new LatLng(userProximityShopList[i].latitude, userProximityShopList[i].longitude)).title(userProximityShopList[i].nom)
						.snippet(String.valueOf(userProximityShopList[i].storeCode)).icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));
			}
		}
		
			// A fix that came in after onMapReady but before this callback is zoomed to here, with
			// animation.
			if (!userPosFoundDuringMapInit && userLocation != null) {
				Log.v("StoreLocatore", "onMapLoaded userPosFound detecté zoom lancé");
				zoomOnLoc(true);
			}
		
		Log.v("StoreLocatore", "onMapLoaded end");

		// From now on, onLocationChanged and a typed search zoom directly.
		mapInitialized = true;
	}

	

	/**
	 * Renders the whole info window with one layout that is inflated once and reused for every
	 * marker.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View mWindow;

		CustomInfoWindowAdapter() {
			mWindow = getLayoutInflater().inflate( R.layout.shop_info_window, null);
		}


		@Override
		public View getInfoWindow(Marker marker) {

			// The marker snippet is the shop's store code, set when the marker was added.
			Magasin shop = ListeMagasins.getShop(marker.getSnippet());

			TextView titre = (TextView) mWindow.findViewById(R.id.titre);
			titre.setText(shop.nom);

			TextView distance = (TextView) mWindow.findViewById(R.id.distance);

			distance.setText(shop.getStrDistance());
			ImageView imgOpen = (ImageView) mWindow.findViewById(R.id.imgopen);

			// Shows the closed icon by default and the open icon when isOpen() is true.
			int icon = R.drawable.indice_store_ferme;

			if (shop.isOpen())
				icon = R.drawable.indice_store_ouvert;

			imgOpen.setImageResource(icon);

			TextView ouverture = (TextView) mWindow.findViewById(R.id.ouverture);
			ouverture.setText(shop.getOuverture());

			TextView horaires = (TextView) mWindow.findViewById(R.id.horaire);
			horaires.setText(shop.getHoraire());

			return mWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			// Not used while getInfoWindow returns a view, as the Maps API asks for contents only
			// when the window is null.
			return null;
		}

	}

	/**
	 * Fits the camera to a box centred on userLocation that holds the nearest nbrShopInMap shops,
	 * with padding; userLocation must be set before calling.
	 */
	private void zoomOnLoc(boolean animation) {
		
		EcmLog.i(getClass(),"[zoomOnUser] start");
		
		// get the bounds of the nearest shops around the current position
		double minLatitude, maxLatitude, minLongitude, maxLongitude;
		// use current position as min and max values for both longitude & latitude
		minLatitude = maxLatitude = userLocation.getLatitude(); 
		minLongitude = maxLongitude = userLocation.getLongitude();

		for (int i = 0; i < nbrShopInMap; i++) {
			// Skips missing entries, so with no sorted list the box collapses to the user's point.
			if (userProximityShopList == null || i >= userProximityShopList.length || userProximityShopList[i] == null)
				continue;
			if (userProximityShopList[i].latitude > maxLatitude)
				maxLatitude = userProximityShopList[i].latitude;
			if (userProximityShopList[i].latitude < minLatitude)
				minLatitude = userProximityShopList[i].latitude;
			if (userProximityShopList[i].longitude > maxLongitude)
				maxLongitude = userProximityShopList[i].longitude;
			if (userProximityShopList[i].longitude < minLongitude)
				minLongitude = userProximityShopList[i].longitude;
		}

		// determine the greatest shop latitude gap from current position 
		// in both sides (North and South) and then the greatest shop 
		// longitude gap from current position in both sides (East and West),
		// so that the bounds stay centered on the current position
		double ekart = (maxLatitude - userLocation.getLatitude());
		// Example: a user latitude of 48.0 with shop latitudes from 47.5 to 48.2 gives ekart =
		// max(0.2, 0.5) = 0.5, so north is 48.5 and south is 47.5. Longitudes are handled the same
		// way.
		if ((userLocation.getLatitude() - minLatitude) > ekart) {
			ekart = (userLocation.getLatitude() - minLatitude);
		}
		double north = userLocation.getLatitude() + ekart;
		double sud = userLocation.getLatitude() - ekart;

		ekart = (maxLongitude - userLocation.getLongitude());
		if ((userLocation.getLongitude() - minLongitude) > ekart) {
			ekart = (userLocation.getLongitude() - minLongitude);
		}
		double east = userLocation.getLongitude() + ekart;
		double west = userLocation.getLongitude() - ekart;

		LatLng pointSudWest = new LatLng(sud, west);
		LatLng pointNordEast = new LatLng(north, east);
		// 50 is the padding in pixels between the box and the map edges.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(pointSudWest, pointNordEast), 50);
		
		// La carte peut ne pas encore être disponible
		if(mMap != null){
			if(animation) {
				mMap.animateCamera(cameraUpdate);
			} else {
				mMap.moveCamera(cameraUpdate);
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
			
		// The snippet holds the store code given to the marker.
		String storeCodeClic = marker.getSnippet();
		
		Intent intent = new Intent(this, FicheMagasinActivity.class);
		// The detail screen receives whether a position is known and whether it came from a
		// search.
		intent.putExtra("localized", userLocation!=null);
		intent.putExtra("searched", mIsASearchActivity);
		intent.putExtra("store_code", storeCodeClic);
		
		startActivity(intent);		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default handling: it centres on the marker and opens its
		// info window.
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ECMEvents.OnSendMessage event){
		// Only the "gpsActivated" message is handled; any other message is ignored.
		switch (event.mMessage) {
		case "gpsActivated":
			gpsActivated = true;
			// Uses the menu saved in onCreateOptionsMenu to show the search item.
			MenuItem item = menu.findItem(R.id.menu_search);
			item.setVisible(true);
			break;
		}
	}
}
