/*
 * Shows stores in two swipeable tabs, a list fragment and a Google map, and centres both on one
 * reference position. That position is the static userLocation. It comes from a single
 * fused-location fix requested once the Play services client connects, or from a searched place: a
 * city looked up by number from a VIEW intent, or an address geocoded from a SEARCH query. Each
 * source re-sorts the stores by distance into userProximityShopList, tells the list fragment to
 * reload and asks zoomOnLoc to frame the position and its five nearest stores. Map setup is split
 * across onMapReady and onMapLoaded, which share the flags userPosFoundDuringMapInit and
 * mapInitialized to decide which method adds which markers and which one zooms.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui.oldUI;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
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
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.ListVilles;
import fr.allano.ecm.android.ecm.modules.storeLocator.data.provider.Ville;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreActivity extends EcmActionBarActivity implements ActionBar.TabListener, GoogleMap.OnMarkerClickListener,
		GoogleMap.OnInfoWindowClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLoadedCallback,OnMapReadyCallback {

	/**
	 * Asks for a single high-accuracy fix: setNumUpdates(1) ends the request after the first
	 * location, so onLocationChanged runs once per connection; onPause disconnects and onResume
	 * reconnects, and onConnected then asks again.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create().setPriority(
			LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(5000).setFastestInterval(16)
			.setNumUpdates(1); // 16ms

	/**
	 * Default camera view that onMapReady uses when neither a GPS fix nor a searched place is
	 * known yet.
	 */
	public static final CameraPosition FRANCE = new CameraPosition.Builder().target(
			new LatLng(45.978688, 2.382378)).zoom(5.95f).bearing(0).tilt(0).build();

	/**
	 * Stores sorted by distance from the reference position, nearest first; the markers and
	 * zoomOnLoc treat its first five entries as the nearest stores.
	 */
	public List<Store> userProximityShopList = null;
	GoogleApiClient mGoogleApiClient;
	ViewPager mViewPager;
	TabsPagerAdapter mAdapter;
	/**
	 * Static, so its value outlives an activity instance; it becomes true when the list tab is
	 * selected and false when the map tab is. checkIntent geocodes a search query only while it is
	 * false.
	 */
	public static boolean mTabListActive=false;
	/**
	 * Set once a position came from a VIEW or SEARCH intent; onResume then does not connect the
	 * location client, so no GPS fix replaces the searched place, and the flag is passed on to the
	 * list fragment and the detail screen.
	 */
	boolean mIsASearchActivity = false;
	/**
	 * Kept from onCreateOptionsMenu so the EventBus handler can show the search item.
	 */
	Menu menu;

	/**
	 * Filled by TabsPagerAdapter; it stays null until the pager creates or restores page 0, so the
	 * code that uses it checks for null first.
	 */
	ListStoresFragment listeMagasinsFragment=null;
	private GoogleMap mMap=null;
	private SupportMapFragment mapFragment = null;
	/**
	 * Becomes true at the end of onMapLoaded; before that, a position found by the SEARCH branch
	 * or by onLocationChanged does not animate the camera there, and onMapLoaded zooms instead.
	 */
	private boolean mapInitialized = false;
	/**
	 * Set in onMapReady when a position was already known; it makes onMapReady draw the five
	 * nearest markers and zoom, makes onMapLoaded add the remaining markers, and stops
	 * onLocationChanged from zooming again.
	 */
	private boolean userPosFoundDuringMapInit = false;
	private Context mContext;
	private RelativeLayout mRelPrendreRDV;
	private Button mBtnPrendreRDV;
	/**
	 * Static so the static calculeDistanceFromUser can read it; nothing here resets it to null, so
	 * a later instance starts with the last known position.
	 */
	public static Location userLocation=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mContext = this;

		EcmLog.i(StoreActivity.class,"[onCreate] start");
		LocationManager lm = ((LocationManager) getSystemService(LOCATION_SERVICE));
		lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Must run before checkIntent, whose VIEW branch looks the city up in ListVilles.
		ListVilles.Init(this);

		// Runs before the layout and pager exist, so listeMagasinsFragment and mMap are still
		// null: the fragment reload is skipped and zoomOnLoc only computes bounds, leaving
		// onMapReady to use the stored userLocation and store list.
		checkIntent(getIntent());

		setContentView(R.layout.activity_storelocator);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);

		mViewPager = (ViewPager) findViewById(R.id.pager);

		// The client is only built here; onResume connects it, onPause disconnects it, and
		// onConnected starts the location request.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		builder.addApi(LocationServices.API);
		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		mGoogleApiClient = builder.build();

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
      
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// A swipe selects the matching action bar tab, and onTabSelected moves the pager, so tabs
		// and pages stay in step in both directions.
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

		// Adds one tab per pager page, titled by getPageTitle and handled by this activity's
		// TabListener methods.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			ActionBar.Tab tab = actionBar.newTab();
			tab.setText(mAdapter.getPageTitle(i));
			tab.setTabListener(this);
			actionBar.addTab(tab);
		}

		mRelPrendreRDV = (RelativeLayout) findViewById(R.id.relPrendreRDV);
		mBtnPrendreRDV = (Button) findViewById(R.id.btnPrendreRDV);
		makeAppointment();
	}

	/**
	 * Shows the appointment panel only when the wording flag is exactly the string "true". Its
	 * button then opens the URL from the wording in WebviewActivity, with the upper-cased button
	 * label as title. Any other value hides the panel with GONE, so it takes no space.
	 */
	private void makeAppointment() {
		String flag = Wording.getString("flag_activer_assistance_prise_RDV_store");

		if (flag.equals("true")) {
			mRelPrendreRDV.setVisibility(View.VISIBLE);
			mBtnPrendreRDV.setText(Wording.getInstance().getString("Assistance_bouton_prise_RDV_store").toUpperCase());
			mBtnPrendreRDV.setOnClickListener((View v) -> WebviewActivity.showWebViewActivity(StoreActivity.this, Wording.getString("Assistance_url_prise_RDV_store"), Wording
					.getString("Assistance_bouton_prise_RDV_store").toUpperCase()));
		} else {
			mRelPrendreRDV.setVisibility(View.GONE);
		}
	}

	/**
	 * Gestion des déep-link
	 * @param intent Intent a gérer
	 */
	private void checkIntent(Intent intent) {
		EcmLog.i(StoreActivity.class,"[checkIntent] start");
		final String action = intent.getAction();
		if(Intent.ACTION_VIEW.equals(action)){
			// The intent data is read as an integer key into ListVilles; a city whose longitude is
			// 0 counts as not found, and nothing changes.
			Ville newVille= ListVilles.getVille(Integer.parseInt(intent.getData().toString()));
			if(newVille.longitude != 0){
				mIsASearchActivity = true;
				userLocation = new Location("StoreLocatorSearch");
				userLocation.setLatitude(newVille.latitude);
				userLocation.setLongitude(newVille.longitude);
				Toast.makeText(this, "Localisation trouvée en lat="+newVille.latitude+" Lon="+newVille.longitude,Toast.LENGTH_SHORT).show();
				EcmLog.i(StoreActivity.class, "StoreLocatore", "Recherche sur " + "() Location Trouvée : l="+newVille.latitude+" L="+newVille.longitude);
				userProximityShopList = StoreRepository.getInstance(mContext).getStoresSortedByDistance(newVille.latitude, newVille.longitude);
				if (listeMagasinsFragment != null) {
					listeMagasinsFragment.activerEcranNoGeoloc(false);
					listeMagasinsFragment.reloadData(userLocation != null, mIsASearchActivity);
				}

				// Unlike the SEARCH branch, this zooms without checking mapInitialized; while mMap
				// is null, zoomOnLoc moves no camera.
				zoomOnLoc(true);
			}
		}
		else if (Intent.ACTION_SEARCH.equals(action)) {
			mIsASearchActivity = true;
			final String query = intent.getStringExtra(SearchManager.QUERY);

			// Geocoding runs only while mTabListActive is false; with the list tab active the
			// query is not looked up.
			if (!mTabListActive) {

				Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

				try {
					// Asks for at most one match and uses the first. A null or empty result shows
					// a toast and leaves the previous position as it was, and an IOException from
					// the geocoder is caught and shown as a toast.
					List<Address> listAddresses = geocoder.getFromLocationName(query, 1);
					if (null != listAddresses && listAddresses.size() > 0) {
						Address found_address = listAddresses.get(0);
						userLocation = new Location("StoreLocatorSearch");
						userLocation.setLatitude(found_address.getLatitude());
						userLocation.setLongitude(found_address.getLongitude());
						Toast.makeText(this, "Localisation trouvée en lat=" + found_address.getLatitude() + " Lon=" + found_address.getLongitude(), Toast.LENGTH_SHORT).show();
						EcmLog.i(this.getClass(), "StoreLocatore", "Recherche sur " + "(" + query + ") Location Trouvée : l=" + found_address.getLatitude() + " L=" + found_address.getLongitude());
						userProximityShopList = StoreRepository.getInstance(mContext).getStoresSortedByDistance(found_address.getLatitude(), found_address.getLongitude());
						if (listeMagasinsFragment != null) {
							listeMagasinsFragment.activerEcranNoGeoloc(false);
							listeMagasinsFragment.reloadData(userLocation != null, mIsASearchActivity);
						}

						// Before onMapLoaded has run, no zoom happens here; onMapReady or
						// onMapLoaded later pick up the new userLocation and zoom.
						if(mapInitialized){
							EcmLog.i(this.getClass(), "[checkIntent] onLocationChanged - loc user a été trouvé apres l'initialisation de la map");
							zoomOnLoc(true);
						}

					} else {
						Toast.makeText(this, "Aucun resultat n'a été trouvé, veuillez précisez votre recherche.", Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
					EcmLog.i(StoreActivity.class, "[checkIntent] Unable to connect to Geocoder : %s", e.getMessage());
					Toast.makeText(this, "Aucun resultat n'a été trouvé suite à des problèmes de connexion.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Two fixed pages: index 0 is the store list and index 1 a plain SupportMapFragment, whose map
	 * is fetched later in onTabSelected.
	 */
	public class TabsPagerAdapter extends FragmentPagerAdapter {

		TabsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				listeMagasinsFragment = (ListStoresFragment) fragment;
			} else if (position == 1) {
				mapFragment = (SupportMapFragment) fragment;
			}
			return fragment;
		}

		@Override
		public Fragment getItem(int index) {
			switch (index) {
				case 0:
					if(listeMagasinsFragment==null){
						listeMagasinsFragment = new ListStoresFragment();

					}
					return listeMagasinsFragment;
				case 1:

					if(mapFragment == null) {
						mapFragment = SupportMapFragment.newInstance();
					}
					return mapFragment;
			}

			return null;
		}

		@Override
		public int getCount() {
			return 2;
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
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu=menu;
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_shopsearch, menu);

		return true;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		mViewPager.setCurrentItem(tab.getPosition());

		mTabListActive=true;

		if(tab.getPosition() == 1){
			mTabListActive=false;
		if (mapFragment != null && mMap==null) {
			mapFragment.getMapAsync(this);

			CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_trouver_magasin_infomation_trouver_magasin_carte", "Trouver_magasin_carte", false, false);
		}
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction arg1) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction arg1) {

	}

	/**
	 * Converts degrees to radians; for example, 180 gives π.
	 */
	private static double convertToRadians(double degrees) {
		return (degrees * (Math.PI / 180));
	}

	/**
	 * Calcule de la distance en kilometres entre la position demandée et la position de l'utilisateur
	 * @param latDest latitude de la position demandée
	 * @param lonDest longitude de la position demandée
	 * @return la distance en kilometres, 0 en cas d'erreur
	 */
	public static double calculeDistanceFromUser (double latDest, double lonDest){
		double earthRadiusKm = 6371;

        double distance = 0;
		try {
			double latitudeUtilisateurLocale = userLocation.getLatitude();
			double longitudeUtilisateurLocale = userLocation.getLongitude();

			// Haversine formula on a sphere of radius 6371 km. Example: user at (0, 0),
			// destination (0, 1): dLat = 0, dLon = -1° = -0.017453 rad, a = sin²(-0.008727) ≈
			// 7.615e-5, c ≈ 0.017453, so the distance is about 111.2 km.
			double dLat = convertToRadians(latitudeUtilisateurLocale - latDest);
			double dLon = convertToRadians(longitudeUtilisateurLocale - lonDest);

			double latitudeDestRadians = convertToRadians(latDest);
			double latitudeUtilisateurLocaleRadians = convertToRadians(latitudeUtilisateurLocale);

			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(latitudeDestRadians) * Math.cos(latitudeUtilisateurLocaleRadians);
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

			distance = earthRadiusKm * c;

		}
		catch (Exception e){
			// Any exception, for instance from a null userLocation, gives 0 km, the same value as
			// a store at exactly the user's position.
			distance = 0;
		}
		return distance;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Runs once the map requested in onTabSelected is ready. It wires the listeners, then
		// draws markers in one of two ways, depending on whether a position is already known.
		EcmLog.v("StoreLocatore", "onMapReady start");

		mMap = googleMap;
		mMap.setOnCameraChangeListener(this);
		// The my-location layer needs the fine-location permission, so it is enabled only when
		// granted. The listeners and markers below are set either way.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mMap.setMyLocationEnabled(true);
		}

		mMap.setOnMapLoadedCallback(this);
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
		mMap.setOnMarkerClickListener(this);
		mMap.setOnInfoWindowClickListener(this);

		if (userLocation != null){
			// A list already built by a search or a GPS fix is kept; it is computed here only when
			// missing.
			if (userProximityShopList == null) {
				userProximityShopList = StoreRepository.getInstance(mContext).getStoresSortedByDistance(userLocation.getLatitude(), userLocation.getLongitude());
			}
			userPosFoundDuringMapInit = true;
		}

		if(!userPosFoundDuringMapInit) {
			// No position yet: show the default view and mark all stores, unsorted, in one pass.
			// onMapLoaded then adds no markers, and a later fix zooms from onMapLoaded or
			// onLocationChanged.
			mMap.moveCamera(CameraUpdateFactory.newCameraPosition(FRANCE));

			//Stock du vecteur des stores
			List<Store> favoritListShop = StoreRepository.getInstance(mContext).getStores();

			//Ajout marqueur des stores
			if(favoritListShop!=null && favoritListShop.size()> 0) {
				for (Store store : favoritListShop) {
					// The snippet holds the store code as text; CustomInfoWindowAdapter and
					// onInfoWindowClick read it back to find the store.
					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(store.getLatitude(), store.getLongitude()))
							.title(store.getName())
							.snippet(String.valueOf(store.getCode()))
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));
				}
			}
		}
		else{
			// Markers for up to the five nearest stores are added here. onMapLoaded adds the rest,
			// from index 5 on, so each store gets one
			// marker.
			for(int i=0 ; i < 5 ; i++){
				//Ajout marqueur des stores
				if(userProximityShopList !=null && i < userProximityShopList.size()){
					Store store = userProximityShopList.get(i);
					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(store.getLatitude(), store.getLongitude()))
							.title(store.getName())
							.snippet(String.valueOf(store.getCode()))
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));
				}
			}
			// moveCamera instead of an animation, so the map opens directly on the position.
			zoomOnLoc(false);
		}
	}

	/**
	 * Init GMap
	 */
	@Override
	public void onMapLoaded() {

		EcmLog.v("StoreLocatore", "onMapLoaded start");

		if(userPosFoundDuringMapInit) {
			//Ajout marqueur des stores
			if(userProximityShopList !=null){
				// Starts at index 5 to add the markers that onMapReady left out; with five stores
				// or fewer, the loop does nothing.
				for(int i=5 ; i < userProximityShopList.size() ; i++){
					Store store = userProximityShopList.get(i);
					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(store.getLatitude(), store.getLongitude()))
							.title(store.getName())
							.snippet(String.valueOf(store.getCode()))
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.picto_locator)));
				}
			}
		}

		//Si la position de l'utilisateur a été trouvé mais apres le onMapReady
		if(!userPosFoundDuringMapInit && userLocation != null) {
			EcmLog.v("StoreLocatore", "onMapLoaded userPosFound detecté zoom lancé");
			// Covers a position that arrived after onMapReady but before this callback;
			// onLocationChanged cannot zoom yet because mapInitialized is still false.
			zoomOnLoc(true);
		}

		EcmLog.v("StoreLocatore", "onMapLoaded end");
		// Set last, so onLocationChanged and the SEARCH branch of checkIntent zoom only after the
		// markers above are in place.
		mapInitialized=true;

	}

	/**
	 * Fits the camera to the reference position and up to its five nearest stores, with the
	 * position kept at the centre. Each axis uses the larger of its two distances from the
	 * position on both sides. Example: user at lat 48.0, lon 2.0, stores at (48.3, 2.4) and (47.9,
	 * 1.9): diffLat = max(0.3, 0.1) = 0.3 gives lat 47.7 to 48.3, and diffLong = max(0.4, 0.1) =
	 * 0.4 gives lon 1.6 to 2.4. When queryZoom is true the camera animates; otherwise it jumps.
	 */
	private void zoomOnLoc(boolean queryZoom){
		EcmLog.i(StoreActivity.class, "[zoomOnUser] start");
		// Starts as a zero-size box at userLocation, which callers set or check before calling;
		// with no stores the box stays a single point.
		double top=userLocation.getLatitude(), right=userLocation.getLongitude(), bot=userLocation.getLatitude(), left=userLocation.getLongitude();
		Store curStore = null;

		//Calcul des point extremes pour le zoom sur tous les points
		for(int i=0;i<5;i++){
			if(userProximityShopList != null && i < userProximityShopList.size() && userProximityShopList.get(i) != null) {

				curStore = userProximityShopList.get(i);

				if (curStore.getLatitude() > top) {
					top = curStore.getLatitude();
				}

				if (curStore.getLatitude() < bot) {
					bot = curStore.getLatitude();
				}

				if (curStore.getLongitude() > right) {
					right = curStore.getLongitude();
				}

				if (curStore.getLongitude() < left) {
					left = curStore.getLongitude();
				}
			}
		}

		//la distance la plus grande est choisie, elle devient la moitier du rectangle de la vue
		double diffLat = (top - userLocation.getLatitude()) > (userLocation.getLatitude() - bot) ? (top - userLocation.getLatitude()) : (userLocation.getLatitude() - bot);

		top = userLocation.getLatitude() + diffLat;
		bot = userLocation.getLatitude() - diffLat;

		double diffLong = (right - userLocation.getLongitude()) > (userLocation.getLongitude() - left) ? (right - userLocation.getLongitude()) : (userLocation.getLongitude() - left);

		right = userLocation.getLongitude() + diffLong;
		left = userLocation.getLongitude() - diffLong;

		LatLng zoomBotLeft = new LatLng(bot, left);
		LatLng zoomTopRight = new LatLng(top, right);

		LatLngBounds CameraViewbound = new LatLngBounds(zoomBotLeft, zoomTopRight);

		// Padding in pixels between the bounds and the map edges.
		int CameraBorder = 50;

		CameraUpdate zoombound = CameraUpdateFactory.newLatLngBounds(CameraViewbound, CameraBorder);

		// Before onMapReady, mMap is null and only the bounds are computed.
		if(mMap!=null){
			if(queryZoom)
				mMap.animateCamera(zoombound);
			else{
				mMap.moveCamera(zoombound);
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default behaviour of centring on the marker and opening
		// its info window.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		// The snippet is the store code set when the marker was created; localized and searched
		// tell the detail screen how the position was obtained.
		String Sstr_code = marker.getSnippet();
		Intent goto_detailStore = new Intent(this,DetailStoreActivity.class);
		goto_detailStore.putExtra("localized",userLocation != null);
		goto_detailStore.putExtra("searched",mIsASearchActivity);
		goto_detailStore.putExtra("store_code",Sstr_code);
		startActivity(goto_detailStore);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		EcmLog.i(StoreActivity.class,"[onNewIntent] start");
		// setIntent comes first so getIntent returns the new intent; it then goes through the same
		// handling as at creation, but now the list fragment and the map may already exist.
		setIntent(intent);
		checkIntent(intent);
	}

	@Override
	public void onLocationChanged(Location location) {

		//On sauvegarde la liste pour l'afficher sur la liste et sur la carte
		EcmLog.v("StoreLocatore", "onLocationChanged - userLocation find");
		// The list is re-sorted for the new fix before userLocation is replaced; location != null
		// below is always true, since the call above has already read the location.
		userProximityShopList = StoreRepository.getInstance(mContext).getStoresSortedByDistance(location.getLatitude(),location.getLongitude());
		userLocation = location;

		//Informer le fragment Liste que la user location a été trouvé (si le fragment existe)
		if(listeMagasinsFragment!=null) {
			listeMagasinsFragment.reloadData(location != null, mIsASearchActivity);
		}

		//Si la map a été initialisé et la positon user trouvé
		if(mapInitialized && !userPosFoundDuringMapInit) {
			EcmLog.v("StoreLocatore", "onLocationChanged - loc user a été trouvé apres l'initialisation de la map");
			zoomOnLoc(true);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// requestLocationUpdates needs the fine-location permission, so it is checked again here;
		// without it, no updates are requested.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// pour faire une mise à jour des positions avec le gps
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, REQUEST, this);
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Hides the no-geolocation screen of the list, then opens the system search; an
			// ACTION_SEARCH intent that arrives through onNewIntent is handled by checkIntent.
			case R.id.search:
				if (listeMagasinsFragment != null) {
					listeMagasinsFragment.activerEcranNoGeoloc(false);
				}
				onSearchRequested();
				return true;
			case android.R.id.home:
				// The Up button simply closes this screen.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ECMEvents.OnSendMessage onSendMessage) {
		// A "gpsActivated" message shows the search item; menu must already have been set by
		// onCreateOptionsMenu.
		if (onSendMessage.mMessage.equals("gpsActivated")) {
			menu.findItem(R.id.search).setVisible(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here and registering in onResume means EventBus events are received only
		// while the screen is in the foreground.
		EventBus.getDefault().unregister(this);
		EcmLog.v(StoreActivity.class, "[onPause]");
		// Disconnecting ends the location request; onResume connects again.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}


	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check keeps the activity from registering twice on EventBus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Searched screens never connect, so the searched position stays the reference. Without
		// the permission, the user is asked only on Android 6.0 and later, where runtime
		// permissions exist; on earlier versions nothing is requested.
		if (!mIsASearchActivity)
			if (PermissionManager.checkPermission(this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION))
				mGoogleApiClient.connect();
			else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PermissionManager.AskPermissionToUser(this, PermissionManager.ManifestPermissionManaged.ACCESS_FINE_LOCATION);
				}
			}
	}

	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		/**
		 * A single view, inflated once and refilled for each marker whose window is shown.
		 */
		private final View mWindow = getLayoutInflater().inflate(R.layout.shop_info_window, null);

		@Override
		public View getInfoWindow(Marker marker) {
			// Builds the whole window, since a non-null result here means getInfoContents is not
			// used. The store is looked up by the code in the marker snippet, and the badge shows
			// the open or closed icon chosen from isOpen.
			TextView textView = ((TextView) mWindow.findViewById(R.id.store_name));
			TextView textView1 = ((TextView) mWindow.findViewById(R.id.DistName));
			TextView textViewOpening = ((TextView) mWindow.findViewById(R.id.txt_opening));
			TextView textViewOpeningHour = ((TextView) mWindow.findViewById(R.id.txt_opening_hour));

			String str_ma = marker.getSnippet();

			Store str = StoreRepository.getInstance(mContext).getStore(str_ma);
			textView.setText(str.getName());

			textView1.setText(str.getStrDistance());

			int res_icon;
			if (str.isOpen()) {
				res_icon = R.drawable.indice_store_ouvert;
			} else {
				res_icon = R.drawable.indice_store_ferme;
			}

			((ImageView) mWindow.findViewById(R.id.badge_image)).setImageResource(res_icon);
			textViewOpening.setText(str.getOpening());
			textViewOpeningHour.setText(str.getOpeningHour());

			return mWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}
	}
}
