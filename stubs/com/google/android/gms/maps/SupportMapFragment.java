/*
 * Stand-in for the Google Maps API's SupportMapFragment (com.google.android.gms.maps);
 * play-services-maps before 17 isn't served and 17+ needs AndroidX fragments. A support Fragment
 * that shows a GoogleMap stand-in and hands it to each OnMapReadyCallback once its view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(this::handOverMap);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (getView() != null) {
            getView().post(this::handOverMap);
        }
    }

    private void handOverMap() {
        while (!callbacks.isEmpty() && getView() != null) {
            callbacks.remove(0).onMapReady(map);
        }
    }
}
