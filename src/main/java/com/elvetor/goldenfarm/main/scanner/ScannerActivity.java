/*
 * Scans QR codes with a ZBar camera view and routes each decoded text. The camera starts in
 * onResume and stops in onPause. The flash choice survives recreation through the saved Bundle
 * under "FLASH_STATE". handleResult opens http or https text in a Custom Tab and sends text shaped
 * like "a-b" to RedeemActivity with the first part as "cvid". Anything else gets a message whose
 * OK button resumes the preview so scanning can go on.
 */
package com.elvetor.goldenfarm.main.scanner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.main.redeem.RedeemActivity;
import com.elvetor.goldenfarm.utility.BaseActivity;
import com.elvetor.goldenfarm.utility.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private static final String logTag = ScannerActivity.class.getName();

    private ZBarScannerView scannerView;
    /**
     * Holds the chosen torch state. The button toggles it and saved state restores it, but
     * onResume applies it to the camera only when the device reports a flash.
     */
    private boolean flashOn;
    private List<BarcodeFormat> formats;
    private UserPreferences session;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner);

        session = new UserPreferences(this);
        flashOn = false;
        if (state != null) {
            flashOn = state.getBoolean("FLASH_STATE", false);
        }

        scannerView = new ZBarScannerView(this);
        scannerView.setKeepScreenOn(true);
        final ViewGroup viewFinderFrame = (ViewGroup) findViewById(R.id.content_frame);
        final TextView flashButton = (TextView) findViewById(R.id.btn_flash);
        // The button shows the action its next tap performs: while the flash is on, it uses the
        // hint colour with the "flash off" icon and text.
        if (flashOn) {
            flashButton.setTextColor(ContextCompat.getColor(this, R.color.text_hint));
            flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_off_24dp, 0, 0, 0);
            flashButton.setText(R.string.flash_off);
        } else {
            flashButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_on_24dp, 0, 0, 0);
            flashButton.setText(R.string.flash_on);
        }
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashOn = !flashOn;

                if (flashOn) {
                    flashButton.setTextColor(ContextCompat.getColor(ScannerActivity.this, R.color.text_hint));
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_off_24dp, 0, 0, 0);
                    flashButton.setText(R.string.flash_off);
                } else {
                    flashButton.setTextColor(ContextCompat.getColor(ScannerActivity.this, R.color.colorWhite));
                    flashButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash_on_24dp, 0, 0, 0);
                    flashButton.setText(R.string.flash_on);
                }
                scannerView.setFlash(flashOn);
            }
        });

        // Limiting the list to QR codes keeps other barcode types from reaching handleResult;
        // onResume applies the list after starting the camera.
        formats = new ArrayList<>();
        formats.add(BarcodeFormat.QRCODE);
        viewFinderFrame.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The torch is switched off before the camera stops so it does not stay lit. flashOn
        // itself is kept, so onResume restores the user's choice.
        scannerView.setFlash(false);
        scannerView.setAutoFocus(false);
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, and startCamera runs before the formats, flash
        // and autofocus are applied.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFormats(formats);
        if (supportsFlash()) {
            scannerView.setFlash(flashOn);
        }
        if (supportsAutoFocus()) {
            scannerView.setAutoFocus(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("FLASH_STATE", flashOn);
    }


    public boolean supportsAutoFocus() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public boolean supportsFlash() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void handleResult(Result result) {

        if (result != null) {
            String qrUrl = result.getContents();

            Log.d(logTag, "URL String =" + qrUrl);

            String parts[];
            // The text is split on '-': "123-456" gives two parts and cvid "123". "123-" gives one
            // part, because trailing empty strings are dropped, and "a-b-c" gives three; both
            // reach the unsupported message. The URL test comes first, so links containing hyphens
            // still open.
            parts = qrUrl.split("-");

            if (qrUrl.startsWith("http://") || qrUrl.startsWith("https://")) {
                // OPEN URL
                new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)).build()
                        .launchUrl(this, Uri.parse(qrUrl));
            } else if (parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                // Redeem
                String cvId = parts[0];

                Intent intent = new Intent(this, RedeemActivity.class);
                intent.putExtra("cvid", cvId);
                startActivity(intent);
                // Finishing the scanner takes it off the back stack, so Back from RedeemActivity
                // does not return to the camera.
                finish();
            } else {
                showMessage(getString(R.string.qr_code_un_support_url));
            }
        } else {
            // A null result shows nothing and simply resumes scanning.
            resumePreview();
        }
    }

    private void showMessage(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be cancelled, so OK is the only way out and resumePreview always runs
        // after the message.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resumePreview();
            }
        });
        dialog.show();
    }

    private void resumePreview() {
        // This activity is passed as the result handler again so that the next decoded code
        // reaches handleResult.
        scannerView.resumeCameraPreview(ScannerActivity.this);
    }

}
