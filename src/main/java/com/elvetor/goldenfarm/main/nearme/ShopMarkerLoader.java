/*
 * Finds shops around a map point and puts one marker on the map for each shop not yet shown.
 * markShops posts the point and searchDistance through fetchNearbyShops. While the owning fragment
 * is visible, it then adds a marker for each shop whose id is not yet in the caller's markedIds
 * list and tags the marker with its Records. The caller owns that list and passes the same one on
 * each call; trimMarkedIds empties it and clears the map once it holds more than 100 ids.
 * distanceKm gives the straight-line distance between two camera targets.
 */
package com.elvetor.goldenfarm.main.nearme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.Records;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.ShopResponse;
import com.elvetor.goldenfarm.main.promotion.model.shop_response.ShopTypeName;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.utility.UserPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMarkerLoader {
  private Fragment fragment;
  private Context context;
  private UserPreferences preferences;
  private GoogleMap map;
  /**
   * Sent as the "distance" form field of every markShops request.
   */
  private int searchDistance = 10;

  public ShopMarkerLoader(Context context, GoogleMap map, Fragment fragment) {
    this.context = context;
    this.map = map;
    this.fragment = fragment;
    preferences = new UserPreferences(context);
  }

  /**
   * Location.distanceTo returns meters, divided here by 1000 for kilometers, so targets 2500 m
   * apart give 2.5; the empty provider name plays no part in the distance.
   */
  public static float distanceKm(CameraPosition startCam, CameraPosition endCam) {
    Location startPoint = new Location("");
    startPoint.setLatitude(startCam.target.latitude);
    startPoint.setLongitude(startCam.target.longitude);
    Location endPoint = new Location("");
    endPoint.setLatitude(endCam.target.latitude);
    endPoint.setLongitude(endCam.target.longitude);
    return startPoint.distanceTo(endPoint) / 1000;
  }

  public static void fetchNearbyShops(final Context context, Double latitude, Double longitude, int
      distance, UserPreferences preferences,
                                     final ShopCallback callback) {
    // Coordinates and distance are sent as text; a Double concatenated with "" gives its Java
    // string form, such as "16.904102".
    FormBody form = new FormBody.Builder()
        .add("latitude", latitude + "")
        .add("longitude", longitude + "")
        .add("distance", distance + "").build();
    new ApiRequest(context, preferences.buildUrl("/shop/near"), form).postWithBody(new ApiRequest.ResponseCallback() {
      @Override
      public void onCallbackReturn(String data) {
        try {
          JSONObject responseObj = new JSONObject(data);
          String status_code = responseObj.getString("status_code");
          // Only status "200" is mapped to ShopResponse; any other status reports "fail", and a
          // body that is not JSON or has no status_code reports the default connection message.
          if ("200".equals(status_code)) {
            Log.d("fore-near-me", data);
            ShopResponse shopResponse = new Gson().fromJson(data, ShopResponse.class);
            callback.onShopsLoaded(shopResponse);
          } else {
            callback.onShopsFailed("fail");
          }
        } catch (JSONException e) {
          e.printStackTrace();
          callback.onShopsFailed(context.getString(R.string.txt_connection_default));
        }
      }
    });
  }

  private void addMarker(Bitmap icon, Records data) {
    // The coordinates arrive as strings. A value that is not a number adds no marker for that shop,
    // and the shops after it are still marked.
    Double lat;
    Double lon;
    try {
      lat = Double.parseDouble(data.getLatitude());
      lon = Double.parseDouble(data.getLongitude());
    } catch (NumberFormatException e) {
      return;
    }
    LatLng latLon = new LatLng(lat, lon);
    MarkerOptions options = new MarkerOptions()
        .position(latLon)
        .icon(BitmapDescriptorFactory.fromBitmap(icon));
    Marker newMarker = map.addMarker(options);
    // The tag is the whole Records object, which the marker click handler reads back to open the
    // shop dialog.
    newMarker.setTag(data);
  }

  public Bitmap getMarkerIcon(int id) {
    int type_img = R.drawable.ic_marker_cp;
    // TYPE_CP and TYPE_NONE keep the default marker, TYPE_HIGRO gets its own, and any other type
    // falls back to the round launcher icon.
    switch (id) {
      case ShopTypeName.TYPE_CP:
      case ShopTypeName.TYPE_NONE:
        break;
      case ShopTypeName.TYPE_HIGRO:
        type_img = R.drawable.ic_marker_higro;
        break;
      default:
        type_img = R.mipmap.ic_launcher_round;
        break;
    }
    // The cast needs each of these drawables to be a bitmap; every icon is then scaled to 65 by
    // 100 pixels without filtering.
    Bitmap pic = ((BitmapDrawable) ContextCompat.getDrawable(context, type_img)).getBitmap();
    pic = Bitmap.createScaledBitmap(pic, 65, 100, false);
    return pic;
  }

  public void markShops(final LatLng latLng, final String comeFrom, final List<String> markedIds, final UserPreferences prefs) {
    fetchNearbyShops(context, latLng.latitude, latLng.longitude, searchDistance, prefs, new ShopCallback() {
      @Override
      public void onShopsLoaded(ShopResponse shopResponse) {
        // Trimming happens for every response, even when the fragment is hidden and nothing is
        // added.
        trimMarkedIds(markedIds);
        if (fragment.isVisible()) {
          Log.d("fore-map", "Call api and mark");
          for (Records data : shopResponse.getData().getRecords()) {
            Bitmap markerIcon = getMarkerIcon(data.getShopTypeId());
            // near me only shows shops that run a campaign
            if (comeFrom.equals("come_from_near_me")) {
              if (data.getHave_campagin()) {
                String shopID = data.getId();
                // The id is recorded before addMarker, so a shop with unparsable coordinates is
                // still counted as marked and is not tried again until the list is trimmed.
                if (!containsId(markedIds, shopID)) {
                  markedIds.add(shopID);
                  addMarker(markerIcon, data);
                }
              }
            } else {
              String shopID = data.getId();
              if (!containsId(markedIds, shopID)) {
                markedIds.add(shopID);
                addMarker(markerIcon, data);
              }
            }
          }
        }
      }

      // Failures are dropped, and the markers already on the map stay.
      @Override
      public void onShopsFailed(String error) {

      }
    });
  }

  // once more than 100 ids are tracked, forget them and clear the map
  public void trimMarkedIds(List<String> markedIds) {
    // Checked only when a response arrives and before its shops are added, so one response can
    // push the list past 100: 95 ids plus 20 new shops gives 115, which is cleared on the next
    // response.
    if (markedIds.size() > 100) {
      markedIds.clear();
      map.clear();
    }
  }

  // check if the id already in list
  public boolean containsId(List<String> markedIds, String id) {
    // This is a linear scan using equals; the size check only returns early for an empty list.
    if (markedIds.size() == 0) {
      return false;
    }

    for (String markedId : markedIds) {
      if (markedId.equals(id)) {
        Log.d("fore-map", "id -> " + id + " already In list");
        return true;
      }
    }
    return false;
  }

  /**
   * fetchNearbyShops calls one of these from the ApiRequest response callback.
   */
  interface ShopCallback {
    void onShopsLoaded(ShopResponse data);

    void onShopsFailed(String msg);
  }
}
