package com.elvetor.goldenfarm.main.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.elvetor.goldenfarm.main.scanner.ScannerActivity;

/**
 * The scan tab. It shows nothing itself: MainActivity turns the pager back to the last tab, and
 * this page opens the scanner, asking first for the camera.
 */
public class ScannerFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), ScannerActivity.class));
            } else {
                // Asked through the activity, so MainActivity gets the answer for request 101.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 101);
            }
        }
    }
}
