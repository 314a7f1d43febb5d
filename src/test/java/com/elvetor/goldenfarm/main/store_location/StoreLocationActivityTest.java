/*
 * Covers the store locator. It loads a list of states over the network into the first spinner and
 * fills the second spinner with the chosen state's townships. The NearMeFragment map moves to each
 * choice and gains shop markers. The remaining tests cover failures: with the server stopped the
 * locator shows the connection message and leaves the state spinner hidden and without an adapter.
 * An HTML error page from a listener on the server's port yields the general error instead.
 */
package com.elvetor.goldenfarm.main.store_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvetor.goldenfarm.AppTest;
import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.nearme.NearMeFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/** The store locator as the More tab opens it: states and townships from state.json, the map following them. */
public class StoreLocationActivityTest extends AppTest {

    @Test
    public void choosingAStateAndTownshipMovesTheMapAndShopsAreMarked() throws Exception {
        logIn("ann@example.com", "ann1234");
        StoreLocationActivity activity = Robolectric.buildActivity(StoreLocationActivity.class).setup().get();
        Spinner states = activity.findViewById(R.id.spin1);
        Spinner townships = activity.findViewById(R.id.spin2);
        waitUntil(() -> states.getAdapter() != null);
        // Three states come back from the request, and the spinner's container is visible once
        // they are loaded.
        assertEquals(3, states.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spin1_container).getVisibility());

        // The map fragment is looked up by the tag the activity adds it under, then awaited until
        // its GoogleMap is ready.
        NearMeFragment map = (NearMeFragment) activity.getSupportFragmentManager().findFragmentByTag("store Location Fragment");
        waitUntil(() -> map.getMap() != null);
        // Selecting index 2, Yangon, centres the camera at latitude 16.8409 and loads that state's
        // townships. Their adapter holds more than one entry once loaded.
        states.setSelection(2);
        waitUntil(() -> townships.getAdapter().getCount() > 1);
        GoogleMap googleMap = map.getMap();
        assertEquals("Yangon", ((TextView) states.getSelectedView()).getText().toString());
        assertEquals(16.8409, googleMap.getCameraPosition().target.latitude, 1e-6);

        townships.setSelection(1);
        // Picking a township moves the camera away from the state's latitude.
        waitUntil(() -> googleMap.getCameraPosition().target.latitude != 16.8409);
        // Counting the children of the parent of the view with id 1 is how the test detects that
        // shop markers were drawn on the map.
        waitUntil(() -> ((ViewGroup) map.getView().findViewById(1).getParent()).getChildCount() > 2);
    }

    @Test
    public void aFailedStateListShowsTheConnectionMessage() throws Exception {
        // With the server stopped, the state request fails to connect.
        server.stop();
        StoreLocationActivity activity = Robolectric.buildActivity(StoreLocationActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_connection_default),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.spin1_container).getVisibility());
        assertTrue(((Spinner) activity.findViewById(R.id.spin1)).getAdapter() == null);
    }

    @Test
    public void anErrorPageForTheStateListShowsTheGeneralError() throws Exception {
        server.stop();
        // The socket listens on port 18080, so once the server is stopped the app's state request
        // reaches it instead.
        try (ServerSocket gateway = new ServerSocket(18080)) { // a proxy in front answering with its error page
            new Thread(() -> {
                try (Socket s = gateway.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!in.readLine().isEmpty()) ;
                    // Request headers are read up to the blank line, then a 502 with a 12-byte
                    // HTML body is sent. A reachable server returning this page leads to
                    // txt_general_error rather than the connection message.
                    s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 12\r\n\r\n<h1>502</h1>".getBytes());
                } catch (IOException e) {
                }
            }).start();
            StoreLocationActivity activity = Robolectric.buildActivity(StoreLocationActivity.class).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(activity.getString(R.string.txt_general_error),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
    }
}
