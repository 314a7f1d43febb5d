package com.elvetor.goldenfarm.main.nearme;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.Records;
import com.elvetor.goldenfarm.main.store_location.StoreLocationActivity;
import com.elvetor.goldenfarm.storage.NetworkChecker;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

// Map of shops, used by the near me and the store location screens.
public class NearMeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnCameraIdleListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback {
  private static final String TAG = NearMeFragment.class.getSimpleName();
  GoogleMap map;
  /**
   * Set when onMapReady reapplies a saved camera. The next camera idle then clears markedIds and
   * marks shops again.
   */
  private boolean forceMark;
  private GoogleApiClient apiClient;
  private boolean hasPermission = false;
  private Location lastLocation;
  private String comeFrom;
  private ArrayList<String> markedIds;
  /**
   * lastCamera is the position at the latest idle. previousCamera is the position from the idle
   * before it, used for the distance check.
   */
  private CameraPosition lastCamera;
  private CameraPosition previousCamera;
  private UserPreferences prefs;
  private Button locationButton;
  private SupportMapFragment mapFragment;
  private boolean locationReady;

  private ShopMarkerLoader markerLoader;
  /**
   * Used as the camera target when there is no location permission or no network.
   */
  private final LatLng defaultLocation = new LatLng(16.904102, 96.029078);

  /**
   * comeFrom must be "come_from_near_me" or "come_from_store_location". onCreateView and the
   * lifecycle methods call equals on it, so it must not be null.
   */
  public static NearMeFragment newInstance(String comeFrom) {
    Bundle args = new Bundle();
    args.putString("come_from", comeFrom);
    NearMeFragment fragment = new NearMeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showMapFragment(Fragment fragment, String tag, boolean addTobackStack) {
    FragmentTransaction tx = getFragmentManager().beginTransaction();
    tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    tx.replace(R.id.near_me_two_fragment_container, fragment, tag);
    if (addTobackStack) {
      tx.addToBackStack(tag);
    }
    tx.commit();
  }

  private void setLocationButtonLayout() {
    // the map's own my-location button has id 2 and sits beside the view with id 1
    View locationButton = ((View) getView().
        findViewById(
            Integer.parseInt("1")).getParent()).
        findViewById(
            Integer.parseInt("2")
        );
    // The cast requires the button's parent to be a RelativeLayout. The margins are raw pixels,
    // not dp.
    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
    rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
    rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    rl.setMargins(0, 180, 20, 0);

  }

  private void styleLocationButton() {
    // Needs the view of mapFragment, so it can only run once the map is ready.
    ImageView myLocationButton = (ImageView) (mapFragment.getView().findViewById(Integer.parseInt("2")));
    int size = getResources().getDimensionPixelOffset(R.dimen.store_location_map_get_current_location_size);
    myLocationButton.getLayoutParams().height = size;
    myLocationButton.getLayoutParams().width = size;
    myLocationButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    myLocationButton.setImageResource(R.drawable.location_button);
  }

  /**
   * Turns on the current location when the permission is granted, otherwise asks for it.
   */
  private void enableLocation() {
    // Check if the permission is already available.
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      // Location permission has not been granted.
      // Request location permission. It's an asynchronous call. When it's done, onRequestPermissionsResult is called.
      requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    } else {
      // hasPermission is set before updateMapSettings, which reads it. locationReady tells
      // onMapReady that location has already been handled.
      hasPermission = true;
      updateMapSettings();
      moveToLastOrDefault();
      // Access to the location has been granted to the app.
      lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
      if (lastLocation != null) {
        LatLng currentLocation = new LatLng(lastLocation
            .getLatitude(),
            lastLocation.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 13f));
      }
      locationReady = true;
    }
  }

  /**
   * Update the map UI settings based on whether the user has granted location permission.
   */
  private void updateMapSettings() {
    // A permission result can arrive before the map exists. onMapReady applies the settings once
    // locationReady is set.
    if (map == null) {
      return;
    }
    if (hasPermission) {
      // Access to the location has been granted to the app.
      // Now, update the map.
      map.setMyLocationEnabled(true);
      map.getUiSettings().setMyLocationButtonEnabled(true);
    } else {
      // Access to the location has been denied. Disable the "my location" functionality.
      map.setMyLocationEnabled(false);
      map.getUiSettings().setMyLocationButtonEnabled(false);
      lastLocation = null; // Clear the reference to the location.
    }
  }

  /**
   * If getContext is null, nothing is built. An IllegalStateException from the builder is only
   * logged, and apiClient keeps its earlier value.
   */
  private void buildApiClient() {
    try {
      if (getContext() != null) {
        apiClient = new GoogleApiClient.Builder(getContext())
            .enableAutoManage(getActivity(), this)
            .addConnectionCallbacks(this)
            .addApi(LocationServices.API)
            .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
            .addApi(com.google.android.gms.location.places.Places.PLACE_DETECTION_API).build();
        apiClient.connect();
      }
    } catch (IllegalStateException e) {
      Log.d(TAG, e.getLocalizedMessage());
    }
  }

  // Move camera to last location or default location
  private void moveToLastOrDefault() {
    // Without permission or without network, the camera goes to the default location at zoom 13.
    if (hasPermission && NetworkChecker.isNetworkAvailable(getActivity())) {
      // We need permissions to view the user's current location.
      lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
      if (lastLocation != null) {
        LatLng currentLocation = new LatLng(lastLocation
            .getLatitude(),
            lastLocation.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 13f));
      }
    } else {
      Log.d(TAG, "Current location is null. Using defaults.");
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 13f));
      // Disable the location button
      map.getUiSettings().setMyLocationButtonEnabled(false);
    }
  }

  @Override
  public void onCameraIdle() {
    // Runs after every camera move. Shops load on the first idle, and later only when the target
    // has moved more than 5 km since the previous idle. Because previousCamera advances every
    // time, two 3 km pans never trigger a load.
    lastCamera = map.getCameraPosition();
    if (forceMark) {
      Log.d("fore-map", "Force to mark from on Map Ready");
      // Clearing the list first lets every shop near the restored camera be marked again.
      markedIds.clear();
      markerLoader.markShops(lastCamera.target, comeFrom, markedIds, prefs);
      forceMark = false;
    }
    if (previousCamera == null) {
      previousCamera = lastCamera;
      markerLoader.markShops(lastCamera.target, comeFrom, markedIds, prefs);
    } else {
      float distance = ShopMarkerLoader.distanceKm(previousCamera, lastCamera);
      Log.d("fore-map", "Distance-> " + distance);
      if (distance > 5) {
        markerLoader.markShops(lastCamera.target, comeFrom, markedIds, prefs);
      }
      previousCamera = lastCamera;
    }
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // The map fragment is created only after Play services connect, so the location API is ready
    // when onMapReady runs.
    mapFragment = new SupportMapFragment();
    // explicitly show map fragment
    showMapFragment(mapFragment, "map", false);
    mapFragment.getMapAsync(this);
  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.d(TAG, "Play services connection suspended");
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    Log.d(TAG, "Play services connection failed: ConnectionResult.getErrorCode() = "
        + connectionResult.getErrorCode());
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    styleLocationButton();
    map = googleMap;
    markerLoader = new ShopMarkerLoader(getContext(), map, this);
    map.getUiSettings().setMapToolbarEnabled(false);
    // explicilty attach listener
    map.setOnCameraIdleListener(this);
    map.setOnMarkerClickListener(this);
    // Near me always handles location here. Store location does so only if it has not run yet, and
    // also listens for map clicks and the my-location button.
    if (comeFrom.equals("come_from_near_me")) {
      enableLocation();
    }
    if (comeFrom.equals("come_from_store_location")) {
      map.setOnMapClickListener(this);
      map.setOnMyLocationButtonClickListener(this);
      // enable location if not enable yet
      if (!locationReady) {
        enableLocation();
      }
      setLocationButtonLayout();
    }
    // Reapplying the saved camera leads to onCameraIdle, where forceMark reloads markers for the
    // restored view.
    if (locationReady) {
      updateMapSettings();
      if (lastCamera != null) {
        // force to load shop based on what the map is saving state
        forceMark = true;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(lastCamera));
      }
    }
  }

  @Override
  public void onMapClick(LatLng latLng) {
    // locationButton is looked up only for store location. That is also the only mode that
    // registers this listener.
    locationButton.setVisibility(View.GONE);
  }

  /**
   * Both strings must parse as numbers, or NumberFormatException is thrown. Zoom 13 matches the
   * other camera moves.
   */
  public void moveToCoordinates(String latitute, String longitude) {
    Double lat = Double.parseDouble(latitute);
    Double lon = Double.parseDouble(longitude);
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 13f));
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    // The tag is the Records set by ShopMarkerLoader.addMarker. Returning false keeps the map's
    // default marker-click behaviour as well.
    MarkerDetailDialog detailDialog = MarkerDetailDialog.newInstance((Records) marker.getTag());
    detailDialog.show(getFragmentManager(), "marker dialog");
    Log.d("fore-map", "onMarkerClick " + marker.toString());
    return false;
  }

  public GoogleMap getMap() {
    return map;
  }

  /**
   * Stopping auto-manage releases the activity, so a later build can register a new client with
   * it.
   */
  public void disconnectApi() {
    if (apiClient != null && getActivity() != null) {
      apiClient.stopAutoManage(getActivity());
      apiClient.disconnect();
    }
  }

  public void connectApi() {
    // A client is rebuilt only if one already existed.
    if (apiClient != null) {
      buildApiClient();
      apiClient.connect();
    }
  }

  // Reset every spinner of the store location screen to its first item
  @Override
  public boolean onMyLocationButtonClick() {
    ((StoreLocationActivity) getActivity()).forceAllSpinnerToSelect(0);
    // Returning false lets the map still move to the user's location after the spinners are reset.
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    View view = inflater.inflate(R.layout.near_me_two_fragment, container, false);
    Bundle args = getArguments();
    this.prefs = new UserPreferences(getContext());
    if (args != null) {
      comeFrom = args.getString("come_from");
    }
    // A new list for each view, so ids marked in an earlier view are not carried over.
    markedIds = new ArrayList<>();
    // Near me already shown by its pager before this view existed connects here.
    if (comeFrom.equals("come_from_store_location") || getUserVisibleHint()) {
      buildApiClient();
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Store location builds the client in onCreateView. Near me builds it when shown, in
    // setUserVisibleHint or, if shown before its view existed, in onCreateView.
    if (comeFrom.equals("come_from_store_location") &&
        getActivity() != null) {
      apiClient.stopAutoManage(getActivity());
      apiClient.disconnect();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Reset first, so a denied request, or an empty grantResults from a cancelled one, counts as
    // no permission. locationReady is set either way, so onMapReady does not ask again.
    hasPermission = false;
    if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // Permission was granted.
      hasPermission = true;
    }
    updateMapSettings();
    moveToLastOrDefault();
    locationReady = true;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (comeFrom.equals("come_from_store_location")) {
      locationButton = getActivity().findViewById(R.id.get_location_button);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Near me connects each time it is shown. It releases the client when hidden, but only once
    // mapFragment exists, meaning a connection has already produced the map. Shown before
    // onCreateView has read comeFrom, it connects there instead.
    if (isVisibleToUser) {
      if ("come_from_near_me".equals(comeFrom)) {
        buildApiClient();
        apiClient.connect();
      }
    } else {
      if (mapFragment != null) {
        apiClient.stopAutoManage(getActivity());
        apiClient.disconnect();
      }
    }
  }
}
