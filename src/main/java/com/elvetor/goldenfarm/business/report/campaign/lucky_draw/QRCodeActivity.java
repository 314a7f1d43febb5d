/*
 * Full-screen QR scanner that returns the first decoded code to its caller and closes.
 * handleResult puts the text in a "CODE" extra with RESULT_OK and finishes. The camera is started
 * in onResume and stopped in onPause. The flash choice is held in flashOn, saved across recreation
 * and applied to the camera on each resume.
 */
package com.elvetor.goldenfarm.business.report.campaign.lucky_draw;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class QRCodeActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private static final String TAG = QRCodeActivity.class.getName();

    private ZBarScannerView scannerView;

    /**
     * Whether the user wants the torch on; it drives both the button's look and the camera flash.
     */
    private boolean flashOn;

    private List<BarcodeFormat> formats;

    private UserPreferences languageManager;

    public boolean hasAutoFocus() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public boolean hasFlash() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Called by the scanner on a decode; the first result ends the activity, so no further scan is
     * handled.
     */
    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("CODE", result.getContents());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scanner);

        languageManager = new UserPreferences(QRCodeActivity.this);


        // False on a first start; after recreation it takes the saved state.
        flashOn = savedInstanceState != null && savedInstanceState.getBoolean("FLASH_STATE", false);

        scannerView = new ZBarScannerView(this);

        scannerView.setKeepScreenOn(true);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_frame);
        final TextView flashButton = (TextView) findViewById(R.id.btn_flash);

        // The button shows the action that the next tap performs: with the flash on it reads
        // "off", in the hint colour.
        if (flashOn) {
            flashButton.setTextColor(ContextCompat.getColor(this, R.color.text_hint));
            flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_off_24dp, 0, 0, 0);
            flashButton.setText(R.string.flash_off);
        } else {
            flashButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_on_24dp, 0, 0, 0);
            flashButton.setText(R.string.flash_on);
        }

        // The toggle updates the state, the button and the camera together.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashOn = !flashOn;
                if (flashOn) {
                    flashButton.setTextColor(ContextCompat.getColor(QRCodeActivity.this, R.color.text_hint));
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_off_24dp, 0, 0, 0);
                    flashButton.setText(R.string.flash_off);
                } else {
                    flashButton.setTextColor(ContextCompat.getColor(QRCodeActivity.this, R.color.colorWhite));
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_on_24dp, 0, 0, 0);
                    flashButton.setText(R.string.flash_on);
                }
                scannerView.setFlash(flashOn);
            }
        });

        // Restricts decoding to QR codes; the list is applied to the scanner on every resume.
        formats = new ArrayList<>();
        formats.add(BarcodeFormat.QRCODE);

        viewGroup.addView(scannerView);
    }

    /**
     * Flash and autofocus are switched off before the camera is released.
     */
    @Override
    public void onPause() {
        super.onPause();

        scannerView.setFlash(false);
        scannerView.setAutoFocus(false);
        scannerView.stopCamera();
    }

    /**
     * The camera is started before formats, flash and focus are set. The flash is set only on
     * devices that report one, and autofocus only where it is supported.
     */
    @Override
    public void onResume() {
        super.onResume();

        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFormats(formats);

        if (hasFlash()) {
            scannerView.setFlash(flashOn);
        }

        if (hasAutoFocus()) {
            scannerView.setAutoFocus(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("FLASH_STATE", flashOn);
    }

}
